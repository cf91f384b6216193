/*
 * Zero-argument function whose invoke always returns Boolean.TRUE. VoiceMessageFragment passes the
 * shared INSTANCE to FragmentConfig.
 */
package app.playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueProvider extends Lambda implements Function0 {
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
