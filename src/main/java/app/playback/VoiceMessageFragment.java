/*
 * Backs the voice message tab. It wires the navigation, upgrade and tutorial buttons, shows or
 * hides the upgrade button from stored premium flags, and keeps the floating window switch in step
 * with floatingEnabled. On start it registers floatingReceiver and broadcasts a ping, and a pong
 * answer sets the flag and redraws the switch. EventBus events either start
 * VoiceMessengerFloatWindowService when overlay drawing is allowed, or set the switch to off. View
 * lookups go through findCachedView, whose map clearCache empties.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.ui.base.FragmentConfig;
import events.FloatingDisabledEvent;
import events.FloatingEnabledEvent;
import app.notification.CallbackAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import app.click.NavigationController;
import tabhost.BaseTabFragment;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.ads.native_ad.BigNativeTemplate;
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.TutorialActivity;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerReceiver;
import com.github.angads25.toggle.widget.LabeledSwitch;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.Subscribe;

public final class VoiceMessageFragment extends BaseTabFragment implements View.OnClickListener {
    public static final int STATE_HIDDEN = 0;

    /**
     * Set true when a pong broadcast arrives, false when the window is disabled. updateFloatingSwitch reads it to draw the
     * switch.
     */
    public boolean floatingEnabled;
    /**
     * Maps view id to view under getView(). Cleared in onDestroyView so views from an old hierarchy
     * are not reused.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onResumeHook() {
        // Missing keys read as false, so btn_pro shows unless premium or premium_year has been
        // stored as true.
        Context context = requireContext();
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultPreferences, "getDefaultSharedPreferences(context)");
        // The upgrade button is hidden for premium users
        if (defaultPreferences.getBoolean("premium", false) || defaultPreferences.getBoolean("premium_year", false)) {
            ((LinearLayoutCompat) findCachedView(R.id.btn_pro)).setVisibility(View.GONE);
        } else {
            ((LinearLayoutCompat) findCachedView(R.id.btn_pro)).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public final void onFloatingEnabled(FloatingEnabledEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The event is ignored when getMainActivity returns null.
        MainActivity main = this.getMainActivity();

        if (main != null) {
            boolean canDrawOverlays;
            // Before API 23 the overlay permission is granted at install, so it is taken as
            // allowed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                canDrawOverlays = true;
            } else {
                canDrawOverlays = Settings.canDrawOverlays(main);
            }

            // Without the permission the switch is drawn off with tvOff shown, but floatingEnabled
            // keeps its value.
            if (canDrawOverlays) {
                Context context = this.requireContext();
                Context serviceContext = this.requireContext();

                context.startService(new Intent(serviceContext, VoiceMessengerFloatWindowService.class));
            } else {
                ((LabeledSwitch) this.findCachedView(R.id.switchFloating)).setOn(false);
                ((AppCompatTextView) this.findCachedView(R.id.tvOn)).setVisibility(View.INVISIBLE);
                ((AppCompatTextView) this.findCachedView(R.id.tvOff)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Draws the last known flag right away. A pong arriving after the ping below may then turn
        // the switch on.
        this.updateFloatingSwitch();
        // Paired with unregisterReceiver in onStop.
        LocalBroadcastManager.getInstance(this.requireContext()).registerReceiver(this.floatingReceiver, (new IntentFilter(VoiceMessengerReceiver.ACTION_PONG)));

        // Sends a ping once the receiver is registered. floatingReceiver listens for the matching
        // pong action.
        LocalBroadcastManager.getInstance(this.requireContext().getApplicationContext()).
                sendBroadcast((new Intent(VoiceMessengerReceiver.ACTION_PING)));
    }

    /**
     * Receives only while registered, from onStart until onStop.
     */
    public BroadcastReceiver floatingReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");

            // A pong only ever turns the flag on. It goes back to false only in
            // onFloatingDisabled.
            if (Intrinsics.areEqual(intent.getAction(), VoiceMessengerReceiver.ACTION_PONG)) {
                VoiceMessageFragment.this.floatingEnabled = true;
                VoiceMessageFragment.this.updateFloatingSwitch();
            }

        }
    };

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        MainActivity main;
        // Each branch compares v with a cached view. A click from any other view does nothing.
        if (Intrinsics.areEqual(v, this.findCachedView(R.id.btn_navigation))) {
            main = this.getMainActivity();
            if (main != null) {
                NavigationController slidingMenu = main.slidingMenu;
                if (slidingMenu != null) {
                    slidingMenu.openMenu(0);
                }
            }
        } else if (Intrinsics.areEqual(v, this.findCachedView(R.id.btn_pro))) {
            PremiumUpdateActivity.Starter.start(this.requireContext());
        } else if (Intrinsics.areEqual(v, this.findCachedView(R.id.btnTutorial))) {
            FragmentActivity activity = this.requireActivity();
            Intent intent = new Intent(activity, TutorialActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the tutorial start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }

    }

    @Override
    public final void clearCache() {
        // findCachedView then looks each id up again under the current getView().
        this.viewCache.clear();
    }

    @Override
    public final void showNativeAd(NativeAd nativeAd) {
        // The result is null when the view is gone or the layout has no template, and the ad is
        // then not shown.
        BigNativeTemplate ad = (BigNativeTemplate)this.findCachedView(R.id.big_native_template);
        if (ad != null) {
            ad.bindAd(nativeAd);
        }

    }

    @Override
    public final void hideNativeAd() {
        View template = (BigNativeTemplate)this.findCachedView(R.id.big_native_template);
        if (template != null) {
            // GONE, not INVISIBLE, so the hidden template takes no layout space.
            template.setVisibility(View.GONE);
        }

    }

    /**
     * tvOn and tvOff always end up opposite. With floatingEnabled true, tvOn is VISIBLE and tvOff
     * INVISIBLE, which keeps its space.
     */
    public final void updateFloatingSwitch() {
        ((LabeledSwitch) this.findCachedView(R.id.switchFloating)).setOn(floatingEnabled);
        if (floatingEnabled) {
            ((AppCompatTextView)this.findCachedView(R.id.tvOn)).setVisibility(View.VISIBLE);
            ((AppCompatTextView)this.findCachedView(R.id.tvOff)).setVisibility(View.INVISIBLE);
        } else {
            ((AppCompatTextView)this.findCachedView(R.id.tvOn)).setVisibility(View.INVISIBLE);
            ((AppCompatTextView)this.findCachedView(R.id.tvOff)).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Draws the off state without touching floatingEnabled, so a later updateFloatingSwitch draws
     * from the flag again.
     */
    public final void resetFloatingSwitch() {
        ((LabeledSwitch)this.findCachedView(R.id.switchFloating)).setOn(false);
        ((AppCompatTextView)this.findCachedView(R.id.tvOn)).setVisibility(View.INVISIBLE);
        ((AppCompatTextView)this.findCachedView(R.id.tvOff)).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pongs sent after this are missed until the next onStart sends a new ping.
        LocalBroadcastManager.getInstance(this.requireContext()).unregisterReceiver(this.floatingReceiver);
    }

    /**
     * Resets the switch display and floatingEnabled.
     */
    @Subscribe
    public final void onFloatingDisabled(FloatingDisabledEvent event) {
        this.floatingEnabled = false;
        ((LabeledSwitch)this.findCachedView(R.id.switchFloating)).setOn(false);
        ((AppCompatTextView)this.findCachedView(R.id.tvOn)).setVisibility(View.INVISIBLE);
        ((AppCompatTextView)this.findCachedView(R.id.tvOff)).setVisibility(View.VISIBLE);
    }

    @Override
    public final void handleBack() {
        // Does nothing when no MainActivity is available.
        MainActivity main = this.getMainActivity();
        if (main != null) {
            main.handleBack();
        }

    }

    /**
     * The three buttons share this fragment's onClick. Switch toggles go to a CallbackAdapter
     * built with this fragment.
     */
    @Override
    public final void setupViews() {
        ((FrameLayout)this.findCachedView(R.id.btn_navigation)).setOnClickListener(this);
        ((LinearLayoutCompat)this.findCachedView(R.id.btn_pro)).setOnClickListener(this);
        ((AppCompatImageView)this.findCachedView(R.id.btnTutorial)).setOnClickListener(this);
        ((LabeledSwitch)this.findCachedView(R.id.switchFloating)).setOnToggledListener(new CallbackAdapter(this));
    }

    @Override
    public final FragmentConfig createConfig() {
        // Passes the shared layout provider, which returns R.layout.fragment_voice_message, and
        // the always-true provider.
        return new FragmentConfig(VoiceMessageLayoutProvider.INSTANCE, AlwaysTrueProvider.INSTANCE);
    }

    /**
     * Checks the map first and falls back to findViewById under getView(). Only found views are
     * stored, so an absent id is searched again on every call. For example, the first call for
     * tvOn finds and stores it, and the second call returns the stored entry.
     */
    public final View findCachedView(int id) {
        LinkedHashMap<Integer, View> cache = viewCache;
        View value = cache.get(id);
        if (value == null) {
            // getView() is null before the view is created or after it is destroyed.
            View root = getView();
            if (root == null) {
                return null;
            }

            value = root.findViewById(id);
            if (value == null) {
                return null;
            }

            cache.put(id, value);
        }

        return value;
    }
}
