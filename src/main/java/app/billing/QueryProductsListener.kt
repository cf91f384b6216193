/*
 * Callback that receives loaded product details; as a fun interface, a Kotlin lambda can implement
 * it.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

fun interface QueryProductsListener {
    fun onProductsLoaded(products: List<ProductDetails>)
}
