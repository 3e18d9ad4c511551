/*
 * Lets the user switch audio output between a wired headset and the speakerphone, styled by one of
 * ten saved themes. onCreate only binds views and the back control, and each onResume calls
 * SET_THEME_UI and then AdMobConsent. SET_THEME_UI reads the theme number and the stored
 * CURRENT_PLAYING_MODE from FastSave, restyles the screen and installs the toggle's click
 * listener. Toggle state lives in two places kept in step: the FastSave key (0 for headphone, 1
 * for speaker) and the string tag on rltv_toggle_service. Each tap rewrites both and then calls
 * AudioManager. Every way out of the screen ends in BackScreen, including closing an interstitial
 * that LoadAd set up.
 */
package com.quaranor.volume.max.nb;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Nothing is restored from savedInstanceState; the output mode comes from FastSave on each resume,
 * and the rest of the state sits in view fields and the static activity reference.
 */
public class Headphone_To_Mobile_Activity extends AppCompatActivity {

    /**
     * rltv_headphone_on and rltv_speacker_on are never both visible after theming or a tap, and
     * the visible one shows the current output. rel_ad_layout is not bound in onCreate; HideViews
     * or LoadAd looks it up when it is needed.
     */
    RelativeLayout rel_main, rel_ad_layout, rltv_toggle_service, rltv_headphone_on, rltv_speacker_on;
    /**
     * fic_toggle_img and the two *_circle_on knobs get their backgrounds only in SET_THEME_UI, so
     * until onResume runs they keep whatever the layout gives them.
     */
    ImageView img_back, head_img, spe_img, fic_toggle_img, img_toggle_headphone_circle_on, img_toggle_speacker_circle_on;
    /**
     * After any theme setup or tap, exactly one of these two shows the current theme's "on"
     * drawable and the other shows "off".
     */
    ImageView img_toggle_headphones_onoff, img_toggle_speacker_onoff;
    TextView txt_title, txt_head, txt_spe;
    /**
     * Static, and assigned on every onResume. LoadAd builds the rectangle AdView from it and
     * AdMobConsent passes it to the consent process, so those calls rely on onResume having set it
     * first.
     */
    public static Activity activity;
    /**
     * Both are built in LoadAd, either with the non-personalized extras bundle or without it, and
     * stay null until then.
     */
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Remains null unless LoadAd runs, which is why ShowInterstitialAd checks for null before it
     * calls isLoaded.
     */
    InterstitialAd admob_interstitial;
    /**
     * Copy of the stored mode, taken while the theme is applied: 0 selects headphone and any other
     * value selects speaker. Taps write FastSave and the tag but leave this field as it is.
     */
    int playing_mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only view binding and the back handler happen here. Theming and toggle state are applied
        // in onResume, so a theme or mode saved while this screen was hidden shows up when it
        // returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headphone_to_mobile);
        txt_title = findViewById(R.id.txt_title);
        txt_head = findViewById(R.id.txt_head);
        txt_spe = findViewById(R.id.txt_spe);
        rel_main = findViewById(R.id.rel_main);
        img_back = findViewById(R.id.img_back);
        head_img = findViewById(R.id.head_img);
        spe_img = findViewById(R.id.spe_img);
        fic_toggle_img = findViewById(R.id.fic_toggle_img);
        img_toggle_headphone_circle_on = findViewById(R.id.img_toggle_headphone_circle_on);
        img_toggle_speacker_circle_on = findViewById(R.id.img_toggle_speacker_circle_on);
        img_toggle_headphones_onoff = findViewById(R.id.img_toggle_headphones_onoff);
        img_toggle_speacker_onoff = findViewById(R.id.img_toggle_speacker_onoff);
        rltv_toggle_service = findViewById(R.id.rltv_toggle_service);
        rltv_headphone_on = findViewById(R.id.rltv_headphone_on);
        rltv_speacker_on = findViewById(R.id.rltv_speacker_on);
        // Kept as a local because nothing after this point uses it except its click listener.
        RelativeLayout rel_back = findViewById(R.id.rel_back);
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the on-screen back control through onBackPressed gives it the same exit
                // path as the system back key, ad check included.
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        try {
            // The steps after super.onResume touch views that onCreate bound, so onCreate must
            // already have run.
            super.onResume();
            // Runs on every resume, so it also replaces the toggle listener with one that uses the
            // current theme's drawables.
            SET_THEME_UI();
            // Set before AdMobConsent because LoadAd creates its AdView from this static
            // reference, not from this.
            activity = this;
            AdMobConsent();
        } catch (Exception err) {
            err.toString();
        }
    }

    /**
     * Reads the saved theme number (1 to 10). For that theme it sets the status bar color,
     * backgrounds, text colors and icons, restores the toggle from the stored mode and installs a
     * click listener that flips it. Every case repeats the same steps with its own tnN, thN and tN
     * resources, so a change to the toggle or routing logic must be copied into all ten cases.
     */
    private void SET_THEME_UI() {
        // Falls back to theme 1 when no theme was saved. A value outside 1 to 10 matches no case:
        // the layout keeps its own look and rltv_toggle_service gets no click listener, so taps on
        // it do nothing.
        int current_theme = FastSave.getInstance().getInt("CURRENT_THEME", 1);
        switch (current_theme) {
            case 1:
                // setStatusBarColor exists only from API 21. The system paints that color only
                // while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is
                // cleared, which is why both flags change before the color is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn1_main_bg_top));
                }
                // The title and both labels share one text color per theme, th1_tomobile_main_bg
                // in this case.
                rel_main.setBackgroundResource(R.drawable.th1_main_bg);
                img_back.setBackgroundResource(R.drawable.th1_back);
                txt_title.setTextColor(getResources().getColor(R.color.th1_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th1_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th1_tomobile_main_bg));

                // The toggle track and both knobs get theme 1 drawables. Both knobs use the same
                // drawable, so only their visibility tells which output is active.
                fic_toggle_img.setBackgroundResource(R.drawable.t1_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t1_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t1_btn);
                head_img.setBackgroundResource(R.drawable.t1_headphone);
                spe_img.setBackgroundResource(R.drawable.t1_speaker);

                // Re-read on every resume with a default of 0, so a first run starts in headphone
                // mode.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                // The tag and the visibilities must agree: tag "headphones_on" goes with the
                // headphone knob visible and the headphone icon set to t1_on. The click handler
                // reads only the tag, so if they disagreed the next tap would flip the wrong way.
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t1_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t1_off);
                } else {
                    // Any stored value other than 0 lands here, for example the 1 that the click
                    // handler writes.
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t1_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t1_on);
                }
                // setOnClickListener replaces whatever listener an earlier resume installed, so
                // only the listener built for the current theme is active.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Fetched from the application context on every tap rather than kept in a
                        // field.
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        // The decision uses the tag, not playing_mode, because playing_mode is only
                        // refreshed on resume.
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            // The mode is saved before the views and routing change, so the next
                            // onResume restores speaker mode. Example: with tag "headphones_on"
                            // and stored 0, one tap leaves stored 1, tag "speacker_on", the
                            // speaker knob visible and t1_on on the speaker icon.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t1_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t1_on);
                            // Routing changes only when AudioManager reports a wired headset.
                            // Without one, the tap still flips the stored mode, tag and icons but
                            // leaves audio routing untouched.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                // Turning speakerphone on goes together with
                                // MODE_IN_COMMUNICATION. The other branch undoes both, with
                                // speakerphone off and MODE_NORMAL.
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }

                        } else {
                            // Taken whenever the tag is "speacker_on". It stores 0 and, unlike the
                            // branch above, makes its three AudioManager calls without first
                            // checking for a wired headset.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t1_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t1_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            // Returns the audio mode from the MODE_IN_COMMUNICATION that the
                            // speaker branch may have set.
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                // Each case ends in break; without it, the next theme's code would run and
                // overwrite these resources and the listener.
                break;
            // Theme 2 runs the same sequence as theme 1, with tn2, th2 and t2 resources in place
            // of the theme 1 ones.
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Status bar color for theme 2; on devices below API 21 the status bar is left
                    // as the system draws it.
                    window.setStatusBarColor(getResources().getColor(R.color.tn2_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th2_main_bg);
                img_back.setBackgroundResource(R.drawable.th2_back);
                txt_title.setTextColor(getResources().getColor(R.color.th2_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th2_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th2_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t2_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t2_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t2_btn);
                head_img.setBackgroundResource(R.drawable.t2_headphone);
                spe_img.setBackgroundResource(R.drawable.t2_speaker);

                // Same 0 versus non-zero split as theme 1. Only the t2_on and t2_off icons differ.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t2_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t2_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t2_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t2_on);
                }
                // The theme 2 listener writes the same CURRENT_PLAYING_MODE key with the same
                // values 0 and 1, so the chosen output carries over when the user changes theme.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t2_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t2_on);
                            // As in theme 1, the move to speaker touches AudioManager only when a
                            // wired headset is reported.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t2_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t2_off);
                            // This headphone restore runs on every tap back to headphone mode,
                            // whether or not a headset is reported.
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 3 follows the theme 1 steps with tn3, th3 and t3 resources.
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn3_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th3_main_bg);
                img_back.setBackgroundResource(R.drawable.th3_back);
                txt_title.setTextColor(getResources().getColor(R.color.th3_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th3_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th3_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t3_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t3_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t3_btn);
                head_img.setBackgroundResource(R.drawable.t3_headphone);
                spe_img.setBackgroundResource(R.drawable.t3_speaker);

                // The stored mode chooses which knob is visible and which icon shows t3_on under
                // this theme.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t3_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t3_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t3_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t3_on);
                }
                // Each tap flips the tag, so two taps bring the stored mode back where it started:
                // 0, then 1, then 0.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t3_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t3_on);
                            // If no wired headset is reported, speaker mode is only recorded and
                            // displayed; routing stays where it was.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            // Stores 0, so the next resume shows the headphone knob and t3_on on
                            // the headphone icon.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t3_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t3_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 4: tn4, th4 and t4 resources, with the same status bar, text, icon and toggle
            // steps as theme 1.
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn4_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th4_main_bg);
                img_back.setBackgroundResource(R.drawable.th4_back);
                txt_title.setTextColor(getResources().getColor(R.color.th4_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th4_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th4_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t4_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t4_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t4_btn);
                head_img.setBackgroundResource(R.drawable.t4_headphone);
                spe_img.setBackgroundResource(R.drawable.t4_speaker);

                // Same default of 0 as the other themes, so with no saved mode theme 4 also opens
                // in headphone mode.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t4_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t4_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t4_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t4_on);
                }
                // Replaces any earlier listener. Its decision comes from the tag set just above,
                // so the first tap always leaves the state that is shown.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t4_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t4_on);
                            // Guards the switch to speaker in the same way as every other theme.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t4_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t4_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 5 uses tn5, th5 and t5 resources; apart from resource names it matches theme 1
            // step for step.
            case 5:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn5_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th5_main_bg);
                img_back.setBackgroundResource(R.drawable.th5_back);
                txt_title.setTextColor(getResources().getColor(R.color.th5_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th5_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th5_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t5_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t5_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t5_btn);
                head_img.setBackgroundResource(R.drawable.t5_headphone);
                spe_img.setBackgroundResource(R.drawable.t5_speaker);

                // Restores the toggle under theme 5. Stored 1 gives tag "speacker_on", the speaker
                // knob visible and t5_on on the speaker icon.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t5_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t5_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t5_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t5_on);
                }
                // Listener bound to theme 5 drawables; it stays in place until the next resume
                // installs a new one.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t5_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t5_on);
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            // Switching back stores 0 and shows t5_on on the headphone icon before
                            // restoring headset routing and MODE_NORMAL.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t5_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t5_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 6: tn6, th6 and t6 resources, same flow as theme 1.
            case 6:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn6_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th6_main_bg);
                img_back.setBackgroundResource(R.drawable.th6_back);
                txt_title.setTextColor(getResources().getColor(R.color.th6_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th6_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th6_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t6_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t6_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t6_btn);
                head_img.setBackgroundResource(R.drawable.t6_headphone);
                spe_img.setBackgroundResource(R.drawable.t6_speaker);

                // Any value other than 0 counts as speaker here too, so this theme never falls
                // back to headphone for unexpected stored numbers.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t6_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t6_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t6_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t6_on);
                }
                // Theme 6 listener; it writes the shared mode key, so leaving and re-entering the
                // screen restores what the last tap chose.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t6_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t6_on);
                            // The speakerphone and communication-mode switch happens only when a
                            // wired headset is reported.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t6_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t6_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 7 uses tn7, th7 and t7 resources in the same sequence as theme 1.
            case 7:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn7_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th7_main_bg);
                img_back.setBackgroundResource(R.drawable.th7_back);
                txt_title.setTextColor(getResources().getColor(R.color.th7_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th7_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th7_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t7_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t7_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t7_btn);
                head_img.setBackgroundResource(R.drawable.t7_headphone);
                spe_img.setBackgroundResource(R.drawable.t7_speaker);

                // Restores the theme 7 toggle from the mode read just now, not from any value kept
                // from an earlier resume.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t7_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t7_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t7_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t7_on);
                }
                // Theme 7 listener; its two branches mirror each other in tag, visibility and
                // icons, so taps alternate cleanly.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t7_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t7_on);
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            // The return to headphone mode stores 0 before the icons and routing
                            // change, matching the order used in the speaker branch.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t7_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t7_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 8: tn8, th8 and t8 resources, with every step the same as in theme 1.
            case 8:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn8_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th8_main_bg);
                img_back.setBackgroundResource(R.drawable.th8_back);
                txt_title.setTextColor(getResources().getColor(R.color.th8_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th8_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th8_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t8_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t8_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t8_btn);
                head_img.setBackgroundResource(R.drawable.t8_headphone);
                spe_img.setBackgroundResource(R.drawable.t8_speaker);

                // The stored mode decides between the headphone and speaker presentation for theme
                // 8.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t8_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t8_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t8_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t8_on);
                }
                // Replaces the earlier listener with one that uses t8_on and t8_off.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t8_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t8_on);
                            // Without a reported wired headset, only the stored mode, tag and
                            // icons change on this tap.
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t8_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t8_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 9 uses tn9, th9 and t9 resources; the steps are those of theme 1.
            case 9:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(getResources().getColor(R.color.tn9_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th9_main_bg);
                img_back.setBackgroundResource(R.drawable.th9_back);
                txt_title.setTextColor(getResources().getColor(R.color.th9_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th9_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th9_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t9_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t9_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t9_btn);
                head_img.setBackgroundResource(R.drawable.t9_headphone);
                spe_img.setBackgroundResource(R.drawable.t9_speaker);

                // With no saved mode the default 0 gives headphone mode under theme 9 as well.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t9_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t9_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t9_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t9_on);
                }
                // Theme 9 listener; like the others it decides from the tag, not from
                // playing_mode.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t9_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t9_on);
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            // Stores 0, then shows t9_on on the headphone icon and applies headset
                            // routing with MODE_NORMAL.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t9_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t9_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                break;
            // Theme 10, the highest number with a case; tn10, th10 and t10 resources, same steps
            // as theme 1.
            case 10:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Status bar color for theme 10, applied only from API 21 as in every other
                    // case.
                    window.setStatusBarColor(getResources().getColor(R.color.tn10_main_bg_top));
                }
                rel_main.setBackgroundResource(R.drawable.th10_main_bg);
                img_back.setBackgroundResource(R.drawable.th10_back);
                txt_title.setTextColor(getResources().getColor(R.color.th10_tomobile_main_bg));
                txt_head.setTextColor(getResources().getColor(R.color.th10_tomobile_main_bg));
                txt_spe.setTextColor(getResources().getColor(R.color.th10_tomobile_main_bg));

                fic_toggle_img.setBackgroundResource(R.drawable.t10_bg);
                img_toggle_headphone_circle_on.setBackgroundResource(R.drawable.t10_btn);
                img_toggle_speacker_circle_on.setBackgroundResource(R.drawable.t10_btn);
                head_img.setBackgroundResource(R.drawable.t10_headphone);
                spe_img.setBackgroundResource(R.drawable.t10_speaker);

                // Restores the theme 10 toggle from the stored mode, with 0 meaning headphone.
                playing_mode = FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", 0);
                if (playing_mode == 0) {
                    rltv_toggle_service.setTag("headphones_on");
                    rltv_speacker_on.setVisibility(View.GONE);
                    rltv_headphone_on.setVisibility(View.VISIBLE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t10_on);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t10_off);
                } else {
                    rltv_toggle_service.setTag("speacker_on");
                    rltv_speacker_on.setVisibility(View.VISIBLE);
                    rltv_headphone_on.setVisibility(View.GONE);
                    img_toggle_headphones_onoff.setImageResource(R.drawable.t10_off);
                    img_toggle_speacker_onoff.setImageResource(R.drawable.t10_on);
                }
                // Theme 10 listener; the same alternation between stored 0 and 1 applies.
                rltv_toggle_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (rltv_toggle_service.getTag().equals("headphones_on")) {
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
                            rltv_toggle_service.setTag("speacker_on");
                            rltv_speacker_on.setVisibility(View.VISIBLE);
                            rltv_headphone_on.setVisibility(View.GONE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t10_off);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t10_on);
                            if (audioManager.isWiredHeadsetOn()) {
                                audioManager.setWiredHeadsetOn(false);
                                audioManager.setSpeakerphoneOn(true);
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }
                        } else {
                            // The headphone branch stores 0 and reapplies headset routing,
                            // speakerphone off and MODE_NORMAL.
                            FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 0);
                            rltv_toggle_service.setTag("headphones_on");
                            rltv_speacker_on.setVisibility(View.GONE);
                            rltv_headphone_on.setVisibility(View.VISIBLE);
                            img_toggle_headphones_onoff.setImageResource(R.drawable.t10_on);
                            img_toggle_speacker_onoff.setImageResource(R.drawable.t10_off);
                            audioManager.setWiredHeadsetOn(true);
                            audioManager.setSpeakerphoneOn(false);
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                        }
                    }
                });
                // Ends theme 10. No other theme number has a case, so any other value leaves the
                // screen unstyled.
                break;
        }
    }

    /**
     * Decides whether the ad panel is filled or hidden, and runs on every resume. In the nested
     * path, an offline device hides the panel, a non-EEA user goes to AdsProcess, an EEA user with
     * consent already recorded goes to AdsProcess, and an EEA user without it is handed to
     * eu_consent_Class.DoConsentProcess.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (1 == 0) {
            if (eu_consent_Class.isOnline(this)) {
                // EEA_USER and ADS_CONSENT_SET default to false, so a user with neither flag
                // stored takes the non-EEA route straight to AdsProcess.
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // Receives both this and the static activity, which onResume assigned to
                        // this same instance just before.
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
     * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true. It defaults to false, so if the key
     * was never saved the panel is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    /**
     * Looks up ad_layout every time it is called, and GONE collapses the panel so it takes no
     * space in the layout.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds both ad requests, places a medium-rectangle banner in ad_layout and preloads an
     * interstitial whose close callback leaves the screen.
     */
    private void LoadAd() {

        try {
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob network extra for non-personalized ads. The bundle is
            // attached only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }



            // Created from the static activity, not this, so it depends on onResume having
            // assigned the field.
            AdView adView_rect = new AdView(activity);
            adView_rect.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // Ad unit ids come from static fields of eu_consent_Helper.
            adView_rect.setAdUnitId(eu_consent_Helper.ad_mob_rect_ad_id);
            adView_rect.loadAd(banner_adRequest);
            // ad_layout is looked up here too, because rel_ad_layout is only set inside LoadAd or
            // HideViews.
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView_rect);



            // Loaded now so that it can be ready later; ShowInterstitialAd shows it only if
            // isLoaded reports true.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.ad_mob_interstitial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // onAdLoaded and onAdFailedToLoad do nothing. A failed load just leaves isLoaded
            // false, and ShowInterstitialAd then finishes the screen directly.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial finishes this screen, so the ad sits between the
                    // back action and leaving.
                    BackScreen();
                }
            });
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Every branch below ends in BackScreen, so pressing back always finishes this screen without
     * an exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // eu_consent_Helper.SHOW_AD is a static switch read on each back press. When it is false,
        // the screen closes through BackScreen without looking at the interstitial.
        if (eu_consent_Helper.SHOW_AD) {
            FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (1 == 0) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when it exists and has loaded. Otherwise it finishes at once,
     * and once the ad is shown, finishing waits for the onAdClosed callback set in LoadAd.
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
     * The single exit point used by back navigation, the interstitial close callback and the
     * fallbacks in ShowInterstitialAd.
     */
    private void BackScreen() {
        finish();
        // Passing 0 for both animations suppresses the closing transition. The call must come
        // right after finish to apply to this exit.
        overridePendingTransition(0, 0);
    }
}
