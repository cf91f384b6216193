/*
 * Holds the root constraint layout and its one button, so callers reach both views without
 * repeated lookups; getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GenreBinding implements ViewBinding {
    public final Button actionButton;
    public final ConstraintLayout rootLayout;

    public GenreBinding(ConstraintLayout rootLayout, Button actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
