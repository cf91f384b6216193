// Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served); carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap, unlike the SDK interface.
 */
public interface InitializationStatus {
}
