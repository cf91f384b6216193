/*
 * Tab fragment built on BaseTabFragment's hooks. createConfig supplies the layout, setupViews
 * wires four buttons to click listeners, showNativeAd and hideNativeAd toggle a native ad
 * template, and onResumeHook hides the btn_pro button when a premium flag is set. Views are
 * reached through findCachedView, and its cache is cleared in onDestroyView so a recreated view
 * hierarchy never gets stale views.
 */
package app.voicechanger;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.listeners.OptionClickListener;
import app.listeners.PurchaseClickListener;
import app.ui.base.AlwaysFalseProvider;
import app.ui.base.FragmentConfig;
import app.ui.genre.ActionClickListener;
import app.ui.genre.ClickDispatcher;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.ads.native_ad.BigNativeTemplate;

import com.google.android.gms.ads.nativead.NativeAd;




import java.util.LinkedHashMap;

import tabhost.BaseTabFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.preference.PreferenceManager;

public final class VoiceChangerFragment extends BaseTabFragment {

    /**
     * Maps view ids to views found under getView(). The entries stay valid only while that view
     * exists.
     */
    public LinkedHashMap viewCache;

    public final void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for this id, otherwise looks it up under getView(). Returns null when getView() is
     * null or the id is not found. Only found views are cached, so a miss is looked up again on
     * the next call.
     */
    public final View findCachedView(int id) {
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View container = getView();
            if (container == null) {
                return null;
            }
            cached = container.findViewById(id);
            if (cached != null) {
                viewCache.put(id, cached);
                return cached;
            }
            return null;
        }
        return cached;
    }

    public VoiceChangerFragment() {
        super();
        viewCache = new LinkedHashMap();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed drops references to old views, so the next
        // findCachedView looks ids up again in the new hierarchy.
        clearViewCache();
    }

    /**
     * Each lookup is cast and used directly, so the inflated layout must contain all four ids. A
     * missing id makes findCachedView return null here.
     */
    @Override
    public final void setupViews() {
        ((FrameLayout) findCachedView(R.id.btn_navigation)).setOnClickListener(
                new OptionClickListener(3, this));
        ((FrameLayout) findCachedView(R.id.btn_record)).setOnClickListener(
                new PurchaseClickListener(3, this));
        ((FrameLayout) findCachedView(R.id.btn_open_audio)).setOnClickListener(
                new ClickDispatcher(3, this));
        ((LinearLayoutCompat) findCachedView(R.id.btn_pro)).setOnClickListener(
                new ActionClickListener(this, 2));
    }

    @Override
    public final FragmentConfig createConfig() {
        // The layout id is supplied lazily through LayoutProvider rather than as a plain int.
        return new FragmentConfig(LayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void showNativeAd(NativeAd nativeAdData) {
        BigNativeTemplate bigNativeTemplate = (BigNativeTemplate) findCachedView(
                R.id.big_native_template);
        // The view is made visible before the ad is bound to it.
        if (bigNativeTemplate != null) bigNativeTemplate.setVisibility(View.VISIBLE);
        // A second lookup of the same id, which the cache answers with the view found just above.
        BigNativeTemplate bigNativeTemplate2 = (BigNativeTemplate) findCachedView(
                R.id.big_native_template);
        if (bigNativeTemplate2 != null) bigNativeTemplate2.bindAd(nativeAdData);
    }

    @Override
    public final void hideNativeAd() {
        BigNativeTemplate bigNativeTemplate = (BigNativeTemplate) findCachedView(
                R.id.big_native_template);
        // The hidden template takes up no layout space.
        if (bigNativeTemplate != null) bigNativeTemplate.setVisibility(View.GONE);
    }

    @Override
    public final void onResumeHook() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
        Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(context)");
        // Either flag counts as premium, and each defaults to false. With neither stored, the
        // button is shown.
        boolean hasPremium = prefs.getBoolean("premium", false);
        boolean hasYearlyPremium = prefs.getBoolean("premium_year", false);
        if (hasPremium || hasYearlyPremium) {
            ((LinearLayoutCompat) this.findCachedView(R.id.btn_pro)).setVisibility(View.GONE);
        } else {
            ((LinearLayoutCompat) this.findCachedView(R.id.btn_pro)).setVisibility(View.VISIBLE);
        }
    }

    public static final class LayoutProvider extends Lambda implements Function0 {
        public static final LayoutProvider INSTANCE;

        static {
            // One shared instance, since the lambda holds no state.
            INSTANCE = new LayoutProvider();
        }

        public LayoutProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Returned boxed as an Integer, because Function0.invoke returns Object.
            return R.layout.fragment_voice_changer;
        }
    }

    static {
        // The field gets its value here, so it reads 0 once the class is initialized.
        DEFAULT_INDEX = 0;
    }

    public static final int DEFAULT_INDEX;
}
