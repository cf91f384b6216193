/*
 * Has a single method, so a Kotlin lambda can implement it.
 */
package app.billing

fun interface BillingCallback {
    fun onResult()
}
