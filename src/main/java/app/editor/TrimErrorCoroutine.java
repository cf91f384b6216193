/*
 * Runs as a coroutine body when audio trimming fails: it shows a long toast with the cannot-cut
 * message, closes the trim dialog and returns Unit.
 */
package app.editor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.widget.Toast;

import com.talviria.musicrecorder.voicechanger.R;

public final class TrimErrorCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TrimMusicDialogFragment fragment;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // requireContext throws IllegalStateException if the fragment is no longer attached, so
        // this must run while the dialog is still shown.
        Toast.makeText(fragment.requireContext(), R.string.msg_cant_cut_audio, Toast.LENGTH_LONG).show();
        fragment.dismiss();
        return Unit.INSTANCE;
    }

    public TrimErrorCoroutine(TrimMusicDialogFragment fragment) {
        this.fragment = fragment;
    }
}
