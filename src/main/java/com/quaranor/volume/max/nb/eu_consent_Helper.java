package com.quaranor.volume.max.nb;

/**
 * Ad settings read by the screens. The ad unit ids are the ad network's published test units.
 */
public class eu_consent_Helper {

    public static String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_rect_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static String ad_mob_rewarded_ad_unit = "ca-app-pub-3940256099942544/5224354917";

    // Back goes through the ad branch, which the screens keep switched off.
    public static boolean SHOW_AD = true;
}
