/*
 * Wires each MainActivity tab to the host's back handling, its native ad and the base fragment's
 * lifecycle, and routes each step to a no-argument method a subclass can override. When its view
 * is created, a tab either shows the ad result the activity already holds or joins the activity's
 * ad listener list until onNativeAd or onNoAd arrives. On destruction it leaves that list before
 * releaseResources() runs. The base framework's setupViews(), loadData() and observeData() forward
 * to onViewCreated(), setListeners() and initData(), and createConfig() forwards to
 * createTabConfig().
 */
package tabhost;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseFragment;
import app.ui.base.FragmentConfig;

import com.google.android.gms.ads.nativead.NativeAd;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

/**
 * Base of the three tab fragments that MainActivity hosts. Back presses reach the current tab first, and each tab
 * shows MainActivity's native ad in its own slot once the ad request has ended. The My Studio tab names the
 * fragment hooks onViewCreated(), setListeners(), initData(), releaseResources(), createTabConfig() and
 * refreshCurrentTab(); the hooks call them.
 */
public abstract class BaseTabFragment extends BaseFragment implements MainActivity.AdLoadListener {

    /** Null while the fragment is not attached to MainActivity. */
    @Nullable
    public MainActivity getMainActivity() {
        // The instanceof test is also false when getActivity() is null, so a detached fragment
        // gets null here instead of an exception.
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    public void handleBack() {
        // Back goes through refreshCurrentTab(), so a subclass that overrides refreshCurrentTab()
        // also changes what back does.
        refreshCurrentTab();
    }

    public void refreshCurrentTab() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.handleBack();
        }
    }

    /**
     * Empty by default, so a tab with no ad slot can leave both ad hooks alone.
     */
    public void showNativeAd(@NonNull NativeAd nativeAd) {
    }

    public void hideNativeAd() {
    }

    @Override
    public void onNativeAd(@NonNull NativeAd ad) {
        showNativeAd(ad);
    }

    @Override
    public void onNoAd() {
        hideNativeAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity main = getMainActivity();
        if (main == null) {
            return;
        }
        // A request that already ended calls no listener again, so its result is read here.
        if (main.isAdLoaded()) {
            NativeAd ad = main.getNativeAd();
            if (ad != null) {
                showNativeAd(ad);
            } else {
                hideNativeAd();
            }
        } else {
            // The fragment joins the list only while the request is pending, and the later
            // onNativeAd or onNoAd call delivers the result through the same show and hide hooks.
            main.getAdListeners().add(this);
        }
    }

    @Override
    public void setupViews() {
        onViewCreated();
    }

    public void onViewCreated() {
    }

    @Override
    public void loadData() {
        setListeners();
    }

    public void setListeners() {
    }

    @Override
    public void observeData() {
        initData();
    }

    public void initData() {
    }

    @Override
    public void onDestroyHook() {
        // The fragment leaves the listener list before its resources are released, so an ad result
        // that arrives later is not handed to this fragment.
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.getAdListeners().remove(this);
        }
        releaseResources();
    }

    public void releaseResources() {
    }

    @NonNull
    @Override
    public FragmentConfig createConfig() {
        return createTabConfig();
    }

    @Nullable
    public FragmentConfig createTabConfig() {
        return null;
    }
}
