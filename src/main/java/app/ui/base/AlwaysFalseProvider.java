package app.ui.base;

import fc.g_2;

public final class AlwaysFalseProvider extends g_2 implements ec.a_2 {
    /**
     * This is a shared instance; d() always returns Boolean.FALSE, so the event-bus branches are
     * skipped.
     */
    public static final AlwaysFalseProvider INSTANCE = new AlwaysFalseProvider();

    public AlwaysFalseProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Boolean.FALSE;
    }
}
