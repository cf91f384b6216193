/*
 * Kotlin Function0 singleton whose invoke always returns Boolean true; EffectEditorFragment passes
 * it to FragmentConfig.
 */
package app.effect;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrueSupplier extends Lambda implements Function0 {
    public static final TrueSupplier INSTANCE = new TrueSupplier();

    @Override
    public final Object invoke() {
        return true;
    }

    public TrueSupplier() {
        super(0);
    }
}
