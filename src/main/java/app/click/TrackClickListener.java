/*
 * Dispatches a click by type: type 0 selects menu item 1 in MainActivity, and type 1 opens search
 * through an interstitial ad. Type 2 exports the editor's current track, and any other type
 * dismisses a DialogFragment. The export path pauses playback and works out a display name. It
 * then calls showExportResult before saveTrack.
 */
package app.click;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;
import android.view.View;


import app.ads.InterstitialAdHelper;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenSearchListener;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import androidx.fragment.app.DialogFragment;

public final class TrackClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public TrackClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                mainActivity.onMenuItemSelected(1);
                break;
            case 1:
                AudioPickerActivity pickerActivity = (AudioPickerActivity) this.target;

                // The search action is handed to InterstitialAdHelper.showInterstitialAd rather than run
                // directly.
                InterstitialAdHelper.showInterstitialAd(pickerActivity, new OpenSearchListener(pickerActivity));
                break;
            case 2:

                MusicEditorActivity editorActivity = (MusicEditorActivity) this.target;

                // Export runs only when the editor's track field is set.
                if (editorActivity.track != null) {
                    // Playback of the effect is paused before the export result is shown.
                    editorActivity.pauseEffect();
                    StringBuilder message = new StringBuilder();
                    message.append("initListener: ");
                    message.append(editorActivity.getTrack().url);
                    Log.d(editorActivity.logTag, message.toString());
                    String filename = "";
                    // A missing title falls back to the part of the url after the last "/".
                    if (editorActivity.getTrack().title != null) {
                        filename = editorActivity.getTrack().title;

                    } else {
                        filename = editorActivity.getTrack().url;
                        // For example, the url "/storage/music/song.mp3" gives "song.mp3". A url
                        // with no slash gives index -1, so the whole url is kept.
                        int slashIndex = editorActivity.getTrack().url.lastIndexOf("/");
                        filename = filename.substring(slashIndex + 1, editorActivity.getTrack().url.length());
                    }
                    // The export result is shown with the derived name before the track is passed
                    // to saveTrack.
                    editorActivity.showExportResult(filename);
                    editorActivity.saveTrack(editorActivity.getTrack());
                } else {
                    // With no track, export and save are skipped. The branch instead sets a custom
                    // key and records an exception with Firebase Crashlytics.
                    FirebaseCrashlytics.getInstance().setCustomKey("track is null", editorActivity.getTrack().toString());
                    Exception error = new Exception("track is null");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }

                break;
            // Any other type expects a DialogFragment.
            default:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                dialogFragment.dismiss();
                break;


        }
    }
}
