/*
 * A theme picker screen that lists ten themes and stores the chosen one under the saved key
 * CURRENT_THEME. Theme 1 can always be applied. Themes 2 to 10 check a saved OPEN_THEME_n flag:
 * when it is set they apply at once, and otherwise they open an unlock dialog. The rewarded-ad
 * path is the only code that writes those flags, and it refreshes the button labels through
 * SetText when the ad closes. onResume runs the ad and consent setup, and every back path ends in
 * BackScreen, which finishes the screen with no exit animation.
 */
package com.quaranor.volume.max.nb;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ThemesActivity extends AppCompatActivity {

    RelativeLayout rel_theme1_apply, rel_ad_layout;

    /**
     * Each request is rebuilt on every load, so a change to SHOW_NON_PERSONALIZE_ADS takes effect
     * the next time an ad is requested.
     */
    AdRequest banner_adRequest, interstitial_adRequest, rewarded_adRequest;
    /**
     * This stays null until LoadAd runs, which is why ShowInterstitialAd checks for null before
     * checking isLoaded.
     */
    InterstitialAd admob_interstitial;
    RewardedVideoAd rewarded_ad;
    /**
     * This is reset to false at the start of ShowRewardedAd and set to true only by onRewarded.
     * The theme is unlocked in onRewardedVideoAdClosed only if onRewarded fired before the close.
     */
    boolean is_rewarded;

    /**
     * This is static and reassigned in every onResume, so it holds the most recently resumed
     * instance. LoadAd uses it as the AdView context, and it is passed to the consent process.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // The labels are filled before any listener can fire, so the first screen already shows
        // Lock or Apply from the saved flags.
        SetText();

        // Theme 1 has no OPEN_THEME check and goes straight to ApplyTheme, so it is always
        // available.
        findViewById(R.id.rel_theme1_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyTheme(1);
            }
        });

        findViewById(R.id.rel_theme2_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read with a default of false, so a theme whose key was never saved
                // counts as locked. For example, on a fresh install a tap on theme 2 reads false
                // and opens the unlock dialog. After OPEN_THEME_2 is saved true, the same tap
                // calls ApplyTheme(2).
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_2", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(2);
                } else {
                    ApplyTheme(2);
                }
            }
        });

        findViewById(R.id.rel_theme3_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_3", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(3);
                } else {
                    ApplyTheme(3);
                }
            }
        });

        findViewById(R.id.rel_theme4_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_4", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(4);
                } else {
                    ApplyTheme(4);
                }
            }
        });

        findViewById(R.id.rel_theme5_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_5", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(5);
                } else {
                    ApplyTheme(5);
                }
            }
        });

        findViewById(R.id.rel_theme6_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_6", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(6);
                } else {
                    ApplyTheme(6);
                }
            }
        });

        findViewById(R.id.rel_theme7_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_7", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(7);
                } else {
                    ApplyTheme(7);
                }
            }
        });

        findViewById(R.id.rel_theme8_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_8", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(8);
                } else {
                    ApplyTheme(8);
                }
            }
        });

        findViewById(R.id.rel_theme9_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_9", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(9);
                } else {
                    ApplyTheme(9);
                }
            }
        });

        findViewById(R.id.rel_theme10_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean is_open_theme = FastSave.getInstance().getBoolean("OPEN_THEME_10", false);
                if (!is_open_theme) {
                    ShowUnlockThemeDialog(10);
                } else {
                    ApplyTheme(10);
                }
            }
        });

        // The on-screen back button calls onBackPressed, so it takes the same path as the system
        // back key.
        RelativeLayout rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets each of the nine labels for themes 2 to 10 to "Apply" when its OPEN_THEME_n flag is
     * true, and to "Lock" otherwise. Theme 1 has no label here. It runs once in onCreate and again
     * whenever a rewarded ad closes, which keeps the labels in step with the flags that close
     * handler may have just saved.
     */
    private void SetText() {
        TextView textTheme2 = findViewById(R.id.txt_theme_2);
        TextView textTheme3 = findViewById(R.id.txt_theme_3);
        TextView textTheme4 = findViewById(R.id.txt_theme_4);
        TextView textTheme5 = findViewById(R.id.txt_theme_5);
        TextView textTheme6 = findViewById(R.id.txt_theme_6);
        TextView textTheme7 = findViewById(R.id.txt_theme_7);
        TextView textTheme8 = findViewById(R.id.txt_theme_8);
        TextView textTheme9 = findViewById(R.id.txt_theme_9);
        TextView textTheme10 = findViewById(R.id.txt_theme_10);

        if (FastSave.getInstance().getBoolean("OPEN_THEME_2", false)) {
            textTheme2.setText("Apply");
        } else {
            textTheme2.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_3", false)) {
            textTheme3.setText("Apply");
        } else {
            textTheme3.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_4", false)) {
            textTheme4.setText("Apply");
        } else {
            textTheme4.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_5", false)) {
            textTheme5.setText("Apply");
        } else {
            textTheme5.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_6", false)) {
            textTheme6.setText("Apply");
        } else {
            textTheme6.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_7", false)) {
            textTheme7.setText("Apply");
        } else {
            textTheme7.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_8", false)) {
            textTheme8.setText("Apply");
        } else {
            textTheme8.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_9", false)) {
            textTheme9.setText("Apply");
        } else {
            textTheme9.setText("Lock");
        }

        if (FastSave.getInstance().getBoolean("OPEN_THEME_10", false)) {
            textTheme10.setText("Apply");
        } else {
            textTheme10.setText("Lock");
        }
    }

    /**
     * Overwrites CURRENT_THEME with the given number and confirms with a toast. It does not check
     * the lock flag itself; the click listeners do that check before calling it.
     */
    private void ApplyTheme(int theme_number) {
        FastSave.getInstance().saveInt("CURRENT_THEME", theme_number);
        Toast.makeText(ThemesActivity.this, "Theme " + theme_number + " Apply Successfully", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a new dialog on each call with the TransparentBackground style and no title bar,
     * using the theme_selection_dialog layout. The theme number is captured as final so the yes
     * handler can pass it on.
     */
    private void ShowUnlockThemeDialog(final int theme_number) {

        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.theme_selection_dialog);

        ImageView dialog_conform_btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        ImageView dialog_conform_btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        dialog_conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                // Ads are disabled, so this branch never runs.
                if (false) {
                    if (eu_consent_Class.isOnline(ThemesActivity.this)) {
                        ShowRewardedAd(theme_number);
                    } else {
                        eu_consent_Class.ShowErrorToast(ThemesActivity.this, "Please enable your internet connection!");
                    }
                }
                // The dialog is dismissed on every yes tap, whichever branch above is taken.
                conform_dialog.dismiss();
            }
        });

        // The no button only closes the dialog, so the theme stays locked and no flag is written.
        dialog_conform_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    /**
     * Loads a rewarded video and shows it as soon as it loads. When the video closes after a
     * reward has been granted, the theme is applied and unlocked. Any exception thrown while
     * setting this up is caught and printed, so a failure leaves the theme locked without reaching
     * the user.
     */
    private void ShowRewardedAd(final int theme_number) {
        try {

            // This must be cleared before loading, so a reward granted by an earlier ad cannot
            // unlock this theme.
            is_rewarded = false;

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The extras bundle is attached to the request only when SHOW_NON_PERSONALIZE_ADS is
            // saved as true; otherwise a plain request is built.
            boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (show_non_personalize_ads) {
                rewarded_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                rewarded_adRequest = new AdRequest.Builder().build();
            }

            rewarded_ad = MobileAds.getRewardedVideoAdInstance(this);
            rewarded_ad.loadAd(eu_consent_Helper.ad_mob_rewarded_ad_unit, rewarded_adRequest);
            rewarded_ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoStarted() {
                    Log.e("Reward Ad ", "Ad Started!");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e("Reward Ad ", "Ad Opened!");
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.e("Reward Ad ", "Ad Loaded!");
                    // The video is shown straight from the loaded callback, so it appears without
                    // a further tap.
                    if (rewarded_ad.isLoaded()) {
                        rewarded_ad.show();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.e("Reward Ad ", "Ad Left Application!");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // A load failure is only logged: no flag is written and no message is shown to
                    // the user.
                    Log.e("Reward Ad ", "Ad Failed to Load!");
                }

                @Override
                public void onRewardedVideoCompleted() {
                    Log.e("Reward Ad ", "Video ad completed!");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.e("Reward Ad ", "Ad Closed...");

                    // For example, when theme_number is 4 and onRewarded has fired, CURRENT_THEME
                    // becomes 4 and OPEN_THEME_4 becomes true. After that, a tap on theme 4 goes
                    // straight to ApplyTheme. A number outside 1 to 10 matches no case, so no
                    // unlock flag is saved for it.
                    if (is_rewarded) {
                        Toast.makeText(ThemesActivity.this, "Theme " + theme_number + " Apply Successfully", Toast.LENGTH_LONG).show();
                        FastSave.getInstance().saveInt("CURRENT_THEME", theme_number);
                        switch (theme_number) {
                            case 1:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_1", true);
                                break;
                            case 2:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_2", true);
                                break;
                            case 3:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_3", true);
                                break;
                            case 4:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_4", true);
                                break;
                            case 5:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_5", true);
                                break;
                            case 6:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_6", true);
                                break;
                            case 7:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_7", true);
                                break;
                            case 8:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_8", true);
                                break;
                            case 9:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_9", true);
                                break;
                            case 10:
                                FastSave.getInstance().saveBoolean("OPEN_THEME_10", true);
                                break;
                        }
                    }

                    // This runs whether or not a reward was granted, so the labels always match
                    // the stored flags after the ad closes.
                    SetText();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // This only records the reward; the theme is unlocked later in
                    // onRewardedVideoAdClosed.
                    Log.e("Reward Ad ", "Ad onRewarded...");
                    is_rewarded = true;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The super call sits inside the try, and any exception from it or from the ad setup is
        // caught and discarded.
        try {
            super.onResume();

            // This must be assigned before AdMobConsent, because LoadAd and the consent process
            // read the static field.
            activity = this;

            AdMobConsent();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Inside the guarded branch, an offline device hides the ad views. An online EEA user with no
     * saved consent goes to the consent process. Other online users go to AdsProcess. The flags
     * are read from FastSave with false as the default.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are disabled, so the ad views are always hidden.
        if (false) {
            if (eu_consent_Class.isOnline(this)) {
                boolean eea_user = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (eea_user) {
                    boolean set_consent_status = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (set_consent_status) {
                        AdsProcess();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is saved as true; in every other case the ad
     * area is hidden.
     */
    private void AdsProcess() {
        boolean play_store_users = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        if (play_store_users) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    /**
     * The ad layout is looked up again here rather than cached. Setting it to GONE removes it from
     * the layout, so it takes up no space on screen.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the banner and interstitial requests with the same extras choice, adds an adaptive
     * banner to ad_layout, and preloads an interstitial. Any exception is printed and leaves
     * whatever views were already added in place.
     */
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
            if (show_non_personalize_ads) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            //==============================Banner Ad======================================

            AdView adView = new AdView(activity);
            // The width comes from getAdSize, so the banner fills the screen width in the current
            // orientation.
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(eu_consent_Helper.ad_mob_banner_ad_id);
            adView.loadAd(banner_adRequest);
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView);

            //==========================Interstitial Ad==========================================
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.ad_mob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial leaves the screen, so the back action the ad
                    // interrupted still takes place.
                    BackScreen();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units by dividing by density,
     * truncating when cast to int. For example, 1080 px at density 3.0 gives 360, and 1080 px at
     * density 2.625 gives 411.43, which becomes 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; every branch below then reaches BackScreen, either
        // directly or through the interstitial close.
        super.onBackPressed();
        if (eu_consent_Helper.SHOW_AD) {
            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            // Ads are disabled, so the interstitial is never shown.
            if (false) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when it was created and has finished loading. If it is missing
     * or not yet loaded, the screen closes immediately. If it is shown, the screen closes from
     * onAdClosed instead.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }


    /**
     * Passing 0 for both animations to overridePendingTransition straight after finish makes the
     * screen disappear without the usual exit transition.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
