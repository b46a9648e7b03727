/*
 * Runs the app from its manifest launcher and prints each screen's text to standard output, ending
 * on Menuutama. It resolves the single MAIN/LAUNCHER activity of this package and starts it, then
 * taps tlanjut and follows two hand-offs; the second hand-off needs no tap.
 */
package com.brinovel.goprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the program in its host: the manifest's launcher, then each screen it goes on to, printing the
 * text that each one shows (`mvn -B test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void startsTheLauncherAndPrintsEachScreen() throws Exception {
        Host.reset();
        // setPackage limits the query to this app, so exactly one launcher must match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.context().getPackageName());
        List<ResolveInfo> launchers = Host.context().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity screen = Host.start(launcher, main.setClassName(Host.context(), launcher.getName()));
        show(screen);
        Host.click(screen, R.id.tlanjut);
        screen = Host.follow(screen);
        show(screen);
        screen = Host.follow(screen);
        show(screen);
        assertTrue(screen instanceof Menuutama);
    }

    private static void show(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        // This uses print, not println, so the screen's text is written exactly as given.
        System.out.print(Host.text(screen));
    }
}
