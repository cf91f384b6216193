/*
 * Does the same as the SD listener but for HD. A click marks the HD button selected and the SD
 * button not, and saves "saved_hd" as true in default preferences. It also sets the shared
 * BooleanRef, so code holding the same reference reads HD as the current choice.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class SavedHdOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Both states are set, so the pair never shows two selections, whichever one was selected
        // before.
        this.hdButton.setSelected(true);
        this.sdButton.setSelected(false);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putBoolean("saved_hd", true).apply();
        this.isSavedHd.element = true;
    }

    public SavedHdOnClickListener(FrameLayout hdButton, FrameLayout sdButton, MusicEditorActivity activity, Ref.BooleanRef isSavedHd) {
        this.hdButton = hdButton;
        this.sdButton = sdButton;
        this.activity = activity;
        this.isSavedHd = isSavedHd;
    }

    public final FrameLayout hdButton;
    public final FrameLayout sdButton;
    public final MusicEditorActivity activity;
    public final Ref.BooleanRef isSavedHd;
}
