package app.billing

import billing.PurchaseUpdate
import com.android.billingclient.api.ProductDetails

/** The purchase of product completed and was acknowledged. */
class PurchaseResultEvent(@JvmField val product: ProductDetails) : PurchaseUpdate()
