/*
 * Routes a click by type: type 0 selects menu item 2 in MainActivity. Type 1 passes
 * OpenAllTracksListener to InterstitialAdHelper.showInterstitialAd instead of opening the track
 * list directly. Any other type closes a ConfirmDialogFragment and sends the user to the
 * overlay-permission settings screen.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.ads.InterstitialAdHelper;
import app.playback.ConfirmDialogFragment;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenAllTracksListener;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public PermissionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;

                mainActivity.onMenuItemSelected(2);
                break;
            case 1:
                AudioPickerActivity pickerActivity = (AudioPickerActivity) this.target;

                InterstitialAdHelper.showInterstitialAd(pickerActivity, new OpenAllTracksListener(pickerActivity));
                break;
            default:
                ConfirmDialogFragment dialogFragment = (ConfirmDialogFragment) this.target;

                // The dialog is dismissed first, and the host activity is then taken from the
                // fragment's lazy value.
                dialogFragment.dismiss();
                MainActivity hostActivity = (MainActivity) dialogFragment.mainActivityLazy.getValue();
                // The settings action exists only from API 23. Below that, the click just
                // dismisses the dialog. The result comes back to MainActivity under request code
                // 1996.
                if (Build.VERSION.SDK_INT >= 23) {
                    hostActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + hostActivity.getPackageName())), 1996);
                }
                break;
        }
    }

}
