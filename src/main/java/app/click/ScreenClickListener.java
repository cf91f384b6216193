/*
 * Dispatches clicks by type across several screens, casting target to the class that branch needs.
 * Type 0 hides the navigation menu, type 1 clears the search field, and type 2 opens the premium
 * screen. Type 3 deletes the editor's output track, and type 4 pulls the trim end back by one
 * second. Any other type asks for confirmation before deleting a recording. Deletion on API 30 and
 * above goes through MediaStore's system delete request; older versions use an in-app confirm
 * dialog.
 */
package app.click;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.SearchActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import app.main.listeners.DeleteTrackListener;
import app.editor.MediaDeleteRequester;
import app.editor.TrimMusicDialogFragment;
import app.model.Track;
import app.alrolio.CancelDialogListener;
import app.notification.DeleteRecordListener;
import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ScreenClickListener implements View.OnClickListener {

    /**
     * type chooses the branch, and target must be of the class that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int type;
    public final Object target;

    public ScreenClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Hides the menu only while it is showing.
            case 0:
                NavigationController menu = (NavigationController) target;

                if (menu.isShowing) {
                    menu.hide();
                }
                break;
            case 1:
                SearchActivity searchActivity = (SearchActivity) this.target;

                ((AppCompatEditText) searchActivity._$_findCachedViewById(R.id.edt_search)).setText("");
                break;
            case 2:
                AudioPickerActivity pickerActivity = (AudioPickerActivity) this.target;

                pickerActivity.startActivity(new Intent(pickerActivity, PremiumUpdateActivity.class));
                break;
            case 3:
                MusicEditorActivity editorActivity = (MusicEditorActivity) this.target;

                // Without an output track, the click does nothing.
                Track resultTrack = editorActivity.outputTrack;
                if (resultTrack != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 30, an app cannot delete another owner's media directly, so the
                    // content uri for the track id is built for the system delete flow.
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        ArrayList<Uri> uris = new ArrayList<>();
                        uris.add(ContentUris.withAppendedId(sdkInt >= Build.VERSION_CODES.Q
                                ? MediaStore.Audio.Media.getContentUri("external")
                                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, resultTrack.id));
                        try {
                            // MediaDeleteRequester is called first; the system request below is
                            // still built and launched afterwards.
                            MediaDeleteRequester.requestDelete(editorActivity.getContentResolver(), uris);
                            ContentResolver contentResolver = editorActivity.getContentResolver();
                            // only the uris this app may not write to itself need the user's consent
                            ArrayList<Uri> deniedUris = new ArrayList<>();
                            for (Uri uri : uris) {
                                if (editorActivity.checkUriPermission(uri, Binder.getCallingPid(),
                                        Binder.getCallingUid(), Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                                    deniedUris.add(uri);
                                }
                            }
                            // The system shows its own consent dialog for the collected uris. The
                            // outcome returns to the activity under request code 17.
                            PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver, deniedUris);
                            editorActivity.startIntentSenderForResult(deleteRequest.getIntentSender(), 17, null, 0, 0, 0);
                        } catch (Exception e) {
                            // Any failure here is only logged, so the click ends without deleting
                            // or reporting anything to the user.
                            Log.d("logderorr", "deleteResultTrack: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        // Before API 30, an in-app confirm dialog is used, and DeleteTrackListener
                        // performs the deletion when the user confirms.
                        DialogUtils.showConfirmDialog(editorActivity, editorActivity.getString(R.string.confirm_delete),
                                editorActivity.getString(R.string.delete_message),
                                new DeleteTrackListener(editorActivity, resultTrack));
                    }
                }
                break;
            case 4:
                TrimMusicDialogFragment fragment = (TrimMusicDialogFragment) target;
                // The end must stay at least one second past the start: with startSec 10 and
                // endSec 12 the click gives 11, and a further click at 11 changes nothing.
                if (fragment.endSec > fragment.startSec + 1) {
                    fragment.endSec--;
                    View tvEndTime = fragment.findViewCached(R.id.tv_end_time);
                    AppCompatTextView endTimeView = (AppCompatTextView) tvEndTime;
                    int endSec = fragment.endSec;
                    int seconds = endSec % 60;
                    int minutes = endSec / 60;
                    String time = "";
                    // The same formatting as the forward step: 75 seconds shows "01:15", while 60
                    // minutes or more drops the padding on minutes.
                    if (minutes < 60) {
                        time = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                    } else {
                        time = String.format("%d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));

                    }
                    endTimeView.setText(time);
                    AudioCutterView seekBar = (AudioCutterView) fragment.findViewCached(R.id.seek_bar);
                    // The seek bar's maximum is kept equal to the new end second.
                    seekBar.setMaxProgress(fragment.endSec);

                }
                break;
            default:
                // Every type above 4 lands here and expects a RecordingActivity. The OK button
                // hands the deletion to DeleteRecordListener, and Cancel uses CancelDialogListener
                // with argument 1.
                RecordingActivity recordingActivity = (RecordingActivity) target;

                AlertDialog alertDialog = new AlertDialog.Builder(recordingActivity).setMessage(R.string.msg_delete_recording)
                        .setTitle(R.string.confirm_delete)
                        .setPositiveButton(R.string.ok, new DeleteRecordListener(recordingActivity))
                        .setNegativeButton(R.string.cancel, new CancelDialogListener(1))
                        .create();
                alertDialog.show();
                break;
        }
    }


}
