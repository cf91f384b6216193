/*
 * Holds the notify-permission dialog's root ConstraintLayout and its allow and cancel text views.
 * All three are passed in already inflated, so the binding does no lookup of its own. getRoot
 * simply returns the stored root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_notify_permission. */
public final class DialogNotifyPermissionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView btnAllow;
    public final AppCompatTextView btnCancel;

    public DialogNotifyPermissionBinding(ConstraintLayout root, AppCompatTextView btnAllow, AppCompatTextView btnCancel) {
        this.root = root;
        this.btnAllow = btnAllow;
        this.btnCancel = btnCancel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
