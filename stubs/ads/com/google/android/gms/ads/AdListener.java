/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here): told when the
 * stand-in interstitial has loaded.
 */
package com.google.android.gms.ads;

/**
 * Has only onAdLoaded, unlike Google Mobile Ads' AdListener, which also has failure, open and
 * close callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
