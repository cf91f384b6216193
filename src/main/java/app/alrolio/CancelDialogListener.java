package app.alrolio;

import android.content.DialogInterface;

import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every kind ends in cancel(), which runs the dialog's cancel listener and then dismisses
        // it.
        switch (kind) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                String name = RecordingActivity.recordName;
                dialogInterface.cancel();
                return;
        }
    }

    public CancelDialogListener(int kind) {
        this.kind = kind;
    }
}
