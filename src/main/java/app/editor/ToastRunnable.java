/*
 * Runnable whose action code chooses both the toast to show and the type the wrapper is cast to.
 * Action 0 expects a MusicEditorActivity: it shows a long playback-error toast with the bg_toast
 * background and white text, then stops the effect and closes the activity. Any other code expects
 * a RecordingService and shows the stop-recording message filled with the saved file's path.
 */
package app.editor;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import java.util.Arrays;

import app.util.StoragePaths;

public final class ToastRunnable implements Runnable {
   public final int action;
   public final ContextWrapper wrapper;

   public ToastRunnable(ContextWrapper wrapper, int action) {
      this.action = action;
      this.wrapper = wrapper;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         // The cast throws ClassCastException if the wrapper is not a MusicEditorActivity.
         MusicEditorActivity activity = (MusicEditorActivity)this.wrapper;
         Toast errorToast = Toast.makeText(activity, "Playing error, file not supported", Toast.LENGTH_LONG);
         // getView can return null, in which case the styling is skipped and the toast still
         // shows.
         View view = errorToast.getView();
         if(view != null) {
            view.setBackgroundResource(R.drawable.bg_toast);
         }

         view = errorToast.getView();
         if(view != null) {
            TextView message = (TextView)view.findViewById(android.R.id.message);
            if(message != null) {
               // -1 is the ARGB int 0xFFFFFFFF, opaque white.
               message.setTextColor(-1);
            }
         }

         errorToast.show();
         // The effect is stopped before finish so nothing keeps playing while the activity closes.
         activity.stopEffect();
         activity.finish();
         return;
      default:
         RecordingService service = (RecordingService)this.wrapper;
         String format = service.getString(R.string.msg_stop_recording);
         // The single format argument joins the recordings path, the current file name and ".mp3"
         // into one string.
         Object[] args = new Object[]{new StringBuilder().append(StoragePaths.recordingsPathWithSlash).append(RecordingService.fileName).append(".mp3").toString()};
         format = String.format(format, Arrays.copyOf(args, args.length));
         Toast stopToast = Toast.makeText(service, format, Toast.LENGTH_LONG);
         view = stopToast.getView();
         if(view != null) {
            view.setBackgroundResource(R.drawable.bg_toast);
         }

         view = stopToast.getView();
         if(view != null) {
            TextView message = (TextView)view.findViewById(android.R.id.message);
            if(message != null) {
               message.setTextColor(-1);
            }
         }

         stopToast.show();
      }
   }
}
