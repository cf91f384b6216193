package app.effectlist;

import android.view.View;

/**
 * Set on the start-edit-effects button by EffectedListFragment.
 */
public final class EditEffectsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        final int flag = EffectedListFragment.EMPTY_FLAG;
    }
}
