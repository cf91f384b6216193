/*
 * When the MediaPlayer finishes a track, takes the service out of the foreground and removes its
 * notification. It then clears the selection and playback state of the controller's track adapter
 * and redraws the list.
 */
package app.playback;

import android.media.MediaPlayer;
import android.util.Log;

import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService;
import kotlin.jvm.internal.Intrinsics;


public final class TrackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VoiceMessengerFloatWindowService service;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        VoiceMessengerFloatWindowService service = this.service;

        Log.d("tags12313", "playingTrack: ");

        service.stopForeground(true);

        VoiceTrackAdapter adapter = service.getController().trackAdapter;

        // A null adapter means trackAdapter was never set. Intrinsics throws, so the throw null
        // line is never reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackAdapter");
            throw null;
        }

        // -1 marks no selected track. notifyDataSetChanged redraws the list with both values reset.
        adapter.selectedPosition = -1;
        adapter.playbackState = 0;
        adapter.notifyDataSetChanged();
    }

    public TrackCompletionListener(VoiceMessengerFloatWindowService service) {

        this.service = service;
    }
}
