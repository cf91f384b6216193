package app.editor;

import app.ads.AdCloseCallback;
import app.coroutines.CoroutineLauncher;
import app.model.Track;

/**
 * Callback run when the interstitial reports ready. It launches the actual trim.
 */
public final class TrimMusicReadyListener implements AdCloseCallback {

    public final TrimMusicDialogFragment fragment;

    public TrimMusicReadyListener(TrimMusicDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        Track track = fragment.getTrack();
        int start = fragment.startSec;
        int end = fragment.endSec;
        CoroutineLauncher.launch(fragment.mainScope, new TrimMusicCoroutine2(track, fragment, start, end, null));
    }
}
