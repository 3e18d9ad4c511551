// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members the app calls;
// it loads no ad and never reports one loaded or a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
