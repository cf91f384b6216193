/*
 * One click listener class serves three screens. kind selects what onClick does, and target must
 * be the type that case casts it to. Kind 0 sends a back press to an activity, 1 launches the trim
 * coroutine, and 2 starts recording. Any other kind does nothing.
 */
package app.actions;

import android.app.Activity;
import android.view.View;

import app.editor.TrimMusicCoroutine;
import app.editor.TrimMusicDialogFragment;
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // a picker screen's back button (others, files: up one folder or out at the storage root)
                ((Activity) target).onBackPressed();
                break;
            case 1: {
                // Trim dialog's done button: the trim runs on the dialog's main scope.
                TrimMusicDialogFragment fragment = (TrimMusicDialogFragment) target;
                // The launched Job is stored in the dialog's trimJob. DEFAULT start schedules the
                // coroutine at once, on whatever dispatcher mainScope carries.
                fragment.trimJob = BuildersKt.launch(fragment.mainScope, EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new TrimMusicCoroutine(fragment));
                break;
            }
            case 2:
                ((RecordingActivity) target).startRecording();
                break;
        }
    }
}
