package app.listeners;

import androidx.lifecycle.u_2;

import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;

import ec.l_2;

import fc.f_2;

/**
 * Each observed value is passed unchanged to function.
 */
public final class FunctionObserver implements u_2 {
    public final l_2 function;

    public FunctionObserver(l_2 function) {
        this.function = function;
    }

    @Override
    public final void b(Object p0) {
        l_2 function = this.function;
        int initialValue = PremiumUpdateActivity.INITIAL_VALUE;
        f_2.e(function, "$tmp0");
        function.c(p0);
    }
}
