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
        Bundle bundleOf = new Bundle();
        // The click is logged with the banner id before leaving the app.
        bundleOf.putInt("id", banner.id);
        FirebaseAnalytics.getInstance(context).logEvent("banner_clicked", bundleOf);
        final Uri uri = Uri.parse("market://details?id=" + banner.packageName);
        final Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY | NEW_DOCUMENT | MULTIPLE_TASK
        goToMarket.addFlags(1208483840);
        // If no app handles market links, the same page opens through the web store address.
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException exception) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + banner.packageName)));
        }
    }
}
