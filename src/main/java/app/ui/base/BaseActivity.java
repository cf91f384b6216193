/*
 * Template for the app's activities. onCreate asks the subclass for its FragmentConfig, inflates
 * the layout it names, runs the empty hook methods and registers on the default EventBus when
 * asked; onDestroy releases data and undoes the registration. It also caches view lookups by id
 * and reports whether fragment state may still change.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;

/**
 * Base of the app's screens. The subclass supplies its layout and whether it listens on the
 * EventBus through initViewTools(); onCreate then runs extractData, initConfiguration,
 * initListener and initTask in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private FragmentConfig viewTools;
    private final LinkedHashMap<Integer, View> baseViewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewTools must run before setContentView, since the layout id comes from the config
        // it returns. viewTools is read again in onDestroy.
        viewTools = initViewTools();
        setContentView(viewTools.layoutIdProvider.invoke());
        // Saved state wins; a fresh start reads the intent extras instead.
        extractData(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        initConfiguration(savedInstanceState);
        initListener();
        initTask();
        // Registration comes last, so no event reaches the screen before its setup hooks have run.
        // EventBus rejects a registered class that has no @Subscribe methods.
        if (viewTools.hasEventBusProvider.invoke()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        releaseData();
        // The null check covers a destroy when onCreate never set viewTools. Unregister reads the
        // same flag, so it pairs with the register in onCreate.
        if (viewTools != null && viewTools.hasEventBusProvider.invoke()) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing drops the cached View references so they do not outlive the screen.
        _$_clearFindViewByIdCache();
        super.onDestroy();
    }

    @NonNull
    public abstract FragmentConfig initViewTools();

    public void extractData(@Nullable Bundle bundle) {
    }

    public void initConfiguration(@Nullable Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initTask() {
    }

    public void releaseData() {
    }

    /** True while fragment transactions and dialogs may still be committed. */
    public final boolean canChangeFragmentManagerState() {
        // After state is saved, a fragment commit throws IllegalStateException, so callers check
        // this first.
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    public View _$_findCachedViewById(int id) {
        View view = baseViewCache.get(id);
        // A missing view is not cached, so later calls look it up again. Found views stay cached
        // until onDestroy clears the cache.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                baseViewCache.put(id, view);
            }
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        baseViewCache.clear();
    }
}
