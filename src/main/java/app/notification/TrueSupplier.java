package app.notification;

import ec.a_2;
import fc.g_2;

/**
 * Passed as FragmentConfig's second argument by RecorderFragment.getConfig; shared singleton.
 */
public final class TrueSupplier extends g_2 implements a_2 {

    public static final TrueSupplier INSTANCE = new TrueSupplier();

    public TrueSupplier() {
        super(0);
    }

    @Override
    public final Object d() {
        return Boolean.TRUE;
    }
}
