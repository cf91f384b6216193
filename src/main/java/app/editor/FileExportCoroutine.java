package app.editor;

import ac.e_2;
import ac.g_2;
import app.model.Track;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import ec.p_2;
import app.eventloop.a0_2;
import s9.a_2;
import wb.f_2;
import yb.d_2;

/**
 * Suspend body that saves the track on the activity. It has no suspension point, so it runs
 * straight through in one step.
 */
@e_2(c = "com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity$handleFileExport$1", f = "MusicEditorActivity.kt", l = {}, m = "invokeSuspend")
public final class FileExportCoroutine extends g_2 implements p_2 {

    public final Track track;
    public final MusicEditorActivity activity;


    public FileExportCoroutine(MusicEditorActivity activity, Track track, d_2<? super FileExportCoroutine> continuation) {
        super(continuation);
        this.activity = activity;
        this.track = track;
    }


    @Override
    public final Object f(Object result) {
        a_2.h(result);
        MusicEditorActivity musicEditorActivity = this.activity;
        Track track = this.track;
        int defaultFlag = MusicEditorActivity.DEFAULT_FLAG;

        musicEditorActivity.saveTrack(track);
        return f_2.a;
    }


    @Override
    public final d_2<f_2> c(Object value, d_2<?> continuation) {
        // Each call builds a fresh instance bound to the new continuation, carrying the same
        // activity and track.
        return (d_2<f_2>) (d_2) new FileExportCoroutine(this.activity, this.track, (d_2) continuation);
    }


    @Override
    public final Object b(Object scope, Object continuation) {
        // Runs f directly on the new copy, so saveTrack executes on the calling thread before this
        // returns.
        FileExportCoroutine coroutine = (FileExportCoroutine) (Object) c((a0_2) scope, (d_2) continuation);
        f_2 unit = f_2.a;
        coroutine.f(unit);
        return unit;
    }

}
