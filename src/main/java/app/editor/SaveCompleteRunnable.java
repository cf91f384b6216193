/*
 * Finishes a save on the editor screen. It loads the new track into the activity, shows the save
 * folder and title, and raises a toast. It then swaps the progress widgets for the path view and
 * shows the cut button only for long tracks. The presentation steps sit in a try whose exceptions
 * are dropped, so the visibility changes and the dialog cancel still run if any of them fails.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.model.Track;
import app.util.StoragePaths;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class SaveCompleteRunnable
    implements Runnable {

    public final MusicEditorActivity owner;
    public final Track newTrack;

    @Override
    public final void run()
    {
        try
        {
            owner.prepareSong(newTrack);
            TextView pathView = (AppCompatTextView)owner._$_findCachedViewById(R.id.tv_path);
            if(pathView != null)
                pathView.setText(owner.getString(R.string.msg_saved_to, new Object[] {
                    StoragePaths.effectsPathWithSlash
                }));
            TextView titleView = (AppCompatTextView)owner._$_findCachedViewById(R.id.tv_track_title);
            if(titleView != null)
                titleView.setText(newTrack.title);
            String savedMessage = (new StringBuilder(String.valueOf(owner.getString(R.string.saved_file_msg)))).append(": ").append(newTrack.url).toString();
            // The message carries the saved track url.
            Toast toast = Toast.makeText(owner, (CharSequence)savedMessage, Toast.LENGTH_LONG);
            // getView can return null, notably for text toasts on recent Android versions, so each
            // styling step is guarded and the toast may show unstyled.
            View toastView = toast.getView();
            if(toastView != null)
                toastView.setBackgroundResource(R.drawable.bg_toast);
            toastView = toast.getView();
            if(toastView != null)
            {
                TextView messageView = (TextView)toastView.findViewById(android.R.id.message);
                if(messageView != null)
                    messageView.setTextColor(-1);
            }
            toast.show();
        }
        catch(Exception exception) { }
        // Progress widgets are hidden and the saved path is shown.
        View view = owner._$_findCachedViewById(R.id.block_share);
        if(view != null)
            view.setVisibility(View.GONE);
        view = (AppCompatTextView)owner._$_findCachedViewById(R.id.tv_progress);
        if(view != null)
            view.setVisibility(View.GONE);
        view = (ProgressBar)owner._$_findCachedViewById(R.id.progress_horizontal);
        if(view != null)
            view.setVisibility(View.GONE);
        view = (AppCompatTextView)owner._$_findCachedViewById(R.id.tv_path);
        if(view != null)
            view.setVisibility(View.VISIBLE);
        FrameLayout framelayout = (FrameLayout)owner._$_findCachedViewById(R.id.btn_cut);
        // The button appears only when duration is strictly above 3000; a duration of exactly 3000
        // hides it.
        if(newTrack.duration > 3000L)
            framelayout.setVisibility(View.VISIBLE);
        else
            framelayout.setVisibility(View.GONE);
        // The processing dialog is cancelled last, after every view has been set, and this step is
        // skipped when it is null.
        Dialog dialog = owner.processingDialog;
        if(dialog != null)
            dialog.cancel();
    }

    public SaveCompleteRunnable(MusicEditorActivity owner, Track newTrack)
    {
        super();
        this.owner = owner;
        this.newTrack = newTrack;
    }
}
