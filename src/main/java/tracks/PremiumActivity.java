/*
 * Base activity that caches view lookups by id and sends a chosen track to the editor through an
 * interstitial ad. The editor opens only when the ad helper calls back. On start it reads flags
 * from the default preferences.
 */
package tracks;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.ads.InterstitialAdHelper;
import app.model.Track;
import app.ui.base.BaseActivity;

import java.util.LinkedHashMap;
import androidx.preference.PreferenceManager;

/**
 * Base for screens that open a picked track in the editor.
 */
public abstract class PremiumActivity extends BaseActivity {
    public LinkedHashMap cachedViews = new LinkedHashMap<>();

    public PremiumActivity() {
        new Handler();
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // The premium flags are read here, but their values are not used.
        if (!shared.getBoolean("premium", false)) {
            shared.getBoolean("premium_year", false);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        cachedViews.clear();
    }

    /**
     * A found view is stored on its first lookup and served from the map after that. Ids that
     * resolve to no view are not stored, so they are looked up again on every call. Clearing the
     * map forces fresh lookups.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        LinkedHashMap cachedViews = this.cachedViews;
        View view = (View) cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cachedViews.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * The editor is not started here; the callback starts it only when the ad helper reports the
     * ad closed.
     */
    public final void openInEditor(Track track) {
        InterstitialAdHelper.showInterstitialAd(this, new EditorLaunchCallback(this, track));
    }
}
