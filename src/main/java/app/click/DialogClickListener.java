package app.click;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.editor.TrimMusicDialogFragment;

import java.util.Arrays;

/**
 * Same dispatch as the other click listeners: type picks the action and target must match it.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;

                mainActivity.onMenuItemSelected(0);
                break;
            case 1:

                AudioPickerActivity pickerActivity = (AudioPickerActivity) target;
                pickerActivity.onBackPressed();
                break;
            // Extends the trim end by one second, never past totalSec. The format is the same as
            // in the shortening action.
            case 3:

                TrimMusicDialogFragment fragment = (TrimMusicDialogFragment) target;
                if (fragment.endSec < fragment.totalSec) {
                    fragment.endSec++;
                    int seconds = fragment.endSec % 60;
                    int minutes = fragment.endSec / 60;
                    String duration = "";
                    if (minutes < 60) {
                        duration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                    } else {
                        duration = String.format("%d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                    }
                    View tvEndTime = fragment.requireView().findViewById(R.id.tv_end_time);
                    AppCompatTextView endTimeView = (AppCompatTextView) tvEndTime;
                    endTimeView.setText(duration);
                    AudioCutterView seekBar = (AudioCutterView) fragment.requireView().findViewById(R.id.seek_bar);
                    // The seek bar's maximum follows the new end.
                    seekBar.setMaxProgress(fragment.endSec);

                }

                break;

        }


    }

}
