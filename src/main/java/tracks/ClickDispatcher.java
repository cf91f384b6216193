/*
 * Routes a button click to one of six screen actions picked by an integer kind, acting on the
 * target object given at construction: clearing or leaving search, opening search, setting the
 * edited output as ringtone, applying an effect preset, moving a trim start forward, or stopping a
 * recording. Each click reads kind and target again, so one instance can stay attached to a view
 * for every click. The target's fields are read and written directly, so the instance must be
 * built with the exact screen or dialog type its kind expects.
 */
package tracks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.SearchActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AllTrackActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

import app.presenter.TrackActions;
import app.editor.EffectsPanel;
import app.editor.EffectPresets;
import app.editor.TrimMusicDialogFragment;
import app.model.Track;

import java.util.Arrays;

/**
 * Click listener shared by several screens; {@code kind} picks the action and
 * {@code target} is the object it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object and cast inside each branch; it keeps that screen or dialog reachable for as
     * long as the listener is attached to a view.
     */
    public final Object target;

    /**
     * Kinds 0 to 5 cast the target to one fixed type each; any other kind does nothing. A
     * wrong pairing fails with ClassCastException on the first click, not here.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SearchActivity activity = (SearchActivity) this.target;
                // A search state of 1 is handled as an active query: the first click resets it,
                // empties the search box and refreshes the views, and only a click in any other
                // state leaves the screen.
                if (activity.searchState == 1) {
                    activity.searchState = 0;
                    ((AppCompatEditText) activity._$_findCachedViewById(R.id.edt_search)).setText("");
                    activity.updateViewState();
                } else {
                    activity.onBackPressed();
                }
                break;
            }
            case 1: {
                // The target is used only as a Context, to launch SearchActivity with an explicit
                // intent.
                Context activity = (AllTrackActivity) this.target;
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            }
            case 2: {
                MusicEditorActivity activity = (MusicEditorActivity) this.target;
                Track outputTrack;
                // Before Android 6.0 (API 23) there is no write-settings grant to check, so that
                // branch goes straight to the output track; from 6.0 on, the app must be allowed
                // to modify system settings first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(activity)) {
                        outputTrack = activity.outputTrack;
                        // A missing output track ends the click without any message to the user.
                        if (outputTrack == null) {
                            break;
                        }
                    } else {
                        // Without the grant the user is told why and sent to the system
                        // write-settings page; the ringtone is not set on this click, so the user
                        // has to click again after granting.
                        Toast toast = Toast.makeText(activity, R.string.msg_request_ringtone_premission, Toast.LENGTH_LONG);
                        // getView can return null on newer Android versions, so both styling steps
                        // are guarded and the toast still shows unstyled.
                        View toastView = toast.getView();
                        if (toastView != null) {
                            toastView.setBackgroundResource(R.drawable.bg_toast);
                        }
                        View toastRoot = toast.getView();
                        if (toastRoot != null) {
                            TextView toastMessageView = (TextView) toastRoot.findViewById(android.R.id.message);
                            if (toastMessageView != null) {
                                toastMessageView.setTextColor(Color.WHITE);
                            }
                        }
                        toast.show();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package: scheme narrows the settings page to this app's own entry.
                        intent.setData(Uri.parse(new StringBuilder("package:")
                                .append(activity.getPackageName()).toString()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no activity can handle the settings intent, the exception is caught
                        // and the click ends after the toast.
                        try {
                            activity.startActivity(intent);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    }
                } else {
                    outputTrack = activity.outputTrack;
                    if (outputTrack == null) {
                        break;
                    }
                }
                TrackActions.setRingtone(activity, outputTrack);
                break;
            }
            case 3: {
                EffectsPanel panel = (EffectsPanel) this.target;
                MusicEditorActivity editor = panel.activity;
                // Applies the preset at index 2 of the panel's items with the fixed arguments 11
                // and false, so the array must hold at least three entries.
                EffectPresets.EffectPreset preset = panel.items[2];
                editor.setEffectPreset(preset, 11, false);
                break;
            }
            case 4: {
                TrimMusicDialogFragment dialog = (TrimMusicDialogFragment) this.target;
                int start = dialog.startSec;
                // The start moves forward one second only while it stays at least one second
                // before the end: with endSec 12, a start of 10 becomes 11, and a start of 11
                // stays where it is.
                if (start < dialog.endSec - 1) {
                    dialog.startSec = start + 1;
                    TextView timeView = (AppCompatTextView) dialog.findViewCached(R.id.tv_start_time);
                    int seconds = dialog.startSec;
                    // Seconds split into whole minutes and leftover seconds with no hours field:
                    // 75 s gives 01:15 and 3725 s gives 62:05.
                    int secs = seconds % 60;
                    int minutes = seconds / 60;
                    String text;
                    // Both patterns print the same text once minutes reach 60, because %02d only
                    // adds padding to values below 10.
                    if (minutes < 60) {
                        text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)}, 2));
                    } else {
                        text = String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)}, 2));
                    }
                    timeView.setText(text);
                    ((AudioCutterView) dialog.findViewCached(R.id.seek_bar)).setMinProgress(dialog.startSec);
                }
                break;
            }
            case 5: {
                RecordingActivity activity = (RecordingActivity) this.target;
                // Stopping goes through the service with an explicit intent carrying the stop
                // action; the screen resets its display right away without waiting for the
                // service.
                Intent intent = new Intent(activity, RecordingService.class);
                intent.setAction("com.sharkstudio.voicechanger.action_stop_record");
                activity.startService(intent);
                ((AppCompatTextView) activity._$_findCachedViewById(R.id.tickText)).setText("00:00:00");
                // Passing null removes every pending callback and message on the UI handler, so
                // nothing already queued there runs after the display is reset.
                activity.uiHandler.removeCallbacksAndMessages(null);
                break;
            }
        }
    }
}
