/*
 * Adapts a Kotlin one-argument function into a lifecycle Observer, so every changed value is
 * passed straight to that function.
 */
package app.listeners;


import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Observer;



public final class FunctionObserver implements Observer {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        Function1 function = this.function;
        function.invoke(value);
    }
}
