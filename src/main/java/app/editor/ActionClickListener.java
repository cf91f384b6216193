package app.editor;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import app.search.SearchField;

/**
 * One listener class serves three targets picked by kind: 0 the trim dialog, 1 the recording
 * activity, any other value a SearchField.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TrimMusicDialogFragment dialogFragment = (TrimMusicDialogFragment) target;
                dialogFragment.dismiss();
                return;
            }
            case 1: {
                RecordingActivity recordingActivity = (RecordingActivity) target;
                String str = RecordingActivity.recordName;
                recordingActivity.onBackPressed();
                return;
            }
            default: {
                SearchField searchField = (SearchField) target;
                EditText editText = searchField.editText;
                // Without an edit text, nothing is cleared and resetState is skipped as well.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    searchField.resetState();
                }
                return;
            }
        }
    }
}
