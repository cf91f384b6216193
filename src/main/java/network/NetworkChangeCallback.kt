/*
 * Forwards ConnectivityManager availability callbacks as a boolean: onAvailable reports true and
 * onLost reports false.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import broadcast.NetworkChangeBroadcast
import listener.NetworkChangeListener

/**
 * Reports the network coming and going to the application (NetworkChangeBroadcast.appContext).
 */
class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
  /**
   * If appContext is null or does not implement NetworkChangeListener, the safe cast yields null
   * and the report is dropped.
   */
  override fun onAvailable(network: Network) {
    (NetworkChangeBroadcast.appContext as? NetworkChangeListener)?.onNetworkChanged(true)
  }

  override fun onLost(network: Network) {
    (NetworkChangeBroadcast.appContext as? NetworkChangeListener)?.onNetworkChanged(false)
  }
}
