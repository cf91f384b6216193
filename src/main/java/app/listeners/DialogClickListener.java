/*
 * Handles a click by either opening an artist's detail fragment or passing a promo dialog's info
 * to the main screen, depending on kind. For kind 0 the adapter's activity swaps a new
 * ArtistFragment into R.id.content, with the clicked artist in its arguments, and pushes the
 * change onto the back stack so that back returns to the list. For other kinds the promo dialog's
 * hosting activity is cast to MainActivity and receives the DialogInfo through openMarketApp.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.main.listeners.PromoImageDialog;
import app.model.ArtistItem;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistAdapter;
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistFragment;
import app.remoteconfig.DialogInfo;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;


import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * kind selects how target and payload are cast. Kind 0 expects an ArtistAdapter with an ArtistItem,
 * and every other value expects a PromoImageDialog with a DialogInfo.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * It is Serializable so that kind 0 can put it straight into a fragment Bundle.
     */
    public final Serializable payload;
    public final int kind;

    public DialogClickListener(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArtistAdapter adapter = (ArtistAdapter) this.target;
                ArtistItem artist = (ArtistItem) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                FragmentActivity activity = adapter.activity;
                Intrinsics.checkNotNullExpressionValue(artist, "artist");
                // Calling getClass forces a NullPointerException when the adapter has no activity,
                // before the fragment manager is touched.
                activity.getClass();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = new ArtistFragment();
                Bundle bundle = new Bundle();
                // The artist travels in the fragment's arguments under "extra_artist", so it
                // survives when the system recreates the fragment.
                bundle.putSerializable("extra_artist", artist);
                fragment.setArguments(bundle);
                transaction.replace(R.id.content, fragment);
                // With a null back-stack name, pressing back pops this replace and shows the
                // previous content again.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            default:
                PromoImageDialog promoImageDialog = (PromoImageDialog) this.target;
                DialogInfo dialogInfo = (DialogInfo) this.payload;
                Intrinsics.checkNotNullParameter(promoImageDialog, "this$0");
                Intrinsics.checkNotNullParameter(dialogInfo, "$dialogInfo");
                // getActivity returns null once the dialog is detached, and then the click does
                // nothing. The cast throws if the host is any other activity.
                MainActivity mainActivity = (MainActivity) promoImageDialog.getActivity();
                if (mainActivity != null) {
                    mainActivity.openMarketApp(dialogInfo);
                }
                return;
        }
    }
}
