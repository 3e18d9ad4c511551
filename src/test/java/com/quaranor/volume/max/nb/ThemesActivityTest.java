/*
 * Checks the themes screen. Theme 1 applies at once, while themes 2 to 10 read Lock until their
 * OPEN_THEME_n flag is true. A locked theme opens a confirm dialog whose buttons only close it,
 * and an unlocked one stores CURRENT_THEME and shows a toast. A theme applied here also restyles a
 * paused headphone screen when it resumes.
 */
package com.quaranor.volume.max.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

    private static ThemesActivity open() {
        return Launcher.start(ThemesActivity.class).get();
    }

    private static int currentTheme() {
        // -1 means no theme was applied.
        return FastSave.getInstance().getInt("CURRENT_THEME", -1);
    }

    private static String label(ThemesActivity screen, int n) {
        // The label id is found by name, txt_theme_4 for n = 4, so the loops can walk the themes
        // without listing each id.
        int id = screen.getResources().getIdentifier("txt_theme_" + n, "id", screen.getPackageName());
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void labelsFollowTheUnlockFlags() {
        ThemesActivity screen = open();
        // With no flags stored, every theme from 2 to 10 reads Lock.
        for (int n = 2; n <= 10; n++) {
            assertEquals("theme " + n, "Lock", label(screen, n));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());

        // The flag is read at launch, so the screen is reopened; theme 5 stays locked, so each
        // flag unlocks only its own theme.
        FastSave.getInstance().saveBoolean("OPEN_THEME_4", true);
        screen = open();
        assertEquals("Apply", label(screen, 4));
        assertEquals("Lock", label(screen, 5));
    }

    @Test
    public void themeOneAlwaysApplies() {
        open().findViewById(R.id.rel_theme1_apply).performClick();
        assertEquals(1, currentTheme());
        assertEquals("Theme 1 Apply Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedThemeAsksAndEitherAnswerOnlyDismisses() {
        ThemesActivity screen = open();
        // Yes and no are tried in turn on the same screen, and clicking theme 5 again reopens the
        // dialog for each answer.
        for (int answer : new int[] {R.id.dialog_conform_btn_yes, R.id.dialog_conform_btn_no}) {
            screen.findViewById(R.id.rel_theme5_apply).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(answer).performClick();
            assertFalse(dialog.isShowing());
        }
        // Neither answer stores a theme, unlocks theme 5 or shows a toast.
        assertEquals(-1, currentTheme());
        assertFalse(FastSave.getInstance().getBoolean("OPEN_THEME_5", false));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unlockedThemeApplies() {
        FastSave.getInstance().saveBoolean("OPEN_THEME_7", true);
        open().findViewById(R.id.rel_theme7_apply).performClick();
        assertEquals(7, currentTheme());
        assertEquals("Theme 7 Apply Successfully", ShadowToast.getTextOfLatestToast());
        // An unlocked theme applies straight away, with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backFinishesWithoutExitAnimation() {
        ThemesActivity screen = open();
        screen.findViewById(R.id.rel_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void appliedThemeStylesTheHeadphoneScreenWhenItResumes() {
        // The headphone screen is started and then paused, so its resume, not its creation, must
        // pick up the new theme.
        ActivityController<Headphone_To_Mobile_Activity> headphone = Launcher.start(Headphone_To_Mobile_Activity.class);
        headphone.pause();
        FastSave.getInstance().saveBoolean("OPEN_THEME_3", true);
        open().findViewById(R.id.rel_theme3_apply).performClick();

        // After resume, the status bar and the headphone image use theme 3's resources.
        headphone.resume();
        Headphone_To_Mobile_Activity screen = headphone.get();
        assertEquals(screen.getColor(R.color.tn3_main_bg_top), screen.getWindow().getStatusBarColor());
        assertEquals(R.drawable.t3_headphone, shadowOf(screen.head_img.getBackground()).getCreatedFromResId());
    }
}
