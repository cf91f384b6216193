/*
 * Dialog button listener that cancels its dialog; kind is read, but every value of it, 0 or
 * otherwise, takes the same cancel call.
 */
package app.alrolio;

import android.content.DialogInterface;


public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }

    public CancelDialogListener(int kind) {
        this.kind = kind;
    }
}
