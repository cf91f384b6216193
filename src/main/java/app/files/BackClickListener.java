package app.files;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.files.FileActivity;

/** Back buttons; kind picks the screen that target is. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // the file browser: up one folder, or out at the storage root
                ((FileActivity) target).onBackPressed();
                break;
        }
    }
}
