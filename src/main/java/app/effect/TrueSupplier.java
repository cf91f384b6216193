package app.effect;

import ec.a_2;

import fc.g_2;

public final class TrueSupplier extends g_2 implements a_2 {
    public static final TrueSupplier INSTANCE = new TrueSupplier();

    @Override
    public final Object d() {
        // Always supplies true, boxed as a Boolean, for EffectEditorFragment's config.
        return true;
    }

    public TrueSupplier() {
        super(0);
    }
}
