package app.listeners;


import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;



/**
 * Each observed value is passed unchanged to function.
 */
public final class FunctionObserver implements Observer {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object p0) {
        Function1 function = this.function;
        int initialValue = PremiumUpdateActivity.INITIAL_VALUE;
        function.invoke(p0);
    }
}
