package app.main.listeners;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import app.search.SearchField;

/**
 * kind picks the action and fixes owner's type: 0 needs a MainActivity, anything else a
 * SearchField. A mismatch throws ClassCastException.
 */
public final /* synthetic */ class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public /* synthetic */ DelayedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                int i = MainActivity.DEFAULT_INDEX;
                activity.isNavigating = true;
                return;
            default:
                ((SearchField) owner).setActive(true);
                return;
        }
    }
}
