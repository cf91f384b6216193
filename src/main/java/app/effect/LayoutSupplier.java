package app.effect;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

public final class LayoutSupplier extends g_2 implements a_2 {
    /**
     * Shared stateless instance, passed to FragmentConfig by EffectEditorFragment.
     */
    public static final LayoutSupplier INSTANCE = new LayoutSupplier();

    @Override
    public final Object d() {
        // Supplies the layout id that EffectEditorFragment's config uses.
        return R.layout.fragment_effect_editor;
    }

    public LayoutSupplier() {
        super(0);
    }
}
