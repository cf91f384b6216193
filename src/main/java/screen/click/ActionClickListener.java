/*
 * Runs one of seven screen actions on click, picking the action by the kind number fixed at
 * construction and casting target to that action's class. The actions are: showing an interstitial
 * ad with an OpenFoldersListener callback, opening the trim dialog for the edited track, showing
 * the premium dialog, notifying the visible track page, requesting permissions or opening app
 * settings, toggling recording in the recording service, and going back. Each branch returns right
 * away, and no state is kept between clicks except state held on the target.
 */
package screen.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.InterstitialAdHelper;
import app.editor.EffectAdapter;
import app.editor.TrimMusicDialogFragment;
import app.main.listeners.PermissionHelper;
import app.alrolio.StudioFragment;
import app.notification.RecorderFragment;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenFoldersListener;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.TutorialActivity;

import kotlin.jvm.internal.Intrinsics;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import tracks.BaseTrackFragment;

/**
 * kind picks the action and the type target is cast to. Any kind not listed does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * The runtime type of target must match the class the kind's branch casts to, or the click
     * throws ClassCastException; each branch also throws if target is null.
     */
    public final Object target;
    public final int kind;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AudioPickerActivity activity = (AudioPickerActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                InterstitialAdHelper.showInterstitialAd(activity, new OpenFoldersListener(activity));
                return;
            case 1:
                // Associated with play effect result
                final MusicEditorActivity editor = (MusicEditorActivity) target;
                if (editor.outputTrack != null) {
                    // A running result playback is paused first so it does not keep playing under
                    // the dialog. An IllegalStateException from pause is swallowed, and the play
                    // icon is still reset.
                    if (editor.isPlaying()) {
                        try {
                            if (editor.player != null) {
                                editor.player.pause();
                            }
                        } catch (IllegalStateException ignored) {
                        }
                        final AppCompatImageView btnPlayResult = (AppCompatImageView) editor._$_findCachedViewById(R.id.btn_play_result);
                        btnPlayResult.setImageResource(R.drawable.ic_action_play);
                    }
                    Log.d("editor:", "url out:n " + editor.outputTrack.url);
                    TrimMusicDialogFragment trimFragment = new TrimMusicDialogFragment();
                    // The track goes into the fragment's arguments bundle under the key track,
                    // which the framework keeps when it recreates the fragment.
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("track", editor.outputTrack);
                    trimFragment.setArguments(arguments);
                    trimFragment.show(editor.getSupportFragmentManager(), "dialog");
                    return;
                }
                // With no output track the click does nothing.
                return;
            case 2:
                EffectAdapter effectAdapter = (EffectAdapter) target;
                Intrinsics.checkNotNullParameter(effectAdapter, "this$0");
                effectAdapter.activity.showPremiumDialog(0);
                return;
            case 3:
                StudioFragment studioFragment = (StudioFragment) target;
                Intrinsics.checkNotNullParameter(studioFragment, "this$0");
                FragmentPagerItemAdapter pageProvider = studioFragment.tabAdapter;
                if (pageProvider != null) {
                    // Picks the page currently shown by the ViewPager. requireView throws if the
                    // fragment has no view, and a null tab adapter or null page leaves the click
                    // without effect.
                    BaseTrackFragment fragment = (BaseTrackFragment) pageProvider.getPage(((ViewPager) studioFragment.requireView().findViewById(R.id.viewpager)).getCurrentItem());
                    if (fragment != null) {
                        fragment.notifyMainActivity();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                PermissionRequestActivity permissionRequestActivity = (PermissionRequestActivity) target;
                Intrinsics.checkNotNullParameter(permissionRequestActivity, "this$0");
                // The first click clears firstLaunch before asking, so every later click opens the
                // system app-details settings screen instead, where permissions can be granted by
                // hand.
                if (permissionRequestActivity.firstLaunch) {
                    permissionRequestActivity.firstLaunch = false;
                    PermissionHelper.requestPermissions(permissionRequestActivity);
                    return;
                }
                permissionRequestActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + "com.talviria.musicrecorder.voicechanger")));
                return;
            case 5:
                // Toggles recording in the service
                RecorderFragment recorderFragment = (RecorderFragment) target;
                Intrinsics.checkNotNullParameter(recorderFragment, "this$0");
                Intent intent = new Intent(recorderFragment.getContext(), RecordingService.class);
                intent.setAction("com.sharkstudio.voicechanger.action_toggle_record");
                // From API 26, a service started while the app may be in the background has to be
                // started as a foreground service, so the newer call is used there. If the
                // fragment has no activity, nothing starts.
                int sdkVersion = Build.VERSION.SDK_INT;
                FragmentActivity hostActivity = recorderFragment.getActivity();
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    if (hostActivity != null) {
                        hostActivity.startForegroundService(intent);
                        return;
                    }
                    return;
                } else if (hostActivity != null) {
                    hostActivity.startService(intent);
                    return;
                } else {
                    return;
                }
            case 6:
                TutorialActivity tutorialActivity = (TutorialActivity) target;
                Intrinsics.checkNotNullParameter(tutorialActivity, "this$0");
                // Closing the tutorial behaves the same as the system back button.
                tutorialActivity.onBackPressed();
                return;
        }
    }
}
