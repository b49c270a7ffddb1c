// Stand-in for Google Mobile Ads' LoadAdError; NO_ADS is the error every load here ends with.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final LoadAdError NO_ADS = new LoadAdError(3, "No ads are served here", "stand-in");

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
