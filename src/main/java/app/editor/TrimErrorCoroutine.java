package app.editor;

import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;

/**
 * Shows the cut-failed message and closes the dialog. TrimMusicCoroutine uses it for any exception
 * during trimming or saving.
 */
@ac.e_2(
        c = "com.talviria.musicrecorder.voicechanger.screen.editor.TrimMusicDialogFragment$trimMusicScope$1$3",
        f = "TrimMusicDialogFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TrimErrorCoroutine extends ac.g_2 implements ec.p_2 {
    public final TrimMusicDialogFragment fragment;

    @Override
    public final Object f(Object result) {
        s9.a_2.h(result);
        // This is the same message the other failure paths in TrimMusicCoroutine show.
        Toast.makeText(fragment.requireContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_LONG).show();
        fragment.dismiss();
        return wb.f_2.a;
    }

    @Override
    public final yb.d_2<wb.f_2> c(Object value, yb.d_2<?> completion) {
        return (yb.d_2<wb.f_2>) (yb.d_2) new TrimErrorCoroutine(fragment, completion);
    }

    // Builds a fresh copy through c and runs its body right away.
    @Override
    public final Object b(Object scope, Object completion) {
        TrimErrorCoroutine coroutine = (TrimErrorCoroutine) (Object) c(scope, (yb.d_2) completion);
        wb.f_2 unit = wb.f_2.a;
        coroutine.f(unit);
        return unit;
    }

    public TrimErrorCoroutine(TrimMusicDialogFragment fragment, yb.d_2 completion) {
        super(completion);
        this.fragment = fragment;
    }
}
