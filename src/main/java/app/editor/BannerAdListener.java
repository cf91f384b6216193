/*
 * Shows or hides the editor's ad container, the my_layout_ads frame on the activity, based on the
 * banner ad's load result. A failed load sets the container to GONE so it takes no layout space. A
 * successful load logs the event and sets it to VISIBLE.
 */
package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {


    public final MusicEditorActivity activity;


    public BannerAdListener(MusicEditorActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {

        // The view is looked up through the activity's cached-view lookup on each callback rather
        // than being held by this listener.
        FrameLayout adContainer = (FrameLayout) this.activity._$_findCachedViewById(R.id.my_layout_ads);

        adContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {

        Log.d("editorads", "onAdLoaded");

        FrameLayout adContainer = (FrameLayout) this.activity._$_findCachedViewById(R.id.my_layout_ads);

        adContainer.setVisibility(View.VISIBLE);
    }
}
