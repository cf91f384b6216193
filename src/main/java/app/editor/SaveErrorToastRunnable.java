/*
 * Reports a failed save on screen. It shows a long toast with the message appended to the
 * localized error prefix, switches from the result layout back to the editing layout and cancels
 * the activity's processing dialog. It touches views, so it has to run on the main thread; any
 * exception is swallowed.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class SaveErrorToastRunnable implements Runnable {
    public final MusicEditorActivity activity;
    public final String message;

    public SaveErrorToastRunnable(MusicEditorActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        MusicEditorActivity activity = this.activity;
        String message = this.message;
        try {
            String errorText = activity.getString(R.string.saving_file_error_msg) + " " + message;
            Toast toast = Toast.makeText(activity, errorText, Toast.LENGTH_LONG);
            // getView can return null, and in that case the toast keeps its default look.
            View view = toast.getView();
            if (view != null) {
                view.setBackgroundResource(R.drawable.bg_toast);
            }
            View view2 = toast.getView();
            if (view2 != null) {
                TextView textView = (TextView) view2.findViewById(android.R.id.message);
                if (textView != null) {
                    // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    textView.setTextColor(-1);
                }
            }
            toast.show();
            // Each cached lookup may return null when the view is absent, so every step is guarded
            // on its own.
            LinearLayoutCompat layoutEditing = (LinearLayoutCompat) activity._$_findCachedViewById(R.id.layout_editing);
            if (layoutEditing != null) {
                layoutEditing.setVisibility(View.VISIBLE);
            }
            ScrollView layoutResult = (ScrollView) activity._$_findCachedViewById(R.id.layout_result);
            if (layoutResult != null) {
                layoutResult.setVisibility(View.GONE);
            }
            Dialog dialog = activity.processingDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        } catch (Exception ignored) {
        }
    }
}
