/*
 * ViewModel for the premium screen. It passes the billing repository's product, ownership and
 * purchase-result streams straight through, and starts a purchase through the repository.
 */
package com.talviria.musicrecorder.voicechanger.screen.Premium

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.billing.BillingRepository
import billing.PurchaseEvents
import com.android.billingclient.api.ProductDetails

class PremiumUpdateViewModel(private val repository: BillingRepository) : ViewModel() {
    @JvmField
    val products: LiveData<List<ProductDetails>> = repository.products

    /** The purchase buttons' name for products. */
    val product: LiveData<List<ProductDetails>>
        get() = products

    /** Ids of the products the user owns. */
    @JvmField
    val purchases: LiveData<List<String>> = repository.purchases

    @JvmField
    val purchaseEvents: PurchaseEvents = repository.purchaseResult

    fun handleSubscribe(activity: Activity, productId: String) {
        // The Activity is passed along because the billing flow is launched from a screen. The
        // ViewModel keeps no reference to it.
        repository.launchBillingFlow(activity, productId)
    }
}
