/*
 * One shared PurchaseUpdate instance, so every observer receives the same object.
 */
package billing

object PurchaseSuccess : PurchaseUpdate()
