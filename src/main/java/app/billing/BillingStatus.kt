package app.billing

import billing.PurchaseUpdate

/** The purchase did not complete. */
object BillingStatus : PurchaseUpdate()
