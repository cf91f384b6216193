package billing

/** What a purchase attempt ended in: PurchaseResultEvent, PurchaseSuccess or BillingStatus (failed). */
abstract class PurchaseUpdate
