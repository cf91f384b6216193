package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one inflated genre layout; getRoot returns the root layout given at
 * construction.
 */
public final class GenreBinding implements v1.a_2 {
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
