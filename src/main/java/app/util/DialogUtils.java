/*
 * Shows a two-button alert dialog with the given title and message. The caller's listener handles
 * only OK. Cancel calls cancel() on the dialog, and no cancel listener is attached here.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talviria.musicrecorder.voicechanger.R;

public final class DialogUtils {
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        // The dialog is built and shown in one step, and no reference is returned, so the caller
        // can't dismiss it later.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.ok, onClickListener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create().show();
    }
}
