// Stand-in for the ad SDK's AdListener (the SDK is not served here). No ad is ever loaded, so
// onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
