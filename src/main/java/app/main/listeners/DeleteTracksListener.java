package app.main.listeners;

import android.graphics.Color;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import events.SongDeletedEvent;
import app.model.Track;
import app.alrolio.StudioFragment;
import tabhost.TabController;
import org.greenrobot.eventbus.EventBus;

public final class DeleteTracksListener implements DialogInterface.OnClickListener {
    public final ArrayList tracks;
    public final MainActivity activity;

    public DeleteTracksListener(ArrayList tracks, MainActivity activity) {
        this.tracks = tracks;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i;
        ArrayList tracks = this.tracks;
        MainActivity activity = this.activity;
        int numTracks = tracks.size();
        // Ids are turned into strings because they are bound as selection arguments, one per
        // placeholder.
        String[] trackIds = new String[numTracks];
        for (i = 0; i < numTracks; i++) {
            trackIds[i] = String.valueOf(((Track) tracks.get(i)).id);
        }
        String[] columns = new String[]{"_id", "_data"};
        StringBuilder idSelection = new StringBuilder();
        idSelection.append("_id IN ");
        // Builds one placeholder per track, so three tracks give "_id IN (?,?,?)" and an empty
        // list gives "_id IN ()".
        idSelection.append(String.format("(%s)", TextUtils.join(",", Collections.nCopies(numTracks, "?"))));
        try {
            // A null cursor skips both the row delete and the file removal, but the notify, toast
            // and event still run.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, idSelection.toString(), trackIds, null);
            if (cursor != null) {
                // The cursor is closed even when the delete is refused.
                try {
                    activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, idSelection.toString(), trackIds);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Column 1 is _data, the file path on disk.
                        String file = cursor.getString(1);
                        // Each file's failure is handled on its own: a failed delete or a null
                        // path is logged and a SecurityException is ignored. Every branch advances
                        // the cursor, so the loop always reaches the end.
                        try {
                            if (!new File(file).delete()) {
                                Log.e("MusicUtils", "Failed to delete file " + file);
                            }
                            cursor.moveToNext();
                        } catch (SecurityException ex) {
                            cursor.moveToNext();
                        } catch (NullPointerException ex2) {
                            Log.e("MusicUtils", "Failed to find file " + file);
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            activity.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            // The count shown is the number of tracks requested, not the number of files actually
            // removed.
            String toastText = activity.getString(R.string.msg_file_deleted_multi, new Object[]{numTracks});
            Toast toast = Toast.makeText(activity, toastText, Toast.LENGTH_SHORT);
            View view = toast.getView();
            if (view != null) {
                view.setBackgroundResource(R.drawable.bg_toast);
            }
            View toastRoot = toast.getView();
            if (toastRoot != null) {
                TextView textView = toastRoot.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
            }
            toast.show();
        } catch (SecurityException ex3) {
        }
        // This sits outside the try, so the event is posted even when the resolver threw a
        // SecurityException.
        EventBus.getDefault().post(new SongDeletedEvent());
        TabController tabController = activity.tabController;
        // Tab holder 2 is expected to hold a StudioFragment. Any other type, or null, skips the
        // restart.
        Fragment fragment = (Fragment) tabController.tabs[2].fragment;
        StudioFragment studioFragment = fragment instanceof StudioFragment ? (StudioFragment) fragment : null;
        if (studioFragment != null) {
            studioFragment.startCurrentTab();
        }

        activity.refreshTabFragment();
    }
}
