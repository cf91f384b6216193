/*
 * Shows the privacy policy in a WebView from an HTML file bundled in the app's assets, with a back
 * button wired during setup. Views are fetched through an id cache, as in the other screens.
 */
package com.talviria.musicrecorder.voicechanger.screen.privacy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

import app.ui.base.AlwaysFalseProvider;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentConfig;

import app.alrolio.MultiClickListener;

import com.talviria.musicrecorder.voicechanger.R;

public final class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public final void initConfiguration(@Nullable Bundle savedInstanceState) {
        // The base setup runs before any view is looked up here.
        super.initConfiguration(savedInstanceState);

        AppCompatImageView backBtn = (AppCompatImageView) _$_findCachedViewById(R.id.btn_back);
        backBtn.setOnClickListener(new MultiClickListener(1, this));

        WebView webView = (WebView) _$_findCachedViewById(R.id.wv_policy);
        webView.loadUrl("file:///android_asset/policy.html");
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void _$_clearFindViewByIdCache() {
        this.viewsById.clear();
    }

    /**
     * On a miss this uses findViewById and stores only a non-null view, so missing ids are
     * searched again on each call.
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
    public final FragmentConfig initViewTools() {
        return new FragmentConfig(PrivacyPolicyLayoutProvider.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    public LinkedHashMap viewsById = new LinkedHashMap<>();
    public static final int REQUEST_CODE = 0;
}
