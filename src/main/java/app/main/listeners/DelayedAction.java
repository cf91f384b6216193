package app.main.listeners;

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

/**
 * kind picks the action and fixes owner's type: 0 needs a MainActivity. The other kind belonged to a
 * search field of a library merged into this class, which the app does not have; it does nothing.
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
                return;
        }
    }
}
