/*
 * Wraps a Play Billing client. The connection starts in init, and once setup succeeds the product
 * details and owned purchases are queried and posted to LiveData. launchBillingFlow needs the
 * products loaded, and it records currentProduct. onPurchasesUpdated matches the returned purchase
 * to that product, consumes it if it is consumable, acknowledges it, and posts the outcome to
 * purchaseResult.
 */
package app.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.main.listeners.BillingResultObserver
import billing.PurchaseEvents
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The store's products (subscriptions and in-app products with their prices), the product ids the
 * user owns, and the purchase flow, whose outcome is posted to purchaseResult.
 */
class BillingRepository(
    application: Application,
    private val subscriptionSkus: List<String>,
    private val inAppSkus: List<String>,
    val consumableSkus: List<String>
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Holds the subscriptions followed by the in-app products, or an empty list when setup fails.
     * It is null until setup finishes.
     */
    val products = MutableLiveData<List<ProductDetails>>()

    /** Ids of the products the user owns. */
    val purchases = MutableLiveData<List<String>>()

    val purchaseResult = PurchaseEvents()

    /** The product whose purchase flow was launched last. */
    var currentProduct: ProductDetails? = null

    /**
     * This repository is both the client's purchase listener and its connection listener, so every
     * purchase update arrives in onPurchasesUpdated.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            // The in-app query runs inside the subscription callback, so both lists are posted
            // together in a single value.
            queryProducts(subscriptionSkus, ProductType.SUBS) { subscriptions ->
                queryProducts(inAppSkus, ProductType.INAPP) { inApps -> products.postValue(subscriptions + inApps) }
            }
            // postValue can be called from a callback thread and delivers the value on the main
            // thread.
            billingClient.queryPurchasesAsync(ProductType.SUBS) { _, subscriptions ->
                billingClient.queryPurchasesAsync(ProductType.INAPP) { _, inApps ->
                    purchases.postValue((subscriptions + inApps)
                        .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        .flatMap { it.products })
                }
            }
        } else {
            // Without billing no offer can be shown.
            products.postValue(emptyList())
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private fun queryProducts(ids: List<String>, type: String, listener: QueryProductsListener) {
        val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }).build()
        // The response code is ignored, and the returned list is passed on as it is.
        billingClient.queryProductDetailsAsync(params) { _, list -> listener.onProductsLoaded(list) }
    }

    /** Starts the purchase of productId; a product the store did not list fails at once. */
    fun launchBillingFlow(activity: Activity, productId: String) {
        // When products has no value yet, no product is found and BillingStatus is posted at once.
        val product = products.value?.firstOrNull { it.productId == productId }
        if (product == null) {
            purchaseResult.post(BillingStatus)
            return
        }
        currentProduct = product
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // In-app products have no subscription offers and so get no token. A subscription uses its
        // first offer's token.
        product.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
    }

    /**
     * The purchase of currentProduct is consumed if it is a consumable, acknowledged, and then
     * reported as PurchaseResultEvent. With no current product nothing is posted.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancel or error posts BillingStatus, as does a missing purchase list.
        if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) {
            purchaseResult.post(BillingStatus)
            return
        }
        val product = currentProduct ?: return
        // Picks the purchase whose product ids include the id of currentProduct.
        val purchase = purchases.firstOrNull { product.productId in it.products }
        if (purchase == null) {
            purchaseResult.post(BillingStatus)
            return
        }
        val callback = BillingCallback { purchaseResult.post(PurchaseResultEvent(product)) }
        // A consumable is consumed first so it can be bought again. The consume result is not
        // checked, and acknowledgement follows either way.
        if (product.productId in consumableSkus) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { _, _ -> acknowledge(purchase, callback) }
        } else {
            acknowledge(purchase, callback)
        }
    }

    private fun acknowledge(purchase: Purchase, callback: BillingCallback) {
        // An already acknowledged purchase skips the request and reports at once.
        if (purchase.isAcknowledged) {
            callback.onResult()
        } else {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // The callback is handed to BillingResultObserver, which serves as the acknowledgement
            // listener.
            billingClient.acknowledgePurchase(params, BillingResultObserver(callback))
        }
    }

    /**
     * A caller must pass a product with a one-time offer, or with at least one subscription offer
     * that has a pricing phase; otherwise the non-null assertion throws.
     */
    object PriceFormatter {
        /** The price of the one-time offer, or of the first subscription offer's first phase. */
        @JvmStatic
        fun formatPrice(product: ProductDetails): String =
            product.oneTimePurchaseOfferDetails?.formattedPrice
                ?: product.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.first().formattedPrice
    }
}
