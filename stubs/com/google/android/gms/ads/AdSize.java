// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members the app calls;
// it loads no ad and never reports one loaded or a reward.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
