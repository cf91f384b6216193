/*
 * Pairs a ViewModel class with an initializer. The constructor assigns the same shared c0$d.r
 * instance to every entry, using an unchecked cast, whatever class is given.
 */
package app.viewmodel;

import androidx.lifecycle.c0$d;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.ViewModel;


public final class InitializerEntry<T extends ViewModel> {
    public final Class<T> viewModelClass;
    public final Function1<CreationExtras, T> initializer;

    public InitializerEntry(Class viewModelClass) {
        c0$d initializer = c0$d.r;
        this.viewModelClass = viewModelClass;
        this.initializer = (Function1<CreationExtras, T>) (Function1) initializer;
    }
}
