/*
 * Drives PremiumUpdateActivity against BillingClient's static test store. With no products, both
 * offers show their unavailable text and the purchase views stay hidden. With products, the prices
 * are shown and a purchase ends with the error toast and no premium flag. With an owned
 * subscription, the screen sets "premium_year", thanks the user and closes.
 */
package com.talviria.musicrecorder.voicechanger.screen.Premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.talviria.musicrecorder.voicechanger.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumUpdateActivityTest {
    /**
     * The store keys test data by product type and id, so these must match the ids the activity
     * queries.
     */
    private static final String LIFETIME = "com.amazingmusiceffect.pro";
    private static final String YEARLY = "com.amazingmusiceffect.pro.yearly";

    @After
    public void clearStore() {
        // The test store is static, so it is emptied after each test to keep products and
        // purchases out of the next one.
        BillingClient.clearTestData();
    }

    /**
     * Idling delivers the billing callbacks posted to the main looper, so the views are updated
     * before any assertion.
     */
    private PremiumUpdateActivity open() {
        PremiumUpdateActivity activity = Robolectric.buildActivity(PremiumUpdateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SharedPreferences prefs(PremiumUpdateActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void opensWithOffersUnavailableAndCloses() {
        PremiumUpdateActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_network_error_lifetime).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_network_error_yearly).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_purchase_pro).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_progress_yearly).getVisibility());
        activity.findViewById(R.id.btn_clear).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseEndsUnpaidWithItsMessage() {
        BillingClient.addTestProduct(BillingClient.ProductType.INAPP, LIFETIME, "$9.99");
        BillingClient.addTestProduct(BillingClient.ProductType.SUBS, YEARLY, "$2.99");
        PremiumUpdateActivity activity = open();
        assertEquals("$9.99", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        // The yearly price gets a " / year" suffix, while the lifetime price is shown bare.
        assertEquals("$2.99 / year", ((TextView) activity.findViewById(R.id.tv_price_yearly)).getText().toString());

        activity.findViewById(R.id.btn_purchase_pro).performClick();
        // Delivers the purchase result that the click started.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.msg_purchase_error), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(activity).getBoolean("premium", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ownedProductTurnsPremiumOn() {
        // Only a purchase is added and no products, so the owned check on open works without
        // product details.
        BillingClient.addTestPurchase(BillingClient.ProductType.SUBS, YEARLY);
        PremiumUpdateActivity activity = open();

        assertTrue(prefs(activity).getBoolean("premium_year", false));
        // Owning the yearly subscription sets only "premium_year"; the lifetime key "premium"
        // stays false.
        assertFalse(prefs(activity).getBoolean("premium", false));
        assertEquals(activity.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
