package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    public final Lazy config = LazyKt.lazy(this::createConfig);

    public LinkedHashMap cache = new LinkedHashMap();

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = ((FragmentConfig) config.getValue()).layoutIdProvider.invoke();
        // Saved state wins whenever it is non-null. Otherwise the arguments are passed, and they
        // may also be null.
        readArguments(savedInstanceState != null ? savedInstanceState : getArguments());
        View view = (layoutId != 0) ? inflater.inflate(layoutId, container, false) : null;
        // The value is unboxed here, so a provider that returns null throws.
        if (((FragmentConfig) config.getValue()).hasEventBusProvider.invoke()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    public void readArguments(@Nullable Bundle bundle) {
        // override ở child
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // Order matters: views are set up first, then data is loaded, then observers are attached.
        setupViews();
        loadData();
        observeData();
    }

    public void setupViews() {
        // override ở child
    }

    public void loadData() {
        // override ở child
    }

    public void observeData() {
        // override ở child
    }

    /**
     * Views are cached by id after the first lookup; a null result is never stored, and the cache
     * is cleared with the view.
     */
    public View findViewCached(int resId) {
        View view = (View) cache.get(resId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(resId);
                if (view != null) {
                    cache.put(resId, view);
                }
                return view;
            }
            return null;
        }
        return view;
    }

    public void clearCache() {
        cache.clear();
    }

    @Override
    public void onDestroyView() {
        // This mirrors the check in onCreateView. The teardown order is unregister, then onDestroyHook,
        // then super, then the cache clear.
        if (((FragmentConfig) config.getValue()).hasEventBusProvider.invoke()) {
            EventBus.getDefault().unregister(this);
        }
        onDestroyHook();
        super.onDestroyView();
        clearCache();
    }

    public void onDestroyHook() {
        // override ở child
    }

    @NonNull
    public abstract FragmentConfig createConfig();

    @Override
    public final void onResume() {
        // The hook runs before super.onResume.
        onResumeHook();
        super.onResume();
    }
    public abstract void onResumeHook();
}
