/*
 * Shows the policy and terms screen on first open. The app icon and name start fully transparent
 * and fade in, and the name also grows slightly after a delay. The agree and policy buttons get
 * their click listeners. Views come from the same id cache the other screens use.
 */
package com.talviria.musicrecorder.voicechanger.screen.policyandterm;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import app.ui.base.AlwaysFalseProvider;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentConfig;

import app.listeners.ClickDispatcher;

import app.click.PrivacyPolicyClickListener;

import com.talviria.musicrecorder.voicechanger.R;

public final class PolicyFirstOpenActivity extends BaseActivity {

    /**
     * Both views are set to alpha 0 first, so each fade starts from invisible. The icon fades in
     * over 600 ms at once. The name waits 500 ms, then fades to full opacity and scales to 105%
     * over 1500 ms, finishing at 2000 ms. ViewPropertyAnimator starts on its own, so no start call
     * is needed.
     */
    @Override
    public final void initConfiguration(@Nullable Bundle savedInstanceState) {
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_icon)).setAlpha(0f);
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name)).setAlpha(0f);

        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_app_name))
                .animate()
                .alpha(1f)
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setStartDelay(500)
                .setDuration(1500)
                .setInterpolator(new AccelerateDecelerateInterpolator());

        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_app_icon))
                .animate()
                .alpha(1f)
                .setDuration(600)
                .setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public final void initListener() {
        ((TextView) _$_findCachedViewById(R.id.btn_agree)).setOnClickListener(new ClickDispatcher(5, this));
        ((TextView) _$_findCachedViewById(R.id.btn_policy)).setOnClickListener(new PrivacyPolicyClickListener(2, this));
    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        // After clearing, each id is looked up again with findViewById on its next use.
        this.viewsById.clear();
    }

    /**
     * On a hit this returns the stored view. On a miss it calls findViewById and keeps only a
     * non-null result.
     */
    @Override
    public final View _$_findCachedViewById(int viewId) {
        LinkedHashMap viewsById = this.viewsById;
        View view = (View) viewsById.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                viewsById.put(viewId, view);
            }
        }

        return view;
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(PolicyFirstOpenLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    public LinkedHashMap viewsById = new LinkedHashMap<>();
    public static final int REQUEST_CODE = 0;
}
