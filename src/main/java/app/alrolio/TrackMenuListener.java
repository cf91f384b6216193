/*
 * Handles one choice from a track row's popup menu, acting on the track and adapter captured at
 * construction. Delete and effect go to the activity, share and ringtone go to TrackActions, and
 * rename opens an edit dialog filled with the current title. An item id that matches no case
 * changes nothing but is still reported as handled.
 */
package app.alrolio;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import app.editor.EditorActionClickListener;
import app.model.Track;
import studio.StudioTrackAdapter;
import com.talviria.musicrecorder.voicechanger.R;
import app.presenter.TrackActions;
import kotlin.jvm.internal.Intrinsics;

public final class TrackMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final Track track;
    public final StudioTrackAdapter adapter;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        StudioTrackAdapter trackAdapter = adapter;
        Track menuTrack = track;
        Intrinsics.checkNotNullParameter(trackAdapter, "this$0");
        Intrinsics.checkNotNullParameter(menuTrack, "$track");
        switch (item.getItemId()) {
            case R.id.menu_delete:
                trackAdapter.activity.deleteTrack(menuTrack);
                break;
            case R.id.menu_effect:
                trackAdapter.activity.openEditor(menuTrack);
                break;
            case R.id.menu_rename:
                // The FrameLayout is the dialog's content view and also the parent that
                // dialog_edit_track is inflated into below, which places the edit text inside the
                // dialog.
                FrameLayout frameLayout = new FrameLayout(trackAdapter.activity);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // Cancel cancels the dialog through CancelDialogListener; the OK listener given
                // here does nothing by itself.
                AlertDialog dialog = new AlertDialog.Builder(trackAdapter.activity).setView(frameLayout).setTitle("rename").setPositiveButton(R.string.ok, new NoOpDialogListener()).setNegativeButton(R.string.cancel, new CancelDialogListener(0)).create();
                View view = dialog.getLayoutInflater().inflate(R.layout.dialog_edit_track, frameLayout).findViewById(R.id.trackEditText);
                Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.trackEditText)");
                EditText editText = (EditText) view;
                editText.setText(menuTrack.title);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // AlertDialog buttons exist only once the dialog is shown, so getButton must come
                // after this.
                dialog.show();
                // The positive button is rebound so the dialog can validate before closing
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new EditorActionClickListener(editText, menuTrack, dialog, trackAdapter, 1));
                break;
            case R.id.menu_set_ringstone:
                // From API 23 on, setting the ringtone needs write-settings approval; without it
                // the settings screen is opened instead, and the ringtone is not set on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(trackAdapter.activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // Builds a package URI of the form package:name, using this app's package
                    // name, so the settings screen opens for this app.
                    intent.setData(Uri.parse(new StringBuilder("package:").append(trackAdapter.activity.getPackageName()).toString()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        trackAdapter.activity.startActivity(intent);
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                } else {
                    TrackActions.setRingtone(trackAdapter.activity, menuTrack);
                    break;
                }
            case R.id.menu_share:
                TrackActions.shareTrack(trackAdapter.activity, menuTrack);
                break;
        }
        // Returning true reports every item as handled, including ids that match no case.
        return true;
    }

    public TrackMenuListener(Track track, StudioTrackAdapter trackAdapter) {
        adapter = trackAdapter;
        this.track = track;
    }
}
