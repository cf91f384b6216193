/*
 * Deferred task that opens the editor for one track on behalf of a studio fragment when it runs.
 */
package app.alrolio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.Track;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShowTrackRunnable implements Runnable {
    public final StudioFragment owner;
    public final Track track;

    @Override
    public final void run() {
        Fragment fragment = owner;
        Track currentTrack = track;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(currentTrack, "$it");
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null while the fragment is detached, and a host other than
        // MainActivity is skipped as well, so in both cases the run does nothing.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.openEditor(currentTrack);
        }
    }

    public ShowTrackRunnable(StudioFragment studioFragment, Track track) {
        owner = studioFragment;
        this.track = track;
    }
}
