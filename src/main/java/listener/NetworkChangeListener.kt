/*
 * Callback taking true when the network becomes available and false when it is lost.
 */
package listener

interface NetworkChangeListener {
  fun onNetworkChanged(isOnline: Boolean)
}
