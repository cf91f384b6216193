/*
 * Holds a View together with a Presenter, in two mutable fields.
 */
package app.view;

import android.view.View;

public final class ViewHolder {
    public View view;
    public Presenter presenter;

    public ViewHolder(Presenter presenter, View view) {
        this.view = view;
        this.presenter = presenter;
    }
}
