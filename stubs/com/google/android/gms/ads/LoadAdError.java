// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served): every load ends in NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill (ads stand-in)");
    }
}
