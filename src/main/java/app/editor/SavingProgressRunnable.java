/*
 * Updates the saving progress on the activity. The label gets the localized saving text followed
 * by the percentage in parentheses, and the horizontal progress bar is set to the same value. It
 * touches views, so it has to run on the main thread; missing views are skipped and exceptions
 * swallowed.
 */
package app.editor;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class SavingProgressRunnable implements Runnable {
    public final MusicEditorActivity activity;
    public final int progress;

    public SavingProgressRunnable(MusicEditorActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        MusicEditorActivity activity = this.activity;
        int progress = this.progress;
        try {
            TextView tvProgress = (AppCompatTextView) activity._$_findCachedViewById(R.id.tv_progress);
            if (tvProgress != null) {
                tvProgress.setText(activity.getString(R.string.saving_file) + "(" + progress + "%)");
            }
            ProgressBar horProgress = (ProgressBar) activity._$_findCachedViewById(R.id.progress_horizontal);
            if (horProgress != null) {
                // The value is passed as is, with no clamping.
                horProgress.setProgress(progress);
            }
        } catch (Exception ignored) {
        }
    }
}
