/*
 * Process-wide holder for one context, which stays null until something assigns it.
 */
package broadcast

import android.content.Context

/**
 * Holds the application context that network changes are reported to.
 */
object NetworkChangeBroadcast {
  var appContext: Context? = null
}
