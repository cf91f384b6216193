/*
 * Handles two unrelated clicks chosen by mode, casting its four Object fields to different types
 * in each case. Mode 0 resets bass to 50: it recomputes eqValues[2], saves "bass" to default
 * preferences, animates the panel's seekbar to 50 over 400 ms and applies the values as the
 * "normal" effect. Any other mode renames a track's file from the dialog's text. It checks the
 * title, builds a new path in the old file's folder and renames the file. It then updates the
 * track and its MediaStore audio row, shows a toast for each outcome, and cancels the dialog
 * unless it returned early.
 */
package app.editor;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Track;
import studio.StudioTrackAdapter;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;

import java.io.File;
import java.io.Serializable;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class EditorActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds the Ref.IntRef bass holder in mode 0, and the title EditText in any other mode.
     */
    public final Object input;
    /**
     * Holds the float[] eqValues in mode 0, and the Track being renamed in any other mode.
     */
    public final Serializable track;
    /**
     * Holds the EffectsPanel in mode 0, and the AlertDialog in any other mode.
     */
    public final Object dialog;
    /**
     * Holds the EffectsPanel.EffectViewHolder in mode 0, and the StudioTrackAdapter in any other
     * mode.
     */
    public final Object owner;


    @Override
    public final void onClick(View view) {


        // mode 0 resets the bass seekbar, any other mode confirms the rename dialog
        switch (mode) {

            case 0:
                Ref.IntRef bass = (Ref.IntRef) input;
                float[]eqValues = (float[]) track;
                EffectsPanel owner = (EffectsPanel) (this.dialog);
                EffectsPanel.EffectViewHolder holder = (EffectsPanel.EffectViewHolder) this.owner;

            {

                // Bass 50 gives level 5.0, which takes the else branch, so eqValues[2] becomes 5 -
                // 4 = 1.0.
                bass.element = 50;

                float bassLevel = (float) ((Number) bass.element).intValue() / 10f;
                if (bassLevel < 5f)
                    eqValues[2] = bassLevel / 5f;
                else eqValues[2] = bassLevel - 4f;
                MusicEditorActivity activity = owner.activity;
                // The value is saved under "bass"; apply() writes it asynchronously.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("bass", bass.element).apply();
                SharkCircleSeekbarButton seekBar = holder.seekbar1;
                if (seekBar != null) {


                    // The animator is kept on the panel, and each later step reads it back from
                    // that field before using it.
                    ObjectAnimator anim = ObjectAnimator.ofInt(seekBar, "progress", new int[]{seekBar.getProgress(), bass.element});
                    owner.animator = anim;

                    if (anim != null)
                        anim.setDuration(400);

                    anim = owner.animator;
                    // With auto-cancel set, starting this animator cancels any running animator on
                    // the same seekbar and property.
                    if (anim != null)
                        anim.setAutoCancel(true);

                    anim = owner.animator;
                    if (anim != null)
                        anim.start();

                }
                owner.activity.setEffectState(eqValues, "normal");

            }
            break;

            default:

                EditText titleEditText = (EditText) this.input;
                app.model.Track track = (app.model.Track) (this.track);
                AlertDialog dialog = (AlertDialog) (this.dialog);
                StudioTrackAdapter trackAdapter = (StudioTrackAdapter) this.owner;


                String title = titleEditText.getText().toString();

                // An unchanged title skips every check and goes straight to cancelling the dialog.
                if (!title.equals(track.title)) {

                    // An empty title only shows a toast, and the dialog is still cancelled
                    // afterwards.
                    if (TextUtils.isEmpty(title)) {


                        Context context = trackAdapter.activity;

                        Toast toast = Toast.makeText(context, R.string.please_enter_file_name, Toast.LENGTH_SHORT);
                        View view1 = toast.getView();
                        if (view1 != null) {

                            view1.setBackgroundResource(R.drawable.bg_toast);
                        }
                        View toastView = toast.getView();
                        // getView may return null, so the background and white text styling (-1 is
                        // opaque white) are applied only when a view exists.
                        TextView message = toastView != null ? (TextView) toastView.findViewById(android.R.id.message) : null;
                        if (message != null) {

                            message.setTextColor(-1);
                        }
                        toast.show();
                    } else {


                        String url = track.url;

                        // When lastIndexOf returns -1 the method returns early and the dialog stays
                        // open.
                        if (url.lastIndexOf("/") == -1) {

                            return;
                        }



                        // Keeps url up to and including the character at the index lastIndexOf returns,
                        // then builds the new path from it, the title and the file's own extension.
                        url = url.substring(0, url.lastIndexOf("/") + 1);
                        // Example: url "/music/a.mp3" with title "b" gives "/music/" + "b" +
                        // ".mp3" = "/music/b.mp3".
                        String path = url + title + track.url.substring(track.url.lastIndexOf("."));

                        // When the target name is taken, the method returns before cancelling, so
                        // the dialog stays open for another name.
                        if (new File(path).exists()) {

                            Context mContext = trackAdapter.activity;

                            Toast existsToast = Toast.makeText(mContext, R.string.file_name_is_already_exists, Toast.LENGTH_SHORT);
                            View view2 = existsToast.getView();
                            if (view2 != null) {

                                view2.setBackgroundResource(R.drawable.bg_toast);
                            }

                            View toastView = existsToast.getView();
                            TextView existsMessage = toastView != null ? (TextView) toastView.findViewById(android.R.id.message) : null;
                            if (existsMessage != null) {

                                existsMessage.setTextColor(-1);
                            }

                            existsToast.show();




                            return;
                        }

                        File oldFile = new File(track.url);


                        // renameTo reports failure by returning false, which leads to the failure
                        // toast rather than an exception.
                        if (oldFile.renameTo(new File(path))) {

                            // The track's title and url change only after the file has actually
                            // moved, so the model matches the disk.
                            track.title = title;

                            track.url = path;

                            Context context = trackAdapter.activity;

                            ContentValues values = new ContentValues();
                            values.put("title", track.title);
                            values.put("_data", track.url);

                            ContentResolver contentResolver = context.getContentResolver();
                            Uri externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                            // The MediaStore row is matched by its _id, with track.id passed as a
                            // string argument, and gets the new title and _data path.
                            contentResolver.update(externalContentUri, values, "_id = ?", new String[]{String.valueOf(track.id)});


                            Context mContext = trackAdapter.activity;

                            Toast renamedToast = Toast.makeText(mContext, R.string.file_successfully_renamed, Toast.LENGTH_SHORT);
                            View view2 = renamedToast.getView();
                            if (view2 != null) {

                                view2.setBackgroundResource(R.drawable.bg_toast);
                            }

                            View renamedView = renamedToast.getView();
                            TextView renamedMessage = renamedView != null ? (TextView) renamedView.findViewById(android.R.id.message) : null;
                            if (renamedMessage != null) {

                                renamedMessage.setTextColor(-1);
                            }

                            renamedToast.show();


                            // Redraws the list so it shows the new title.
                            trackAdapter.notifyDataSetChanged();

                        } else {


                            Context context = trackAdapter.activity;



                            // On failure the track keeps its old title and url, and the dialog is
                            // still cancelled below.
                            Toast failedToast = Toast.makeText(context, R.string.file_not_successfully_renamed, Toast.LENGTH_SHORT);
                            View failedBackground = failedToast.getView();
                            if (failedBackground != null) {

                                failedBackground.setBackgroundResource(R.drawable.bg_toast);
                            }



                            View toastView = failedToast.getView();
                            TextView failedMessage = toastView != null ? (TextView) toastView.findViewById(android.R.id.message) : null;
                            if (failedMessage != null) {

                                failedMessage.setTextColor(-1);
                            }

                            failedToast.show();


                        }
                    }
                }


                // Reached after an unchanged title, an empty title, a successful rename or a
                // failed rename, but not after either early return.
                dialog.cancel();
                break;

        }

    }



    /**
     * The mode comes last in the argument list, after the four values it decides how to interpret.
     */
    public EditorActionClickListener(Object input, Serializable track, Object dialog, Object owner, int mode) {
        this.mode = mode;
        this.input = input;
        this.track = track;
        this.dialog = dialog;
        this.owner = owner;
    }

}
