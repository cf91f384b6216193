package app.actions;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.others.OthersActivity;

/** Done and back buttons; kind picks the screen that target is. */
public final class DoneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DoneClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((OthersActivity) target).onBackPressed();
                break;
        }
    }
}
