/*
 * Dialog button handler that only cancels the dialog it was clicked in.
 */
package app.editor;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
