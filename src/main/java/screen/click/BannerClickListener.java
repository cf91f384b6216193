/*
 * Records a banner_clicked analytics event with the banner id, then opens the store listing for
 * the banner's package. If no app handles the market scheme, it falls back to the store's web
 * page.
 */
package screen.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.remoteconfig.RedirectApp;

import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class BannerClickListener implements View.OnClickListener {

    public final AudioPickerActivity context;
    public final RedirectApp banner;

    public BannerClickListener(RedirectApp banner, AudioPickerActivity context) {
        this.banner = banner;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final RedirectApp banner = this.banner;
        AudioPickerActivity context = this.context;
        Intrinsics.checkNotNullParameter(banner, "$banner");
        Intrinsics.checkNotNullParameter(context, "this$0");
        Bundle params = new Bundle();
        params.putInt("id", banner.id);
        FirebaseAnalytics.getInstance(context).logEvent("banner_clicked", params);
        final Uri uri = Uri.parse("market://details?id=" + banner.packageName);
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException exception) {
            // The fallback intent carries no flags and is not guarded, so a failure here reaches
            // the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + banner.packageName)));
        }
    }
}
