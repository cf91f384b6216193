/*
 * Dispatches a click to one of five actions chosen by type, casting target to the object that
 * branch needs. Types 0 and 1 forward to MainActivity and AudioPickerActivity. Type 2 builds the
 * save-effect dialog for MusicEditorActivity, and type 3 moves the trim end forward by one second
 * in TrimMusicDialogFragment. Any other type opens QualityDialog from RecordingActivity. In the
 * save dialog, the HD flag and the file name sit in Ref holders shared by the quality buttons, the
 * name watcher and the save listener, so choices made in the dialog reach the save step.
 */
package app.click;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;

import app.alrolio.NoOpDialogListener;
import app.editor.DismissDialogListener;
import app.editor.EffectNameWatcher;
import app.editor.SaveFileClickListener;
import app.editor.SavedHdOffClickListener;
import app.editor.SavedHdOnClickListener;
import app.editor.TrimMusicDialogFragment;
import app.notification.QualityDialog;
import app.util.StoragePaths;

import java.io.File;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values above 3 all fall to the default branch.
     */
    public final int type;
    /**
     * Cast to a different class in each branch. If it does not match the type, onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;

                mainActivity.onMenuItemSelected(0);
                break;
            case 1:

                AudioPickerActivity pickerActivity = (AudioPickerActivity) target;
                pickerActivity.onBackPressed();
                break;
            case 2:

                MusicEditorActivity musicEditorActivity = (MusicEditorActivity) target;

                // With nextMode set and no surround there is nothing to save, so a short toast is
                // shown and no dialog opens.
                if (musicEditorActivity.nextMode && musicEditorActivity.surround == null) {
                    Toast.makeText(musicEditorActivity, "Nothing changed", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    LayoutInflater inflater = musicEditorActivity.getLayoutInflater();
                    View inflate = inflater.inflate(R.layout.dialog_save_effect, (ViewGroup) null, false);
                    // The positive button gets a placeholder listener so that the button exists.
                    // Its real handler is attached after show().
                    AlertDialog alertDialog = new AlertDialog.Builder(musicEditorActivity)
                            .setView(inflate)
                            .setTitle(R.string.save_file)
                            .setPositiveButton(R.string.ok, new NoOpDialogListener())
                            .setNegativeButton(R.string.cancel, new DismissDialogListener())
                            .create();
                    AppCompatEditText nameEditText = (AppCompatEditText) inflate.findViewById(R.id.nameEditText);
                    TextView folder = (TextView) inflate.findViewById(R.id.folder);
                    RelativeLayout btnQualityNormal = (RelativeLayout) inflate.findViewById(R.id.btn_quality_normal);
                    RelativeLayout btnQualityHq = (RelativeLayout) inflate.findViewById(R.id.btn_quality_hq);
                    FrameLayout bgQualityNormal = (FrameLayout) inflate.findViewById(R.id.bg_quality_normal);
                    FrameLayout bgQualityHq = (FrameLayout) inflate.findViewById(R.id.bg_quality_hq);
                    RelativeLayout btnUnlock = (RelativeLayout) inflate.findViewById(R.id.btn_unlock);
                    LinearLayout layoutQuality = (LinearLayout) inflate.findViewById(R.id.layout_quality);
                    TextView tvHdDisplay = (TextView) inflate.findViewById(R.id.tv_hd_display);
                    tvHdDisplay.setText
                            (R.string.hd_display);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(musicEditorActivity);
                    SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(musicEditorActivity);

                    // Premium counts as held when either the "premium" or the "premium_year"
                    // preference is true.
                    boolean isPremium = prefs1.getBoolean("premium", false) || prefs1.getBoolean("premium_year", false);
                    // A single mutable holder is passed to both quality buttons and to the save
                    // listener, so a quality tap is seen by the save.
                    Ref.BooleanRef savedHd = new Ref.BooleanRef();
                    savedHd.element = prefs.getBoolean("saved_hd", false);
                    // Starts empty and is handed to both the name watcher and the save listener.
                    Ref.ObjectRef filename = new Ref.ObjectRef<>();
                    filename.element = "";
                    // The watcher is attached before setText below, so it is also notified of the
                    // suggested name, not only of user edits.
                    nameEditText.addTextChangedListener(new EffectNameWatcher(musicEditorActivity, nameEditText, filename));
                    // Non-premium users are forced back to normal quality, and the stored
                    // preference is reset to match.
                    if (!isPremium) {
                        savedHd.element = false;
                        prefs.edit().putBoolean("saved_hd", false).apply();
                    }

                    String url = musicEditorActivity.getTrack().url;
                    MediaExtractor extractor = new MediaExtractor();
                    int sampleRate = 0;
                    // Reads the sample rate of the first track. If the source cannot be opened or
                    // has no rate, sampleRate stays 0 and the quality choice stays visible.
                    try {
                        extractor.setDataSource(url);
                        MediaFormat trackFormat = extractor.getTrackFormat(0);
                        sampleRate = trackFormat.getInteger("sample-rate");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    extractor.release();
                    // 16 kHz sources are always saved in HD, so the quality choice is hidden
                    if (sampleRate == 16000) {
                        savedHd.element = true;
                        layoutQuality.setVisibility(View.GONE);
                    }

                    folder.setText(StoragePaths.effectsPath);
                    String extension = "";
                    StringBuilder builder = new StringBuilder();
                    builder.append(musicEditorActivity.getTrack().title);
                    builder.append("_");
                    builder.append(musicEditorActivity.getString(musicEditorActivity.effectNameRes));
                    String originFileName = builder.toString();
                    // The extension follows the HD flag as it stands now (after the premium and 16
                    // kHz rules) and is used only for the existence check.
                    boolean isHd = savedHd.element;
                    if (isHd) {
                        extension = ".wav";
                    } else {
                        extension = ".mp3";
                    }
                    File file = new File(StoragePaths.effectsPathWithSlash + originFileName + extension);
                    // For example, if "Song_Echo.mp3" and "Song_Echo (1).mp3" exist but "Song_Echo
                    // (2).mp3" does not, index ends at 2. If 999 suffixes are taken, the loop
                    // stops at 1000 and that suffix is used unchecked.
                    if (file.exists()) {
                        // find the first free " (n)" suffix
                        int index = 1;
                        while (true) {
                            builder = new StringBuilder();
                            builder.append(originFileName);
                            builder.append(" (");
                            builder.append(index);
                            builder.append(")");
                            builder.append(extension);
                            File temp = new File(StoragePaths.effectsPathWithSlash + builder.toString());
                            if (!(temp.exists()) || ++index == 1000) {
                                break;
                            }
                        }

                        // The suggested name drops the extension, so the edit text shows for
                        // example "Song_Echo (2)".
                        builder = new StringBuilder();
                        builder.append(originFileName);
                        builder.append(" (");
                        builder.append(index);
                        builder.append(')');
                        originFileName = builder.toString();
                    }

                    nameEditText.setText(originFileName);
                    Drawable drawable = nameEditText.getBackground();
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(musicEditorActivity, R.color.md_purple_500));
                    alertDialog.setCancelable(true);
                    alertDialog.setCanceledOnTouchOutside(true);
                    // AlertDialog creates its buttons on show(), so getButton further down only
                    // works after this call.
                    alertDialog.show();
                    btnUnlock.setOnClickListener(new UpsellClickListener(musicEditorActivity, alertDialog, 1));
                    // 8 and 0 are View.GONE and View.VISIBLE, so the unlock button appears only
                    // for non-premium users.
                    btnUnlock.setVisibility(isPremium ? 8 : 0);
                    btnQualityNormal.setOnClickListener(new SavedHdOffClickListener(bgQualityNormal, bgQualityHq, musicEditorActivity, savedHd));
                    btnQualityHq.setOnClickListener(new SavedHdOnClickListener(bgQualityHq, bgQualityNormal, musicEditorActivity, savedHd));
                    // The highlighted quality background reflects the final value of savedHd.
                    if (savedHd.element) {
                        bgQualityHq.setSelected(true);
                        bgQualityNormal.setSelected(false);
                    } else {
                        bgQualityHq.setSelected(false);
                        bgQualityNormal.setSelected(true);
                    }

                    // Replacing the button's click listener after show() bypasses AlertDialog's
                    // automatic dismiss, so SaveFileClickListener decides when the dialog closes.
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new SaveFileClickListener(alertDialog, musicEditorActivity, savedHd, filename));
                    break;
                }
            case 3:

                TrimMusicDialogFragment fragment = (TrimMusicDialogFragment) target;
                // endSec never exceeds totalSec. At the limit the click changes nothing.
                if (fragment.endSec < fragment.totalSec) {
                    fragment.endSec++;
                    int seconds = fragment.endSec % 60;
                    int minutes = fragment.endSec / 60;
                    String duration = "";
                    // For example, endSec 75 gives "01:15", while endSec 3725 gives 62 minutes and
                    // shows "62:05" without a zero-padded minute field.
                    if (minutes < 60) {
                        duration = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                    } else {
                        duration = String.format("%d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                    }
                    View tvEndTime = fragment.findViewCached(R.id.tv_end_time);
                    AppCompatTextView endTimeView = (AppCompatTextView) tvEndTime;
                    endTimeView.setText(duration);
                    AudioCutterView seekBar = (AudioCutterView) fragment.findViewCached(R.id.seek_bar);
                    // The seek bar's maximum follows the new end second.
                    seekBar.setMaxProgress(fragment.endSec);

                }

                break;
            default:
                // Every type other than 0 to 3 lands here and expects a RecordingActivity. The
                // dialog is shown under the tag "quality" with an empty argument Bundle.
                FragmentActivity recordingActivity = (RecordingActivity) target;

                QualityDialog qualityDialog = new QualityDialog();
                qualityDialog.setArguments(new Bundle());

                qualityDialog.show(recordingActivity.getSupportFragmentManager(), "quality");


                break;

        }


    }

}
