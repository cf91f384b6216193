/*
 * Looks up the repository's current product among the given purchases and stops early when nothing
 * matches, passing BillingStatus to purchaseResult. When the matched sku is listed in
 * consumableSkus, a consume request runs first and invoke suspends until consumeResult completes.
 * Every matched purchase then goes, with the billing client and a PurchaseCallback, into a
 * ConsumeBlock handed to a0.a_2.k.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.d_2

import app.eventloop.j0_2
import app.eventloop.n_2

import n4.v_2
import n4.w_2

class BillingResponseOkCoroutine(
    private val repository: BillingRepository,
    private val purchases: List<Purchase>
) {

    suspend operator fun invoke() {
        // Returns silently, with nothing sent to purchaseResult, when no current product is set.
        val productDetails =
            repository.currentProduct ?: return
        // Takes the first purchase whose a() list holds a value equal to productDetails.c.
        val purchase = purchases.firstOrNull {
            it.a().any { sku ->
                sku == productDetails.c
            }
        } ?: run {
            repository.purchaseResult.j(BillingStatus)
            return
        }

        // Fetches that matching entry itself so it can be looked up in consumableSkus.
        val sku = purchase.a().firstOrNull {
            it == productDetails.c
        } ?: run {
            repository.purchaseResult.j(BillingStatus)
            return
        }

        // Skus missing from consumableSkus skip the consume step and go straight to the hand-off
        // below.
        val isSkuInApp = repository.consumableSkus.firstOrNull { it == sku } != null
        if (isSkuInApp) {
            val json = purchase.c
            // Reads "token" and falls back to the "purchaseToken" value when "token" is absent.
            val token = json.optString("token", json.optString("purchaseToken"))
                ?: throw IllegalArgumentException("Purchase token must be set")

            val params = n4.f_2()
            params.a = token
            val billingClient: a_2 = repository.billingClient
            // Consumes the purchase and waits for the listener to complete the deferred result
            val consumeResult = n_2<Any?>(null)
            val listener = n4.d_2(consumeResult)
            // Both failure branches pass the error straight to the listener, the same object the
            // request path receives.
            if (!billingClient.m()) {
                val error = com.android.billingclient.api.f_2.j
                billingClient.f.a(s7.a_2.j(2, 4, error))
                listener.a(error, params.a)
            } else if (billingClient.r(v_2(billingClient, params, listener, 0), 30000L, w_2(billingClient, listener, params), billingClient.n()) == null) {
                val error = billingClient.p()
                billingClient.f.a(s7.a_2.j(25, 4, error))
                listener.a(error, params.a)
            }
            // Only the arrival of the result matters here; its value is never read.
            consumeResult.await()
        }

        // Reached for consumable and other skus alike, after the consume step when one ran.
        a0.a_2.k(
            f8.y_2.a(j0_2.b),
            ConsumeBlock(
                purchase,
                repository.billingClient,
                PurchaseCallback(repository, productDetails)
            )
        )
    }

    /**
     * Given to ConsumeBlock; notifyResult passes a PurchaseResultEvent built from the product
     * matched in invoke.
     */
    class PurchaseCallback(
        private val repository: BillingRepository,
        private val productDetails: d_2
    ) : BillingCallback {
        override fun notifyResult() {
            repository.purchaseResult.j(PurchaseResultEvent(productDetails))
        }
    }
}
