/*
 * Updates the save progress UI for one percent value. The text becomes the saving_file string
 * followed by the percent in brackets, for example "(42%)" for 42, and the horizontal bar is set
 * to the same number.
 */
package app.editor;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class SaveProgressRunnable
    implements Runnable {

    public final MusicEditorActivity owner;
    public final int percent;

    public SaveProgressRunnable(MusicEditorActivity owner, int percent)
    {
        super();
        this.owner = owner;
        this.percent = percent;
    }

    @Override
    public final void run()
    {
        // Any exception, such as a failed cast, is dropped, so a failing update is skipped without
        // notice.
        try
        {
            TextView progressText = (AppCompatTextView)owner._$_findCachedViewById(R.id.tv_progress);
            if(progressText != null)
                progressText.setText((new StringBuilder(String.valueOf(owner.getString(R.string.saving_file)))).append("(").append(percent).append("%)").toString());
            ProgressBar progressBar = (ProgressBar)owner._$_findCachedViewById(R.id.progress_horizontal);
            if(progressBar != null)
                progressBar.setProgress(percent);
        }
        catch(Exception exception) { }
    }
}
