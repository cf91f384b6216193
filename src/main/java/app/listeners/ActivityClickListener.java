/*
 * Routes a view click to one of seven screen actions, chosen by the kind code given at
 * construction, and casts the stored target to the type that action needs. Kind 0 backs out of an
 * artist screen. Kind 1 hands the picker and an OpenOthersListener to the interstitial ad helper.
 * Kind 2 shares the editor's output track, kind 3 dismisses a promo dialog, kind 4 collapses the
 * studio's sliding panel and kind 5 finishes the permission screen. Any other value starts
 * recording. A target whose type doesn't match its kind fails the cast with ClassCastException.
 */
package app.listeners;

import android.view.View;

import app.ads.InterstitialAdHelper;
import app.main.listeners.PromoImageDialog;
import app.alrolio.StudioFragment;
import app.notification.RecorderFragment;
import app.model.Track;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenOthersListener;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.presenter.TrackActions;

import kotlin.jvm.internal.Intrinsics;


public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Its type depends on kind, and it is never reassigned after construction.
     */
    public final Object target;
    public final int kind;

    public ActivityClickListener(int type, Object obj) {
        this.kind = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        // The default branch catches every kind outside 0 to 5, so an unexpected code such as 9
        // still reaches the RecorderFragment cast.
        switch (this.kind) {
            case 0:
                ArtistActivity artistActivity = (ArtistActivity) this.target;
                // This throws if the target is null, before any call is made on it.
                Intrinsics.checkNotNullParameter(artistActivity, "this$0");
                artistActivity.onBackPressed();
                return;
            case 1:
                final AudioPickerActivity audioPickerActivity = (AudioPickerActivity) this.target;
                Intrinsics.checkNotNullParameter(audioPickerActivity, "this$0");
                InterstitialAdHelper.showInterstitialAd(audioPickerActivity, new OpenOthersListener(audioPickerActivity));
                return;
            case 2:
                MusicEditorActivity musicEditorActivity = (MusicEditorActivity) this.target;
                Intrinsics.checkNotNullParameter(musicEditorActivity, "this$0");
                Track track = musicEditorActivity.outputTrack;
                // When the editor has no output track yet, the click does nothing.
                if (track != null) {
                    TrackActions.shareTrack(musicEditorActivity, track);
                    return;
                }
                return;
            case 3:
                PromoImageDialog promoImageDialog = (PromoImageDialog) this.target;
                Intrinsics.checkNotNullParameter(promoImageDialog, "this$0");
                promoImageDialog.dismiss();
                return;
            case 4:
                StudioFragment studioFragment = (StudioFragment) this.target;
                Intrinsics.checkNotNullParameter(studioFragment, "this$0");
                ((SlidingUpPanelLayout) studioFragment.requireView().findViewById(R.id.sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                return;
            case 5:
                PermissionRequestActivity permissionRequestActivity = (PermissionRequestActivity) this.target;
                Intrinsics.checkNotNullParameter(permissionRequestActivity, "this$0");
                permissionRequestActivity.finish();
                return;
            default:
                RecorderFragment recorderFragment = (RecorderFragment) this.target;
                Intrinsics.checkNotNullParameter(recorderFragment, "this$0");
                recorderFragment.startRecording();
                return;
        }
    }
}
