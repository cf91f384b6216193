/*
 * These Robolectric tests drive PremiumUpdateViewModel over a BillingRepository, with
 * BillingClient fed from its static test data. addTestProduct lists an offer, addTestPurchase
 * marks a product as owned, and clearTestData resets both after each test. viewModel() passes
 * YEARLY and LIFETIME in separate id lists and idles, so products and purchases hold the first
 * query results. buy() records every purchase event in order and starts a purchase from a freshly
 * set up activity.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.PurchaseUpdate;
import events.EventObserver;
import kotlin.Unit;

/** The premium screen's view model over the billing repository, built as the app's DI builds them. */
@RunWith(RobolectricTestRunner.class)
public class BillingRepositoryTest {
    private static final String LIFETIME = "com.amazingmusiceffect.pro";
    private static final String YEARLY = "com.amazingmusiceffect.pro.yearly";

    @After
    public void clearStore() {
        // The test data is static, so without this reset a product or purchase added in one test
        // would show up in the next.
        BillingClient.clearTestData();
    }

    private PremiumUpdateViewModel viewModel() {
        PremiumUpdateViewModel viewModel = new PremiumUpdateViewModel(new BillingRepository(
                RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(YEARLY)),
                new ArrayList<>(Collections.singletonList(LIFETIME)), new ArrayList<>()));
        // Idling lets the results the repository delivers on the main looper reach products and
        // purchases before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return viewModel;
    }

    private List<PurchaseUpdate> buy(PremiumUpdateViewModel viewModel, String productId) {
        List<PurchaseUpdate> updates = new ArrayList<>();
        // EventObserver passes each event to the lambda, and the lambda returns Unit.INSTANCE
        // because that is what a Kotlin function type returns when called from Java.
        viewModel.purchaseEvents.observeForever(new EventObserver<PurchaseUpdate>(update -> {
            updates.add(update);
            return Unit.INSTANCE;
        }));
        viewModel.handleSubscribe(Robolectric.buildActivity(Activity.class).setup().get(), productId);
        shadowOf(Looper.getMainLooper()).idle();
        return updates;
    }

    @Test
    public void unpaidStoreOffersNothingAndAPurchaseFails() {
        PremiumUpdateViewModel viewModel = viewModel();

        assertEquals(Collections.emptyList(), viewModel.products.getValue());
        assertEquals(Collections.emptyList(), viewModel.purchases.getValue());
        // With nothing listed, buying LIFETIME yields exactly one update, the BillingStatus
        // object, and no purchase.
        assertEquals(Collections.singletonList(BillingStatus.INSTANCE), buy(viewModel, LIFETIME));
    }

    @Test
    public void listedOfferStillEndsUnpaid() {
        BillingClient.addTestProduct(BillingClient.ProductType.SUBS, YEARLY, "$2.99");
        PremiumUpdateViewModel viewModel = viewModel();

        // For this product, formatPrice returns the listed price string unchanged.
        assertEquals("$2.99", BillingRepository.PriceFormatter.formatPrice(viewModel.products.getValue().get(0)));
        // A listed offer still ends with the same single BillingStatus update and leaves purchases
        // empty.
        assertEquals(Collections.singletonList(BillingStatus.INSTANCE), buy(viewModel, YEARLY));
        assertEquals(Collections.emptyList(), viewModel.purchases.getValue());
    }

    @Test
    public void ownedProductIsReportedAsPurchased() {
        BillingClient.addTestPurchase(BillingClient.ProductType.INAPP, LIFETIME);

        // An owned in-app product appears in purchases as its id as soon as the view model is
        // built, with no buy() call.
        assertEquals(Collections.singletonList(LIFETIME), viewModel().purchases.getValue());
    }
}
