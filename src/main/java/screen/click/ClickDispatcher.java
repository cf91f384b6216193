/*
 * Runs one of several screen actions on click, chosen by the kind number given at construction,
 * with target cast to the class that action expects. Kinds 0 and 1 go back, 2 applies an effect
 * preset, and 3 moves the trim start one second earlier. Every other kind toggles recording
 * through the recording service.
 */
package screen.click;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.editor.EffectsPanel;
import app.editor.EffectPresets;
import app.editor.TrimMusicDialogFragment;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AllTrackActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * target must be of the class the kind's branch casts to, otherwise the click throws
     * ClassCastException.
     */
    public final Object target;
    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AllTrackActivity activity = (AllTrackActivity) target;
                activity.onBackPressed();
                return;
            case 1:
                final MusicEditorActivity editorActivity = (MusicEditorActivity) target;
                editorActivity.onBackPressed();
                return;
            case 2:
                EffectsPanel effectsPanel = (EffectsPanel) target;
                Intrinsics.checkNotNullParameter(effectsPanel, "this$0");
                MusicEditorActivity editor = effectsPanel.activity;
                // Always applies the second preset in the panel's list, so the panel must hold at
                // least two presets.
                EffectPresets.EffectPreset effectPreset = effectsPanel.items[1];
                editor.setEffectPreset(effectPreset, 10, false);
                return;
            case 3:
                TrimMusicDialogFragment trimMusicDialogFragment = (TrimMusicDialogFragment) target;
                Intrinsics.checkNotNullParameter(trimMusicDialogFragment, "this$0");
                // At startSec 0 the click is ignored, so the start never goes below zero.
                if (trimMusicDialogFragment.startSec > 0) {
                    trimMusicDialogFragment.startSec--;
                    AppCompatTextView tvStartTime = (AppCompatTextView) trimMusicDialogFragment.findViewCached(R.id.tv_start_time);
                    int startTime = trimMusicDialogFragment.startSec;
                    // Example: startSec 125 becomes 124, which is 2 minutes 4 seconds and shows as
                    // 02:04. From 60 minutes up the minutes are printed unpadded, so a start of
                    // 3725 seconds shows as 62:05.
                    int seconds = startTime % 60;
                    int minutes = startTime / 60;
                    String format;
                    if (minutes < 60) {
                        Object[] args = new Object[2];
                        args[0] = minutes;
                        args[1] = seconds;
                        format = String.format("%02d:%02d", Arrays.copyOf(args, 2));
                    } else {
                        Object[] args2 = new Object[2];
                        args2[0] = minutes;
                        args2[1] = seconds;
                        format = String.format("%d:%02d", Arrays.copyOf(args2, 2));
                    }
                    Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                    // After the label, the seek bar's minimum is set to the new start second, so
                    // the label and the handle agree.
                    tvStartTime.setText(format);
                    ((AudioCutterView) trimMusicDialogFragment.findViewCached(R.id.seek_bar)).setMinProgress(trimMusicDialogFragment.startSec);
                }
                return;
            // Any kind other than 0 to 3 lands here, so target must be a RecordingActivity. The
            // service receives the toggle action through a plain startService call.
            default:
                // Associated with record
                RecordingActivity recordingActivity = (RecordingActivity) target;
                Intrinsics.checkNotNullParameter(recordingActivity, "this$0");
                Intent intent = new Intent(recordingActivity, RecordingService.class);
                intent.setAction("com.sharkstudio.voicechanger.action_toggle_record");
                recordingActivity.startService(intent);
        }
    }
}
