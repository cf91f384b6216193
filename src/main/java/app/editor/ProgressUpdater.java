/*
 * Converts encoding statistics into a percentage shown on the activity's saving label. The elapsed
 * time is taken as a fraction of total and scaled into a 50-point band. The task value picks the
 * band: task 2 shows 0 to 50, and any other task shows 50 to 100.
 */
package app.editor;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class ProgressUpdater implements StatisticsCallback {

    public final int total;
    public final int task;
    public final MusicEditorActivity owner;

    @Override
    public final void apply(Statistics progressInfo) {
        int total = this.total;
        int task = this.task;
        MusicEditorActivity owner = this.owner;
        try {
            float processed = progressInfo.getTime();
            float ratio = (processed / (float) total);
            float percent = ratio * 100;
            // A zero time over a zero total gives NaN. The throw lands in the catch below, so the
            // label is simply left unchanged.
            if (Float.isNaN(percent)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            // With total 10000 and time 5000, 50% becomes 25, which is shown as 75 unless task is
            // 2.
            int netProgress = Math.round(percent) * 50 / 100;
            int shownPercent = task != 2 ? netProgress + 50 : netProgress;
            // Values past 100 are dropped rather than shown.
            if (shownPercent <= 100) {
                TextView tvProgress = (AppCompatTextView) owner._$_findCachedViewById(R.id.tv_progress);
                if (tvProgress != null) {
                    tvProgress.setText(owner.getString(R.string.saving_file) + " (" + shownPercent + "%)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressUpdater(int total, int task, MusicEditorActivity owner) {
        this.total = total;
        this.task = task;
        this.owner = owner;
    }
}
