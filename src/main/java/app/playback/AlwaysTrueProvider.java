package app.playback;

import functions.Callback;
import runtime.Lambda;

/**
 * Shared stateless provider; invoke always returns Boolean.TRUE.
 */
public final class AlwaysTrueProvider extends Lambda implements Callback {
    public static final AlwaysTrueProvider INSTANCE;

    public AlwaysTrueProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    static {

        INSTANCE = new AlwaysTrueProvider();
    }
}
