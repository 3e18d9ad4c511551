/*
 * Drives the headphone screen from its launcher entry and checks how it uses FastSave.
 * CURRENT_PLAYING_MODE picks which panel and toggle images show, and CURRENT_THEME from 1 to 10
 * picks the colours and drawables. Each toggle click writes the mode back, but it reroutes audio
 * through AudioManager only when a wired headset is reported. The helpers read the stored mode,
 * with -1 for unset, and the resource id a drawable was inflated from, so each assertion compares
 * ids rather than pixels.
 */
package com.quaranor.volume.max.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadphoneToMobileActivityTest {

    /**
     * The tests read this after clicks to see how the screen switched the audio route and mode.
     */
    private final AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);

    private static Headphone_To_Mobile_Activity open() {
        return Launcher.start(Headphone_To_Mobile_Activity.class).get();
    }

    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int mode() {
        // -1 means no mode was stored; the tests expect it when a click should store nothing.
        return FastSave.getInstance().getInt("CURRENT_PLAYING_MODE", -1);
    }

    /**
     * speaker true stands for mode 1: the speaker panel shows, the headphone panel is gone, the
     * headphone toggle shows t1_off and the speaker toggle shows t1_on; false swaps every pair.
     * The images are theme 1's, so callers must leave the theme unset.
     */
    private static void assertShowsMode(Headphone_To_Mobile_Activity screen, boolean speaker) {
        assertEquals(speaker ? View.VISIBLE : View.GONE, screen.rltv_speacker_on.getVisibility());
        assertEquals(speaker ? View.GONE : View.VISIBLE, screen.rltv_headphone_on.getVisibility());
        assertEquals(speaker ? R.drawable.t1_off : R.drawable.t1_on, resourceOf(screen.img_toggle_headphones_onoff.getDrawable()));
        assertEquals(speaker ? R.drawable.t1_on : R.drawable.t1_off, resourceOf(screen.img_toggle_speacker_onoff.getDrawable()));
    }

    @Test
    public void opensInTheStoredModeWithThemeOneWhenNothingIsStored() {
        // With nothing stored, the screen falls back to theme 1 and headphone mode.
        Headphone_To_Mobile_Activity screen = open();
        assertEquals(screen.getColor(R.color.tn1_main_bg_top), screen.getWindow().getStatusBarColor());
        assertEquals(screen.getColor(R.color.th1_tomobile_main_bg), screen.txt_title.getCurrentTextColor());
        assertEquals(R.drawable.th1_main_bg, resourceOf(screen.rel_main.getBackground()));
        assertShowsMode(screen, false);
        assertEquals(View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());

        // Mode 1 is stored before a second launch, which shows that the screen reads the mode at
        // startup.
        FastSave.getInstance().saveInt("CURRENT_PLAYING_MODE", 1);
        assertShowsMode(open(), true);
    }

    @Test
    public void toggleRoutesAudioBetweenWiredHeadsetAndSpeaker() {
        // With a headset reported, the first click turns the headset off and the speakerphone on
        // in communication mode; the second click turns the headset back on and the speakerphone
        // off in normal mode.
        audio.setWiredHeadsetOn(true);
        Headphone_To_Mobile_Activity screen = open();

        screen.rltv_toggle_service.performClick();
        assertEquals(1, mode());
        assertShowsMode(screen, true);
        assertFalse(audio.isWiredHeadsetOn());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        screen.rltv_toggle_service.performClick();
        assertEquals(0, mode());
        assertShowsMode(screen, false);
        assertTrue(audio.isWiredHeadsetOn());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void toggleWithoutHeadsetOnlyStoresTheModeAndSwapsTheImages() {
        // With no headset reported, the click changes only the stored mode and the images, and
        // AudioManager stays in normal mode with the speaker off.
        Headphone_To_Mobile_Activity screen = open();
        screen.rltv_toggle_service.performClick();
        assertEquals(1, mode());
        assertShowsMode(screen, true);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void eachStoredThemeStylesTheScreenAndOthersStyleNothing() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Each theme is checked against resources found by name, so for n = 5 the lookups are
        // tn5_main_bg_top, th5_tomobile_main_bg, th5_main_bg, t5_speaker and t5_on.
        for (int n = 1; n <= 10; n++) {
            FastSave.getInstance().saveInt("CURRENT_THEME", n);
            Headphone_To_Mobile_Activity screen = open();
            String theme = "theme " + n;
            assertEquals(theme, resources.getColor(resources.getIdentifier("tn" + n + "_main_bg_top", "color", app), null),
                    screen.getWindow().getStatusBarColor());
            assertEquals(theme, resources.getColor(resources.getIdentifier("th" + n + "_tomobile_main_bg", "color", app), null),
                    screen.txt_spe.getCurrentTextColor());
            assertEquals(theme, resources.getIdentifier("th" + n + "_main_bg", "drawable", app), resourceOf(screen.rel_main.getBackground()));
            assertEquals(theme, resources.getIdentifier("t" + n + "_speaker", "drawable", app), resourceOf(screen.spe_img.getBackground()));
            // No mode is stored, so the headphone toggle is on and shows the on image of the
            // theme.
            assertEquals(theme, resources.getIdentifier("t" + n + "_on", "drawable", app),
                    resourceOf(screen.img_toggle_headphones_onoff.getDrawable()));
        }

        // 11 is past the last theme: the status bar differs from theme 10, the background is null
        // and the toggle has no listener, so a click stores nothing and the mode stays -1.
        FastSave.getInstance().saveInt("CURRENT_THEME", 11);
        Headphone_To_Mobile_Activity screen = open();
        assertNotEquals(screen.getColor(R.color.tn10_main_bg_top), screen.getWindow().getStatusBarColor());
        assertNull(screen.rel_main.getBackground());
        assertFalse(screen.rltv_toggle_service.hasOnClickListeners());
        screen.rltv_toggle_service.performClick();
        assertEquals(-1, mode());
    }

    @Test
    public void backAreaFinishesWithoutExitAnimation() {
        Headphone_To_Mobile_Activity screen = open();
        screen.findViewById(R.id.rel_back).performClick();
        assertTrue(screen.isFinishing());
        // 0 means no exit animation was requested along with the finish.
        assertEquals(0, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }
}
