/*
 * Smoke test that launches BattleCoreActivity under Robolectric, as on a device that has Google
 * Play services installed, and prints the activity's log to stdout.
 */
package ru.pelraro.games.BattleCore;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start (README): BattleCoreActivity launched on a device with Google Play services, its log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Registering the com.google.android.gms package makes the services look installed.
        // Without it the connector takes its missing-services path, which shows a dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        Robolectric.buildActivity(BattleCoreActivity.class).setup();
        // Runs the connect answer, which is posted to the main looper, and anything that answer
        // posts in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
