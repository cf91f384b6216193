/*
 * Supplies the fragment_surround layout id as a no-argument function, shared through the single
 * INSTANCE that SurroundFragment passes into its FragmentConfig.
 */
package app.surround;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SurroundLayoutSupplier extends Lambda implements Function0 {
    public static final SurroundLayoutSupplier INSTANCE = new SurroundLayoutSupplier();

    public SurroundLayoutSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.fragment_surround;
    }
}
