/*
 * Dialog button listener that does nothing when its button is clicked.
 */
package app.alrolio;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
