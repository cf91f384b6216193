/*
 * Handles a tap on a surround row by recording the tapped position as the adapter's selection and
 * forwarding the effect and position to onItemSelected, but only when the position differs from
 * the current selection.
 */
package app.surround;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SurroundSelectListener extends Lambda implements Function2 {
    public final SurroundAdapter adapter;

    public SurroundSelectListener(SurroundAdapter surroundAdapter) {
        super(2);
        this.adapter = surroundAdapter;
    }

    @Override
    public final Object invoke(Object index, Object item) {
        int position = ((Number) index).intValue();
        SurroundEffect surroundEffect = (SurroundEffect) item;
        Intrinsics.checkNotNullParameter(surroundEffect, "surround");
        SurroundAdapter surroundAdapter = this.adapter;
        // Tapping the already selected row does nothing, so the effect is not reloaded; for
        // example, with selectedIndex 2, a tap at 2 returns at once.
        if (surroundAdapter.selectedIndex != position) {
            surroundAdapter.selectedIndex = position;
            surroundAdapter.onItemSelected.invoke(surroundEffect, position);
        }
        return Unit.INSTANCE;
    }
}
