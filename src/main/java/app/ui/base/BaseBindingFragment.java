/*
 * Base dialog fragment whose view comes from a ViewBinding that the subclass builds in
 * createBinding. The binding is made lazily and its root becomes the fragment's view.
 * onViewCreated then calls onViewInit and onViewReady in that order. onStart makes the dialog
 * window transparent, full width and wrapped in height, and show does nothing when a fragment with
 * the same tag already exists.
 */
package app.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.viewbinding.ViewBinding;

/**
 * T must extend ViewBinding, because the root view comes from getRoot().
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends DialogFragment {
    /**
     * The first getValue calls createBinding and every later call returns that same binding
     * object.
     */
    public final Lazy binding = LazyKt.lazy(this::createBinding);
    public LinkedHashMap cache = new LinkedHashMap();

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        createBinding();
        // The cast is needed because the Lazy field is raw.
        return ((ViewBinding) binding.getValue()).getRoot();
    }

    public abstract T createBinding();

    public void onViewInit() {
        // override ở child
    }

    @Override
    public final void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // onViewInit always runs before onViewReady, so a subclass can set up views there and rely
        // on them in onViewReady.
        onViewInit();
        onViewReady();
    }

    public void onViewReady() {
        // override ở child
    }

    public void clearCache() {
        cache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public final void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // This stops a second copy being added, for example when two quick taps both call show
        // with the same tag.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            super.show(fragmentManager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and both window steps
        // are then skipped.
        Window window = (dialog != null) ? dialog.getWindow() : null;

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
