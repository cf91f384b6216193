/*
 * Shows a dialog that cannot be cancelled and asks for a permission. createBinding inflates the
 * layout and checks its required views. onViewReady then gives the Allow and Cancel buttons
 * listeners built with 4 and 5 and this dialog, and onDestroyView empties the view cache after the
 * superclass tears down the view.
 */
package app.notification;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talviria.musicrecorder.voicechanger.R;

import java.util.LinkedHashMap;

import app.binding.DialogNotifyPermissionBinding;
import app.handlers.DialogClickHandler;
import app.listeners.MultiClickListener;
import app.ui.base.BaseBindingFragment;

public final class NotifyPermissionDialog extends BaseBindingFragment<DialogNotifyPermissionBinding> {

    public static final int DEFAULT_STATE = 0;

    /**
     * Nothing in this class adds to it; clearCache empties it.
     */
    public LinkedHashMap viewCache= new LinkedHashMap();

    @Override
    public void onViewInit() {
        // Back presses and outside touches do not dismiss it, so it closes only through code.
        setCancelable(false);
    }

    @Override
    public void onViewReady() {
        ((DialogNotifyPermissionBinding)(ViewBinding)this.binding.getValue()).
                btnAllow.setOnClickListener(new DialogClickHandler(4, this));
        ((DialogNotifyPermissionBinding)(ViewBinding)this.binding.getValue()).
                btnCancel.setOnClickListener(new MultiClickListener(5, this));
    }

    
    @Override
    public DialogNotifyPermissionBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, so the root must itself be a ConstraintLayout for the cast
        // below.
        View view = layoutInflater.inflate(R.layout.dialog_notify_permission, null, false);

        // Required views are checked in order. id keeps the ID of the view being tried, so the
        // exception names the first missing one.
        int id = R.id.btnAllow;
        AppCompatTextView btnAllow = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (btnAllow != null) {
            id = R.id.btnCancel;
            AppCompatTextView btnCancel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (btnCancel != null) {
                id = R.id.tvDes2;
                AppCompatTextView tvDes2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (tvDes2 != null) {
                    id = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (tvTitle != null) {
                        // A binding is returned only when tvDes2 and tvTitle also exist, although
                        // the binding takes just the root and the two buttons.
                        return new DialogNotifyPermissionBinding((ConstraintLayout) view, btnAllow, btnCancel);
                        }
                }
            }
        }
        // For example, when btnAllow is found but btnCancel is not, id still holds R.id.btnCancel
        // and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @Override
    public void onDestroyView() {
        // The view cache is emptied after the superclass onDestroyView(), so it holds no views once this
        // returns.
        super.onDestroyView();
        this.clearCache();
    }


    @Override
    public void clearCache() {
        this.viewCache.clear();
    }

}
