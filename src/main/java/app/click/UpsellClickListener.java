/*
 * Serves two kinds of click, chosen by type. Type 0 opens a store link for a RedirectLink's
 * package from the side menu's activity. Any other type sends the music editor to the premium
 * screen and closes an AlertDialog. host and target are kept as broad types and cast inside
 * onClick, so each type needs its matching pair.
 */
package app.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.util.AppHelper;

import app.remoteconfig.RedirectLink;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

public final class UpsellClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Declared as KeyEvent.Callback, a type satisfied both by NavigationController as a View and
     * by MusicEditorActivity as an Activity.
     */
    public final KeyEvent.Callback host;
    public final Object target;


    /**
     * Note the argument order: host, target, then type.
     */
    public UpsellClickListener(KeyEvent.Callback host, Object target, int type) {
        this.type = type;
        this.host = host;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // host must be the side menu and target a RedirectLink. Nothing happens while the
            // menu has no activity.
            case 0:
                NavigationController menu = (NavigationController) this.host;
                RedirectLink redirectLink = (RedirectLink) this.target;

                android.app.Activity mainActivity = menu.getActivity();
                if (mainActivity != null) {
                    AppHelper.openStoreLink(1, mainActivity, redirectLink.packageName);
                }
                break;
            // host must be a MusicEditorActivity and target an AlertDialog. Playback pauses,
            // the premium screen opens with request code 1, and the dialog closes.
            default:
                MusicEditorActivity editorActivity = (MusicEditorActivity) this.host;
                Dialog dialog = (AlertDialog) this.target;

                editorActivity.pauseEffect();
                Intent premiumIntent = new Intent(editorActivity, PremiumUpdateActivity.class);
                // Request code 1 lets the editor's onActivityResult tell the premium screen's
                // result apart from other results.
                editorActivity.startActivityForResult(premiumIntent, 1);
                // The dialog is dismissed only after the start call returns, so it stays shown
                // until the premium screen has been requested.
                dialog.dismiss();


                break;


        }

    }


}
