package app.editor;

import app.adcore.AdRegistry;
import app.ads.InterstitialAdHelper;

@ac.e_2(c = "com.talviria.musicrecorder.voicechanger.screen.editor.TrimMusicDialogFragment$initListener$3$1", f = "TrimMusicDialogFragment.kt", l = {}, m = "invokeSuspend")
public final class TrimMusicCoroutine extends ac.g_2 implements ec.p_2 {
    public final TrimMusicDialogFragment fragment;

    public TrimMusicCoroutine(TrimMusicDialogFragment fragment, yb.d_2<? super TrimMusicCoroutine> completion) {
        super(completion);
        this.fragment = fragment;
    }

    // Coroutine body: shows the interstitial and hands the trim step to TrimMusicReadyListener.
    // The trim itself is launched from that callback, not here.
    @Override
    public final Object f(Object result) {
        s9.a_2.h(result);
        AdRegistry ad = InterstitialAdHelper.interstitialAd;
        InterstitialAdHelper.showInterstitialAd(this.fragment.requireActivity(), new TrimMusicReadyListener(this.fragment));
        return wb.f_2.a;
    }

    @Override
    public final yb.d_2<wb.f_2> c(Object value, yb.d_2<?> completion) {
        return (yb.d_2) (new TrimMusicCoroutine(this.fragment, (yb.d_2) completion));
    }

    @Override
    public final Object b(Object scope, Object completion) {
        return ((TrimMusicCoroutine) this.c(scope, (yb.d_2) completion)).f(wb.f_2.a);
    }
}
