// Stand-in for Google Mobile Ads' MediaContent (the SDK is not served).
package com.google.android.gms.ads;

/**
 * Declares none of the SDK interface's methods.
 */
public interface MediaContent {
}
