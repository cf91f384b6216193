/*
 * Shows a premium screen with a lifetime offer and a yearly offer, and keeps two premium flags in
 * the default shared preferences in line with what billing reports. initConfiguration must run
 * after userViewModelFactory is set. It builds the PremiumUpdateViewModel and observes three of
 * its streams with this activity as owner. The product list decides which offer buttons, prices
 * and network-error labels show. The list of owned product ids rewrites the "premium" and
 * "premium_year" flags. Single purchase updates mark the bought offer, show a toast and may close
 * the screen. Every view lookup goes through a per-activity cache of findViewById results.
 */
package com.talviria.musicrecorder.voicechanger.screen.Premium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.talviria.musicrecorder.voicechanger.R;
import com.android.billingclient.api.ProductDetails;

import app.billing.BillingRepository;
import app.billing.BillingStatus;
import billing.PurchaseEvents;
import app.billing.PurchaseResultEvent;
import billing.PurchaseSuccess;
import billing.PurchaseUpdate;
import app.listeners.FunctionObserver;
import app.listeners.HiltActivityBase;
import app.listeners.MultiClickListener;
import app.listeners.OptionClickListener;
import app.listeners.PremiumUpdateViewModelFactory;
import app.listeners.PurchaseClickListener;
import app.ui.base.AlwaysFalseProvider;
import app.ui.base.FragmentConfig;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import events.EventObserver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.preference.PreferenceManager;

public final class PremiumUpdateActivity extends HiltActivityBase {
    /**
     * Must be assigned before initConfiguration runs; if it is null there, the method throws an
     * uninitialized-property exception.
     */
    public PremiumUpdateViewModelFactory userViewModelFactory;
    public PremiumUpdateViewModel viewModel;
    /**
     * Maps a boxed view id to the view found for it; filled lazily by _$_findCachedViewById and
     * emptied by _$_clearFindViewByIdCache.
     */
    public LinkedHashMap cachedViews = new LinkedHashMap();
    public static final int INITIAL_VALUE = 0;

    /**
     * After clearing, the next lookups go back to findViewById against the current layout.
     */
    @Override
    public final void _$_clearFindViewByIdCache() {
        cachedViews.clear();
    }

    /**
     * Returns the cached view, or looks the id up and stores it. Only non-null results are stored,
     * so an id that is missing from the layout is searched again on every call and always yields
     * null.
     */
    @Override
    public final View _$_findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.cachedViews;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /** The studio's name for Starter.start. */
    public static void start(Context context) {
        Starter.start(context);
    }

    public static final class Starter {
        /**
         * Starts a new PremiumUpdateActivity on every call; the intent carries no extras and no
         * flags.
         */
        public static void start(Context context) {
            context.startActivity(new Intent(context, PremiumUpdateActivity.class));
        }
    }

    /**
     * Builds a new config on every call from two shared singleton providers.
     */
    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(PremiumUpdateLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    /**
     * The three button views are cast and used without a null check, so btn_clear,
     * btn_purchase_pro and btn_purchase_pro_yearly must exist in the layout, or setOnClickListener
     * throws a NullPointerException.
     */
    @Override
    public final void initListener() {
        super.initListener();
        ((AppCompatImageView) _$_findCachedViewById(R.id.btn_clear)).setOnClickListener(new MultiClickListener(0, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.btn_purchase_pro)).setOnClickListener(new OptionClickListener(0, this));
        ((ConstraintLayout) _$_findCachedViewById(R.id.btn_purchase_pro_yearly)).setOnClickListener(new PurchaseClickListener(0, this));
    }

    @Override
    public final void initConfiguration(Bundle bundle) {
        // Base setup runs first, so the layout is present before any lookup. tv7 then gets
        // LinkMovementMethod so that links in its text respond to taps.
        super.initConfiguration(bundle);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv7)).setMovementMethod(LinkMovementMethod.getInstance());
        PremiumUpdateViewModelFactory premiumUpdateViewModelFactory = this.userViewModelFactory;
        if (premiumUpdateViewModelFactory != null) {
            // ViewModelProvider keeps one PremiumUpdateViewModel per activity across configuration
            // changes and only uses the factory when it must create one.
            PremiumUpdateViewModel premiumUpdateViewModel = (PremiumUpdateViewModel) new ViewModelProvider(this, premiumUpdateViewModelFactory).get(PremiumUpdateViewModel.class);
            this.viewModel = premiumUpdateViewModel;
            if (premiumUpdateViewModel != null) {
                // products and purchases are LiveData observed with this activity as lifecycle
                // owner. Their callbacks run on the main thread only while the activity is started
                // and are dropped when it is destroyed.
                LiveData liveData = premiumUpdateViewModel.products;
                // Receives the whole product list each time it changes; super(1) declares a
                // one-argument Kotlin function.
                final class ProductListCallback extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object obj) {
                        Object obj2;
                        Object obj3;
                        List list = (List) obj;
                        Intrinsics.checkNotNullExpressionValue(list, "products");
                        // Linear search for the lifetime id; the first match wins if an id
                        // repeats, and no match leaves proProduct null.
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Object next = it.next();
                                if (Intrinsics.areEqual(((ProductDetails) next).getProductId(), "com.amazingmusiceffect.pro")) {
                                    obj2 = next;
                                    break;
                                }
                            } else {
                                obj2 = null;
                                break;
                            }
                        }
                        ProductDetails proProduct = (ProductDetails) obj2;
                        // A second pass finds the yearly id the same way; obj3 ends as the match
                        // or null.
                        Iterator it2 = list.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                obj3 = it2.next();
                                if (Intrinsics.areEqual(((ProductDetails) obj3).getProductId(), "com.amazingmusiceffect.pro.yearly")) {
                                    break;
                                }
                            } else {
                                obj3 = null;
                                break;
                            }
                        }
                        // One offer is enough for the outer branch. For example, a list holding
                        // only the yearly product shows the yearly button and price, while the
                        // lifetime slot shows its network-error label. With neither id present,
                        // the else branch makes both buttons and both spinners INVISIBLE, shows
                        // both error labels, and casts those views without null checks.
                        if (obj3 != null || proProduct != null) {
                            if (proProduct != null) {
                                // Offer found: the spinner becomes GONE (8), the button VISIBLE
                                // (0) and the error label GONE.
                                ProgressBar progressBar = (ProgressBar) PremiumUpdateActivity.this._$_findCachedViewById(R.id.layout_progress_lifetime);
                                if (progressBar != null) {
                                    progressBar.setVisibility(8);
                                }
                                ConstraintLayout constraintLayout = (ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro);
                                if (constraintLayout != null) {
                                    constraintLayout.setVisibility(0);
                                }
                                TextView textView = (TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_lifetime);
                                if (textView != null) {
                                    textView.setVisibility(8);
                                }
                                // Unlike the views above, tv_price is used without a null check,
                                // so it must exist in the layout.
                                AppCompatTextView appCompatTextView = (AppCompatTextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_price);
                                appCompatTextView.setText(BillingRepository.PriceFormatter.formatPrice(proProduct));
                            } else {
                                // Offer missing: the button becomes INVISIBLE (4), keeping its
                                // space in the layout, and the network-error label becomes
                                // visible.
                                ProgressBar progressBar2 = (ProgressBar) PremiumUpdateActivity.this._$_findCachedViewById(R.id.layout_progress_lifetime);
                                if (progressBar2 != null) {
                                    progressBar2.setVisibility(8);
                                }
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro);
                                if (constraintLayout2 != null) {
                                    constraintLayout2.setVisibility(4);
                                }
                                TextView textView2 = (TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_lifetime);
                                if (textView2 != null) {
                                    textView2.setVisibility(0);
                                }
                            }
                            // The yearly spinner is looked up once and becomes GONE in both
                            // branches, as the lifetime spinner does.
                            ProgressBar progressBar3 = (ProgressBar) PremiumUpdateActivity.this._$_findCachedViewById(R.id.layout_progress_yearly);
                            if (obj3 != null) {
                                if (progressBar3 != null) {
                                    progressBar3.setVisibility(8);
                                }
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro_yearly);
                                if (constraintLayout3 != null) {
                                    constraintLayout3.setVisibility(0);
                                }
                                TextView textView3 = (TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_yearly);
                                if (textView3 != null) {
                                    textView3.setVisibility(8);
                                }
                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_price_yearly);
                                PremiumUpdateActivity premiumUpdateActivity = PremiumUpdateActivity.this;
                                // The formatted yearly price fills the argument of the
                                // format_yearly_price string resource.
                                appCompatTextView2.setText(premiumUpdateActivity.getString(R.string.format_yearly_price, BillingRepository.PriceFormatter.formatPrice((ProductDetails) obj3)));
                            } else {
                                if (progressBar3 != null) {
                                    progressBar3.setVisibility(8);
                                }
                                ConstraintLayout constraintLayout4 = (ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro_yearly);
                                if (constraintLayout4 != null) {
                                    constraintLayout4.setVisibility(4);
                                }
                                TextView textView4 = (TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_yearly);
                                if (textView4 != null) {
                                    textView4.setVisibility(0);
                                }
                            }
                        } else {
                            ((ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro)).setVisibility(4);
                            ((TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_lifetime)).setVisibility(0);
                            ((ProgressBar) PremiumUpdateActivity.this._$_findCachedViewById(R.id.layout_progress_lifetime)).setVisibility(4);
                            ((ConstraintLayout) PremiumUpdateActivity.this._$_findCachedViewById(R.id.btn_purchase_pro_yearly)).setVisibility(4);
                            ((TextView) PremiumUpdateActivity.this._$_findCachedViewById(R.id.tv_network_error_yearly)).setVisibility(0);
                            ((ProgressBar) PremiumUpdateActivity.this._$_findCachedViewById(R.id.layout_progress_yearly)).setVisibility(4);
                        }
                        return Unit.INSTANCE;
                    }

                    public ProductListCallback() {
                        super(1);
                    }
                }
                liveData.observe(this, new FunctionObserver(new ProductListCallback()));
                PremiumUpdateViewModel premiumUpdateViewModel2 = this.viewModel;
                if (premiumUpdateViewModel2 != null) {
                    LiveData liveData2 = premiumUpdateViewModel2.purchases;
                    // Receives owned product ids as strings and rewrites both flags on every
                    // emission, so an id that is absent from the list sets its flag back to false.
                    final class PurchaseStateCallback extends Lambda implements Function1 {
                        @Override
                        public final Object invoke(Object obj) {
                            Object obj2;
                            Object obj3;
                            List list = (List) obj;
                            PremiumUpdateActivity premiumUpdateActivity = PremiumUpdateActivity.this;
                            Intrinsics.checkNotNullExpressionValue(list, "listPurchase");
                            premiumUpdateActivity.getClass();
                            // Example: an emission holding only the yearly id writes
                            // premium=false, then premium_year=true, shows one thank-you toast and
                            // finishes.
                            Iterator it = list.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    if (Intrinsics.areEqual((String) next, "com.amazingmusiceffect.pro")) {
                                        obj2 = next;
                                        break;
                                    }
                                } else {
                                    obj2 = null;
                                    break;
                                }
                            }
                            // An empty list takes the else branch here and below, clearing both
                            // flags without a toast.
                            if (((String) obj2) != null) {
                                PremiumUpdateActivity premiumUpdateActivity2 = PremiumUpdateActivity.this;
                                Log.d("kimkakatest", "enablePremiumLifeTime");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity2).edit();
                                Intrinsics.checkNotNullExpressionValue(edit, "getDefaultSharedPreferences(context).edit()");
                                edit.putBoolean("premium", true).apply();
                                // Duration 1 is LENGTH_LONG. getView can return null, so the
                                // custom background and the white text (-1) are applied only when
                                // a view exists.
                                Toast makeText = Toast.makeText(premiumUpdateActivity2, R.string.thank_you, 1);
                                View view = makeText.getView();
                                if (view != null) {
                                    view.setBackgroundResource(R.drawable.bg_toast);
                                }
                                View view2 = makeText.getView();
                                if (view2 != null) {
                                    TextView textView = (TextView) view2.findViewById(android.R.id.message);
                                    if (textView != null) {
                                        textView.setTextColor(-1);
                                    }
                                }
                                makeText.show();
                                // finish() does not leave this callback, so the yearly check below
                                // still runs. When both ids are present, both flags become true
                                // and two toasts are shown.
                                premiumUpdateActivity2.finish();
                            } else {
                                PremiumUpdateActivity premiumUpdateActivity3 = PremiumUpdateActivity.this;
                                Log.d("kimkakatest", "disablePremiumLifeTime");
                                SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity3).edit();
                                Intrinsics.checkNotNullExpressionValue(edit2, "getDefaultSharedPreferences(context).edit()");
                                edit2.putBoolean("premium", false).apply();
                            }
                            // Same first-match search as above, now for the yearly id.
                            Iterator it2 = list.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    Object next = it2.next();
                                    if (Intrinsics.areEqual((String) next, "com.amazingmusiceffect.pro.yearly")) {
                                        obj3 = next;
                                        break;
                                    }
                                } else {
                                    obj3 = null;
                                    break;
                                }
                            }
                            if (((String) obj3) != null) {
                                PremiumUpdateActivity premiumUpdateActivity4 = PremiumUpdateActivity.this;
                                Log.d("kimkakatest", "enablePremiumYearly");
                                SharedPreferences.Editor edit3 = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity4).edit();
                                Intrinsics.checkNotNullExpressionValue(edit3, "getDefaultSharedPreferences(context).edit()");
                                edit3.putBoolean("premium_year", true).apply();
                                Toast makeText2 = Toast.makeText(premiumUpdateActivity4, R.string.thank_you, 1);
                                View view3 = makeText2.getView();
                                if (view3 != null) {
                                    view3.setBackgroundResource(R.drawable.bg_toast);
                                }
                                View view4 = makeText2.getView();
                                if (view4 != null) {
                                    TextView textView2 = (TextView) view4.findViewById(android.R.id.message);
                                    if (textView2 != null) {
                                        textView2.setTextColor(-1);
                                    }
                                }
                                makeText2.show();
                                premiumUpdateActivity4.finish();
                            } else {
                                PremiumUpdateActivity premiumUpdateActivity5 = PremiumUpdateActivity.this;
                                Log.d("kimkakatest", "disablePremiumYearly");
                                SharedPreferences.Editor edit4 = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity5).edit();
                                Intrinsics.checkNotNullExpressionValue(edit4, "getDefaultSharedPreferences(context).edit()");
                                edit4.putBoolean("premium_year", false).apply();
                            }
                            return Unit.INSTANCE;
                        }

                        public PurchaseStateCallback() {
                            super(1);
                        }
                    }
                    liveData2.observe(this, new FunctionObserver(new PurchaseStateCallback()));
                    PremiumUpdateViewModel premiumUpdateViewModel3 = this.viewModel;
                    if (premiumUpdateViewModel3 != null) {
                        PurchaseEvents liveData3 = premiumUpdateViewModel3.purchaseEvents;
                        // Handles one purchase update per call. What happens depends on its
                        // concrete type, and any type not tested here is ignored.
                        final class PurchaseResultCallback extends Lambda implements Function1 {
                            @Override
                            public final Object invoke(Object obj) {
                                PurchaseUpdate purchaseUpdate = (PurchaseUpdate) obj;
                                if (purchaseUpdate instanceof PurchaseResultEvent) {
                                    // Only the yearly id sets premium_year; any other product id,
                                    // not only the lifetime one, sets premium.
                                    if (!Intrinsics.areEqual(((PurchaseResultEvent) purchaseUpdate).product.getProductId(), "com.amazingmusiceffect.pro.yearly")) {
                                        PremiumUpdateActivity premiumUpdateActivity = PremiumUpdateActivity.this;
                                        Intrinsics.checkNotNullParameter(premiumUpdateActivity, "context");
                                        Log.d("kimkakatest", "enablePremiumLifeTime");
                                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity).edit();
                                        Intrinsics.checkNotNullExpressionValue(edit, "getDefaultSharedPreferences(context).edit()");
                                        edit.putBoolean("premium", true).apply();
                                    } else {
                                        PremiumUpdateActivity premiumUpdateActivity2 = PremiumUpdateActivity.this;
                                        Intrinsics.checkNotNullParameter(premiumUpdateActivity2, "context");
                                        Log.d("kimkakatest", "enablePremiumYearly");
                                        SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(premiumUpdateActivity2).edit();
                                        Intrinsics.checkNotNullExpressionValue(edit2, "getDefaultSharedPreferences(context).edit()");
                                        edit2.putBoolean("premium_year", true).apply();
                                    }
                                    // Whichever flag was written, the thank-you toast is shown and
                                    // the screen closes.
                                    PremiumUpdateActivity premiumUpdateActivity3 = PremiumUpdateActivity.this;
                                    Intrinsics.checkNotNullParameter(premiumUpdateActivity3, "context");
                                    Toast makeText2 = Toast.makeText(premiumUpdateActivity3, R.string.thank_you, 1);
                                    View view3 = makeText2.getView();
                                    if (view3 != null) {
                                        view3.setBackgroundResource(R.drawable.bg_toast);
                                    }
                                    View view4 = makeText2.getView();
                                    if (view4 != null) {
                                        TextView textView = (TextView) view4.findViewById(android.R.id.message);
                                        if (textView != null) {
                                            textView.setTextColor(-1);
                                        }
                                    }
                                    makeText2.show();
                                    PremiumUpdateActivity.this.finish();
                                } else if (purchaseUpdate instanceof PurchaseSuccess) {
                                    PremiumUpdateActivity premiumUpdateActivity4 = PremiumUpdateActivity.this;
                                    Intrinsics.checkNotNullParameter(premiumUpdateActivity4, "context");
                                    Toast makeText3 = Toast.makeText(premiumUpdateActivity4, R.string.thank_you, 1);
                                    View view5 = makeText3.getView();
                                    if (view5 != null) {
                                        view5.setBackgroundResource(R.drawable.bg_toast);
                                    }
                                    View view6 = makeText3.getView();
                                    if (view6 != null) {
                                        TextView textView2 = (TextView) view6.findViewById(android.R.id.message);
                                        if (textView2 != null) {
                                            textView2.setTextColor(-1);
                                        }
                                    }
                                    makeText3.show();
                                    PremiumUpdateActivity.this.finish();
                                } else if (purchaseUpdate instanceof BillingStatus) {
                                    PremiumUpdateActivity premiumUpdateActivity5 = PremiumUpdateActivity.this;
                                    Intrinsics.checkNotNullParameter(premiumUpdateActivity5, "context");
                                    Toast makeText4 = Toast.makeText(premiumUpdateActivity5, R.string.msg_purchase_error, 0);
                                    View view7 = makeText4.getView();
                                    if (view7 != null) {
                                        view7.setBackgroundResource(R.drawable.bg_toast);
                                    }
                                    View view8 = makeText4.getView();
                                    if (view8 != null) {
                                        TextView textView3 = (TextView) view8.findViewById(android.R.id.message);
                                        if (textView3 != null) {
                                            textView3.setTextColor(-1);
                                        }
                                    }
                                    makeText4.show();
                                }
                                return Unit.INSTANCE;
                            }

                            public PurchaseResultCallback() {
                                super(1);
                            }
                        }
                        // EventObserver wraps the callback for the purchaseEvents stream; the
                        // method returns here once all three observers are registered.
                        liveData3.observe(this, new EventObserver(new PurchaseResultCallback()));
                        return;
                    }
                    // Each of these tails is reached only when a required field is null. The
                    // Intrinsics call throws, so the following throw null never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Reached when userViewModelFactory was never assigned before this method ran.
        Intrinsics.throwUninitializedPropertyAccessException("userViewModelFactory");
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Fails fast if outState is null, before the base class saves view state.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void releaseData() {
    }
}
