/*
 * Shows a screen for choosing where to open audio from, built on BaseActivity's setup hooks.
 * initConfiguration tints the status bar, sets the title, loads an animated asset image and fills
 * the ad area, while initListener gives each source button its own listener object. The ad area
 * holds a banner card and a "more apps" card, and it appears only when neither premium preference
 * is set and RemoteConfig reports it has loaded. refreshAdViews decides this at setup and again
 * for each HomeLoadedEvent, and onResume re-hides everything for premium users. Every view lookup
 * goes through viewCache.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.util.AppHelper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import screen.click.ActionClickListener;
import screen.click.BannerClickListener;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentConfig;

import app.click.DialogClickListener;
import app.click.MultiActionClickListener;
import app.click.PermissionClickListener;
import app.click.PremiumClickListener;
import app.click.ScreenClickListener;
import app.click.MultiScreenClickListener;
import app.click.TrackClickListener;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.ads.AdsActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import events.HomeLoadedEvent;


import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.listeners.ActivityClickListener;
import app.listeners.ClickDispatcher;

import app.moreapps.MoreAppsAdapter;

import org.greenrobot.eventbus.ThreadMode;


import app.remoteconfig.RedirectApp;
import app.remoteconfig.RedirectLink;
import app.remoteconfig.RemoteConfig;
import org.greenrobot.eventbus.Subscribe;
import androidx.preference.PreferenceManager;
import com.bumptech.glide.Glide;

public final class AudioPickerActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    /**
     * Maps a boxed view id to the View that findViewById returned, so repeated lookups skip the
     * view-tree search; _$_clearFindViewByIdCache empties it.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public final View _$_findCachedViewById(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(id));
        // Only non-null results are stored, so an id that is absent from the layout is searched
        // again on every call and yields null each time.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void initConfiguration(Bundle bundle) {
        Window window = getWindow();
        // The status bar is tinted only when a window is present, so setup continues without it.
        if (window != null) {
            AppHelper.setStatusBarColor(window, this, R.color.md_amber_A400);
        }
        // Glide loads the GIF from the app's assets folder, so the watch-ads button shows an
        // animation instead of a still icon.
        Glide.with(this).load("file:///android_asset/ic_ads.gif").into((AppCompatImageView) _$_findCachedViewById(R.id.btn_watch_ads));
        ((TextView) _$_findCachedViewById(R.id.tv_title)).setText(R.string.open_an_audio);
        // The ad area is first decided here, once the views exist; onHomeLoaded repeats the
        // decision later.
        refreshAdViews();
    }

    @Override
    public final void initListener() {
        // The base setup runs before this screen's own click handlers are attached.
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_purchase_premium)).setOnClickListener(new ScreenClickListener(2, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_watch_ads)).setOnClickListener(v -> startActivity(new Intent(this, AdsActivity.class)));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_back)).setOnClickListener(new DialogClickListener(1, this));
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_search)).setOnClickListener(new TrackClickListener(1, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.btn_all_tracks)).setOnClickListener(new PermissionClickListener(1, this));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_artists)).setOnClickListener(new MultiScreenClickListener(2, this));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_genres)).setOnClickListener(new PremiumClickListener(1, this));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_album)).setOnClickListener(new MultiActionClickListener(this, 2));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_other)).setOnClickListener(new ActivityClickListener(1, this));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_folder)).setOnClickListener(new ActionClickListener(0, this));
        ((LinearLayoutCompat) _$_findCachedViewById(R.id.btn_file)).setOnClickListener(new ClickDispatcher(1, this));
    }

    @Override
    public final FragmentConfig initViewTools() {
        // Both providers are stateless singletons: the first yields the layout id fragment_library
        // and the second yields Boolean.TRUE.
        return new FragmentConfig(LayoutIdProvider.INSTANCE, TrueProvider.INSTANCE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A user counts as premium when either the "premium" or the "premium_year" flag is true;
        // both default to false when unset.
        if (preferences.getBoolean("premium", false) || preferences.getBoolean("premium_year", false)) {
            ((AppCompatImageView) _$_findCachedViewById(R.id.btn_purchase_premium)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.layout_banner)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.layout_more)).setVisibility(View.GONE);
            // Returning here keeps the purchase button hidden; for non-premium users only that
            // button is re-shown, and the card visibility stays as refreshAdViews left it.
            return;
        }
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_purchase_premium)).setVisibility(View.VISIBLE);
    }

    public final void refreshAdViews() {
        ArrayList<RedirectApp> bannerApps;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both cards are hidden while the user is premium or the remote config has not loaded, so
        // no stale or empty promotion appears.
        if ((preferences.getBoolean("premium", false) || preferences.getBoolean("premium_year", false)) || !RemoteConfig.configLoaded) {
            ((CardView) _$_findCachedViewById(R.id.layout_banner)).setVisibility(View.GONE);
            ((CardView) _$_findCachedViewById(R.id.layout_more)).setVisibility(View.GONE);
            return;
        }
        // The banner needs the feature flag and at least one app; only the first entry is used,
        // and a "banner_show" analytics event with no parameters is logged each time it is shown.
        if (RemoteConfig.bannerEnabled && !(bannerApps = RemoteConfig.bannerApps).isEmpty()) {
            FirebaseAnalytics.getInstance(this).logEvent("banner_show", null);
            RedirectApp redirectApp = (RedirectApp) bannerApps.get(0);
            RedirectApp redirectApp2 = redirectApp;
            Glide.with(this).load(redirectApp2.banner).into((AppCompatImageView) _$_findCachedViewById(R.id.iv_banner));
            // The click target is btn_banner rather than the image, and its listener receives the
            // same app whose banner was loaded.
            _$_findCachedViewById(R.id.btn_banner).setOnClickListener(new BannerClickListener(redirectApp2, this));
            ((CardView) _$_findCachedViewById(R.id.layout_banner)).setVisibility(View.VISIBLE);
        } else {
            ((CardView) _$_findCachedViewById(R.id.layout_banner)).setVisibility(View.GONE);
        }
        // The more-apps card shows packageLinks in a horizontal list; an enabled flag with an
        // empty list still falls through to hiding the card.
        if (RemoteConfig.moreFragmentEnabled) {
            ArrayList<RedirectLink> packageLinks = RemoteConfig.packageLinks;
            if (!packageLinks.isEmpty()) {
                ((CardView) _$_findCachedViewById(R.id.layout_more)).setVisibility(View.VISIBLE);
                ((RecyclerView) _$_findCachedViewById(R.id.rv_more)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                ((RecyclerView) _$_findCachedViewById(R.id.rv_more)).setAdapter(new MoreAppsAdapter(packageLinks));
                // Returning skips the hide below, which runs in every other case.
                return;
            }
        }
        ((CardView) _$_findCachedViewById(R.id.layout_more)).setVisibility(View.GONE);
    }

    /**
     * Main-thread delivery is required because the handler changes view visibility and adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onHomeLoaded(HomeLoadedEvent homeLoadedEvent) {
        refreshAdViews();
    }

    @Override
    public final void releaseData() {
    }
}
