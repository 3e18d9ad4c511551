/*
 * Launches both screens the way the device launcher does and checks three things: the application
 * class is in place, the headphone screen applies the stored theme, and the ad area is hidden on
 * each screen.
 */
package com.quaranor.volume.max.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void bothScreensStartFromTheirLauncherEntriesWithFastSaveReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Theme 2 is stored before launch, so the status bar check below can only pass if the
        // screen read it through FastSave.
        FastSave.getInstance().saveInt("CURRENT_THEME", 2);

        Headphone_To_Mobile_Activity headphone = Launcher.start(Headphone_To_Mobile_Activity.class).get();
        assertFalse(headphone.isFinishing());
        assertEquals(headphone.getColor(R.color.tn2_main_bg_top), headphone.getWindow().getStatusBarColor());
        assertEquals(View.GONE, headphone.findViewById(R.id.ad_layout).getVisibility());

        ThemesActivity themes = Launcher.start(ThemesActivity.class).get();
        assertFalse(themes.isFinishing());
        // isShown is true only when the apply area of the tenth theme and all its ancestors are
        // visible in the window.
        assertTrue(themes.findViewById(R.id.rel_theme10_apply).isShown());
        assertEquals(View.GONE, themes.findViewById(R.id.ad_layout).getVisibility());
    }
}
