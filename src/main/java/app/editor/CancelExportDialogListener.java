/*
 * Handles a dialog button that aborts an export. It cancels the running FFmpeg job, stops the
 * editor's current effect and then finishes the editor activity.
 */
package app.editor;

import android.content.DialogInterface;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.arthenica.mobileffmpeg.FFmpeg;

public final class CancelExportDialogListener implements DialogInterface.OnClickListener {
   public final MusicEditorActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MusicEditorActivity activity = this.activity;
      FFmpeg.cancel();
      activity.stopEffect();
      activity.finish();
   }

   public CancelExportDialogListener(MusicEditorActivity activity) {
      this.activity = activity;
   }
}
