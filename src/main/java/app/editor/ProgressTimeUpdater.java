/*
 * Runnable that moves the playback seekbar and the current-time label to a given millisecond
 * position, shown as minutes:seconds.
 */
package app.editor;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.util.Arrays;

public final class ProgressTimeUpdater implements Runnable {
   public final MusicEditorActivity activity;
   public final int positionMs;

   public ProgressTimeUpdater(MusicEditorActivity activity, int positionMs) {
      this.activity = activity;
      this.positionMs = positionMs;
   }

   @Override
   public final void run() {
      MusicEditorActivity activity = this.activity;
      int positionMs = this.positionMs;
      Log.d("samdev", "set sb tu listener");
      SeekBar seekBar = (SeekBar)activity._$_findCachedViewById(R.id.seekbar);
      if(seekBar != null) {
         // The seekbar counts whole seconds; integer division truncates, so 1999 ms gives 1.
         seekBar.setProgress(positionMs / 1000);
      }

      TextView durationView = (TextView)activity._$_findCachedViewById(R.id.currentDuration);
      if(durationView != null) {
         // Example: 125000 ms gives 125 s, that is 2 minutes and 5 seconds, which the format below
         // shows as "02:05"; 6000 s gives "100:00" with no truncation.
         int totalSeconds = positionMs / 1000;
         int seconds = totalSeconds % 60;
         int minutes = totalSeconds / 60;
         StringBuilder builder;
         // Minutes below ten get a leading zero
         if(minutes < 10) {
            builder = new StringBuilder();
            builder.append('0');
         } else {
            builder = new StringBuilder("");
         }

         String text = String.format("%s:%02d", Arrays.copyOf(new Object[]{builder.append(minutes).toString(), Integer.valueOf(seconds)}, 2));
         durationView.setText(text);
      }
   }
}
