/*
 * Links the ad step to the trim step: once notified, it hands the fragment's track and second
 * bounds to a TrimSegmentCoroutine launched in the fragment's mainScope.
 */
package app.editor;

import app.ads.AdCloseCallback;
import app.model.Track;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Callback run when the interstitial closes (or none was shown). It launches the actual trim.
 */
public final class TrimMusicReadyListener implements AdCloseCallback {

    public final TrimMusicDialogFragment fragment;

    public TrimMusicReadyListener(TrimMusicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdClosed() {
        // The track and bounds are read when the callback fires, so they reflect the fragment's
        // state after the ad.
        Track track = fragment.getTrack();
        int start = fragment.startSec;
        int end = fragment.endSec;
        BuildersKt.launch(fragment.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new TrimSegmentCoroutine(track, fragment, start, end));
    }
}
