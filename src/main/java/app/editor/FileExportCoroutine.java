package app.editor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.model.Track;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

/**
 * Coroutine body that shows the finished track on the activity (TaskRunnable kind 0). It has no
 * suspension point, so it runs straight through in one step.
 */
public final class FileExportCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Track track;
    public final MusicEditorActivity activity;


    public FileExportCoroutine(MusicEditorActivity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }


    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        MusicEditorActivity musicEditorActivity = this.activity;
        Track track = this.track;

        new TaskRunnable(0, musicEditorActivity, track).run();
        return Unit.INSTANCE;
    }
}
