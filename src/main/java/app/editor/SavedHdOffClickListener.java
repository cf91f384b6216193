/*
 * Switches the save quality to SD when its button is clicked. The SD and HD buttons swap their
 * selected state and "saved_hd" is written as false to default preferences. The shared BooleanRef
 * is also cleared, so other holders of the same reference see the choice without rereading
 * preferences.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

public final class SavedHdOffClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Setting both buttons explicitly keeps exactly one of the pair selected.
        this.sdButton.setSelected(true);
        this.hdButton.setSelected(false);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putBoolean("saved_hd", false).apply();
        this.isSavedHd.element = false;
    }

    public SavedHdOffClickListener(FrameLayout sdButton, FrameLayout hdButton, MusicEditorActivity activity, Ref.BooleanRef isSavedHd) {
        this.sdButton = sdButton;
        this.hdButton = hdButton;
        this.activity = activity;
        this.isSavedHd = isSavedHd;
    }

    public final FrameLayout sdButton;
    public final FrameLayout hdButton;
    public final MusicEditorActivity activity;
    public final Ref.BooleanRef isSavedHd;
}
