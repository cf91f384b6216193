/*
 * Starts a save from the save dialog once a file name is present. An empty or null name shows a
 * styled toast instead. Otherwise both editor animators are stopped and playback is paused if an
 * effect is active. A 700 ms animation then runs from 0 to effectParams[6], with a
 * PlaybackEndListener that gets the dialog, the activity and the shared HD flag and file-name
 * references, so it reads their values when the animation ends.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import kotlin.jvm.internal.Ref;

public final class SaveFileClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one blocks saving.
        if (TextUtils.isEmpty((CharSequence) this.fileName.element)) {
            Toast toast = Toast.makeText(this.activity, R.string.file_name_notnull_msg, Toast.LENGTH_SHORT);
            View toastView = toast.getView();
            // Toast.getView may return null; styling is then skipped and the toast still shows.
            if (toastView != null) {
                toastView.setBackgroundResource(R.drawable.bg_toast);
            }
            View messageParent = toast.getView();
            if (messageParent != null) {
                TextView message = (TextView) messageParent.findViewById(android.R.id.message);
                if (message != null) {
                    // white text
                    message.setTextColor(-1);
                }
            }
            toast.show();
        } else {
            // Cancelling both existing animators first stops an earlier run from still driving the
            // editor while the new animator replaces fadeInAnimator.
            ValueAnimator playbackAnimator = this.activity.fadeInAnimator;
            if (playbackAnimator != null) {
                playbackAnimator.cancel();
            }
            ValueAnimator progressAnimator = this.activity.fadeOutAnimator;
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            if (this.activity.effectActive) {
                this.activity.onPlayPause(true);
            }
            this.activity.transitioning = true;
            ValueAnimator saveAnimator = ValueAnimator.ofFloat(0.0F, this.activity.effectParams[6]);
            // Stored as fadeInAnimator so that a later click can cancel it through the step above.
            this.activity.fadeInAnimator = saveAnimator;
            if (saveAnimator != null) {
                saveAnimator.addUpdateListener(new EditorAnimatorListener(this.activity));
                saveAnimator.setDuration(700L);
                saveAnimator.addListener(new PlaybackEndListener(this.dialog, this.activity, this.isSavedHd, this.fileName));
                saveAnimator.start();
            }
        }
    }

    public SaveFileClickListener(AlertDialog dialog, MusicEditorActivity activity, Ref.BooleanRef isSavedHd, Ref.ObjectRef fileName) {
        this.fileName = fileName;
        this.activity = activity;
        this.isSavedHd = isSavedHd;
        this.dialog = dialog;
    }

    public final Ref.ObjectRef fileName;
    public final MusicEditorActivity activity;
    public final Ref.BooleanRef isSavedHd;
    public final AlertDialog dialog;
}
