/*
 * Stand-in for Google Mobile Ads' MobileAds (the ad service is not rebuilt here): there is no ad
 * network to set up, so initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
