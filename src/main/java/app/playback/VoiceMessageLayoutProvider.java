package app.playback;

import com.talviria.musicrecorder.voicechanger.R;

import functions.Callback;
import runtime.Lambda;

/**
 * Shared stateless provider; invoke returns the voice message layout resource id.
 */
public final class VoiceMessageLayoutProvider extends Lambda implements Callback {
    public static final VoiceMessageLayoutProvider INSTANCE;

    public VoiceMessageLayoutProvider() {
        // Arity 0: invoke takes no arguments.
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
