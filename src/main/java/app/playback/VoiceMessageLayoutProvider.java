/*
 * Zero-argument function whose invoke returns the fragment_voice_message layout id, boxed as an
 * Integer. VoiceMessageFragment hands the shared INSTANCE to FragmentConfig.
 */
package app.playback;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoiceMessageLayoutProvider extends Lambda implements Function0 {
    public static final VoiceMessageLayoutProvider INSTANCE;

    public VoiceMessageLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.fragment_voice_message;
    }

    static {

        INSTANCE = new VoiceMessageLayoutProvider();
    }

}
