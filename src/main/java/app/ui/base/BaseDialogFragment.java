/*
 * Base dialog fragment driven by a FragmentConfig from the subclass. Its layout id picks the
 * layout to inflate, and its event-bus flag decides whether the fragment is registered with the
 * default EventBus while its view exists. createConfig runs once, on first use of config.
 * onCreateView inflates and registers, onViewCreated calls setupViews, and onDestroyView
 * unregisters before the cache is cleared. onStart makes the dialog window transparent and full
 * screen.
 */
package app.ui.base;

import android.app.Dialog;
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

import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment {

    public final Lazy config = LazyKt.lazy(this::createConfig);
    /**
     * The cast runs on first getValue and fails if the host activity is not MainActivity;
     * requireActivity throws if the fragment is not attached.
     */
    public final Lazy mainActivity = LazyKt.lazy(() -> (MainActivity) requireActivity());
    /**
     * This is the same Lazy object, so both names share one resolved activity.
     */
    public final Lazy mainActivityLazy = mainActivity;
    public LinkedHashMap cache = new LinkedHashMap();

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = ((FragmentConfig) this.config.getValue()).layoutIdProvider.invoke();
        // A layout id of 0 gives a null view instead of inflating.
        View view = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        // onDestroyView repeats this check before calling unregister, so hasEventBusProvider must give the
        // same answer both times.
        if (((FragmentConfig) this.config.getValue()).hasEventBusProvider.invoke().booleanValue()) {
            // EventBus throws when a registered class declares no @Subscribe methods, so a
            // subclass that turns the flag on must declare one.
            EventBus.getDefault().register(this);
        }

        return view;
    }

    public void clearCache() {
        this.cache.clear();
    }

    @Override
    public void onDestroyView() {
        if (((FragmentConfig) this.config.getValue()).hasEventBusProvider.invoke().booleanValue()) {
            // Unregistering comes before super.onDestroyView, so no event is delivered to a
            // fragment whose view is being torn down.
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
        this.clearCache();
    }

    @NonNull
    public abstract FragmentConfig createConfig();

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Colour 0 has zero alpha, so the window background is fully transparent.
                ColorDrawable background = new ColorDrawable(0);
                window.setBackgroundDrawable(background);
                // -1 is MATCH_PARENT for both width and height, so unlike BaseBindingFragment the
                // dialog fills the screen.
                window.setLayout(-1, -1);
            }
        }

    }

    @Override
    public final void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        // Only show when no fragment with this tag is attached yet
        if (fragmentManager.findFragmentByTag(tag) == null) {
            // This overload adds the fragment to the new transaction and commits it itself.
            show(fragmentManager.beginTransaction(), tag);
        }

    }

    @Override
    public final void onResume() {
        // The subclass hook runs before super.onResume, not after it.
        this.onResumeHook();
        super.onResume();
    }

    @Override
    public final void onViewCreated(@NonNull View view,
                                    @Nullable Bundle savedInstanceState) {
        setupViews();
    }

    public void setupViews() {
        // override ở child
    }

    public abstract void onResumeHook();
}
