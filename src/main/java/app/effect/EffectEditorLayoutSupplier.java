/*
 * A zero-argument function object whose invoke returns the fragment_effect_editor layout id, boxed
 * as an Integer because Function0.invoke returns Object.
 */
package app.effect;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EffectEditorLayoutSupplier extends Lambda implements Function0 {
    /**
     * Shared stateless instance, passed to FragmentConfig by EffectEditorFragment.
     */
    public static final EffectEditorLayoutSupplier INSTANCE = new EffectEditorLayoutSupplier();

    @Override
    public final Object invoke() {
        // Supplies the layout id that EffectEditorFragment's config uses.
        return R.layout.fragment_effect_editor;
    }

    public EffectEditorLayoutSupplier() {
        // Arity 0 is passed to Lambda to match Function0.
        super(0);
    }
}
