package app.effect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import app.editor.EffectAdapter;
import app.editor.EffectsPanel;
import events.EffectChangedEvent;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentConfig;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;


/**
 * Shows two effect lists, each with its own adapter, and refreshes both when a EffectChangedEvent
 * arrives.
 */
public final class EffectEditorFragment extends BaseFragment {
    public EffectAdapter effectsAdapter;
    public EffectsPanel secondaryAdapter;

    public EffectEditorFragment() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onResumeHook() {
    }


    @Override
    public final void setupViews() {
        // Both adapters need requireActivity() to return a MusicEditorActivity; otherwise the cast throws.
        this.effectsAdapter = new EffectAdapter((MusicEditorActivity)requireActivity());
        this.secondaryAdapter = new  EffectsPanel((MusicEditorActivity)requireActivity());
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rv_effects1);
        recyclerView.setAdapter(this.effectsAdapter);
        recyclerView = (RecyclerView)this.findCachedView(R.id.rv_effects2);
        recyclerView.setAdapter(this.secondaryAdapter);
    }

    @Override
    public final FragmentConfig createConfig() {
        return new FragmentConfig(EffectEditorLayoutSupplier.INSTANCE, TrueSupplier.INSTANCE);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(EffectChangedEvent event) {
        // Adapters stay null until setupViews runs, so an event arriving earlier does nothing.
        RecyclerView.Adapter adapter = this.effectsAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        adapter = this.secondaryAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache makes later lookups query getView() again instead of returning stale views.
        this.clearCache();
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    // Looks up a view in the fragment's root view and caches it by id
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View)cache.get(id);
        // Failed lookups are not cached, so a later call tries again.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }

            // Null when getView() is null or no view has this id.
            view = null;
        }

        return view;
    }

    public LinkedHashMap viewCache;
}
