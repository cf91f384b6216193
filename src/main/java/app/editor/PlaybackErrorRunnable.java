/*
 * Does one of two things, chosen by type. Type 0 shows a styled long toast with the
 * msg_cant_play_1 text on the editor screen, and any other type marks the main screen as ready.
 * The screen passed in must be the activity class that its branch casts to.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.ScreenHolder;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

public final class PlaybackErrorRunnable implements Runnable {
   public final int type;
   public final ScreenHolder screen;

   @Override
   public final void run() {
      switch(this.type) {
      case 0: {
         MusicEditorActivity activity = (MusicEditorActivity)this.screen;
         // A long toast, unlike the short one used for track playback.
         Toast toast = Toast.makeText(activity, R.string.msg_cant_play_1, Toast.LENGTH_LONG);
         // getView may return null on newer Android versions; the background and white text are
         // then skipped.
         View toastView = toast.getView();
         if(toastView != null) {
            toastView.setBackgroundResource(R.drawable.bg_toast);
         }

         View toastContent = toast.getView();
         if(toastContent != null) {
            TextView message = (TextView)toastContent.findViewById(android.R.id.message);
            if(message != null) {
               message.setTextColor(Color.WHITE);
            }
         }

         toast.show();
         return;
      }
      default: {
         MainActivity activity = (MainActivity)this.screen;
         // This branch only sets the flag and does nothing else.
         activity.isReady = true;
         return;
      }
      }
   }

   public PlaybackErrorRunnable(ScreenHolder screen, int type) {
      this.type = type;
      this.screen = screen;
   }
}
