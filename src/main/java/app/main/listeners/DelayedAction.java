package app.main.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService;

/**
 * kind picks the action and fixes owner's type: 0 needs a MainActivity, 1 a RecordingService,
 * anything else a search field of a library merged into this class, which the app does not have,
 * so it does nothing. A mismatch throws ClassCastException.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public DelayedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                activity.isNavigating = true;
                return;
            case 1:
                RecordingService service = (RecordingService) owner;
                Toast toast = Toast.makeText(service, R.string.msg_recording_deleted, Toast.LENGTH_LONG);
                // getView may return null, so both styling steps are guarded and the toast still
                // shows unstyled.
                View view = toast.getView();
                if (view != null) {
                    view.setBackgroundResource(R.drawable.bg_toast);
                }
                View view2 = toast.getView();
                if (view2 != null) {
                    TextView textView = view2.findViewById(android.R.id.message);
                    if (textView != null) {
                        textView.setTextColor(Color.WHITE);
                    }
                }
                toast.show();
                return;
            default:
                return;
        }
    }
}
