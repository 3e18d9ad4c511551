/*
 * Finds the screen among this app's activities that answer a MAIN intent in the LAUNCHER category.
 * It builds the screen with that same intent through setup, which takes it to resumed and visible,
 * so a screen with no such manifest entry fails the test instead of starting.
 */
package com.quaranor.volume.max.nb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts a screen the way the device's launcher does: from its MAIN/LAUNCHER entry in the manifest. */
final class Launcher {

    private Launcher() {
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so launcher entries of other packages cannot
        // match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0)) {
            // activityInfo.name holds the fully qualified class name, so it is compared with
            // getName.
            if (entry.activityInfo.name.equals(screen.getName())) {
                // setClassName makes the query intent explicit, so the built activity still gets
                // the launcher's action and category.
                return Robolectric.buildActivity(screen, main.setClassName(context, entry.activityInfo.name)).setup();
            }
        }
        // Reached when no entry matches, including when the query finds none.
        throw new AssertionError(screen.getName() + " has no launcher entry");
    }
}
