/*
 * Drives the app from its launcher activity through each activity it goes on to start, one at a
 * time, inside Robolectric. Each round sets up the started activity, pauses and stops the one
 * before it, and destroys that one when it is finishing or the new intent clears the task. The
 * main looper is then idled until another start arrives or a quiet period passes. Starts that
 * resolve outside the app's package are printed and skipped, and after each round the front
 * activity is drawn to a numbered PNG.
 */
package com.melriria.businesscardholder.visitingcardwallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (no *Test name, so only -Dtest=AppLauncher runs it): Robolectric plays the host,
 * launches the manifest's launcher activity and lets the app run its course, printing each activity that
 * comes to the front and saving a screenshot of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * QUIET_MS is how long a screen may sit without starting another before the run ends; STEP_MS
     * is one sleep-and-idle step, so a screen gets at most 8000 / 50 = 160 steps.
     */
    private static final long QUIET_MS = 8000, STEP_MS = 50;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host installs the manifest's providers; ProcessLifecycleOwner is attached through this one.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Finds the MAIN/LAUNCHER activity that the manifest declares within this package, which
        // is where the run begins.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).activityInfo;
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> shown = null;
        // n numbers the screens for the file names; the loop ends once runUntilNextStart returns
        // null.
        for (int n = 1; next != null; n++) {
            ActivityController<? extends Activity> previous = shown;
            // The outgoing activity is paused before the new one is set up and is stopped only
            // afterwards, the order used when one activity replaces another.
            if (previous != null) previous.pause();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            if (previous != null) {
                previous.stop();
                // A finishing activity, or one whose task the new intent clears, is destroyed; any
                // other is left stopped and is never resumed by this loop.
                if (previous.get().isFinishing() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) previous.destroy();
            }
            System.out.println("Front: " + shown.get().getClass().getName());
            // The wait comes before the screenshot, so the picture shows the screen after its own
            // start-up work has run, up to 8 s of it.
            next = runUntilNextStart(app);
            screenshot(shown.get(), new File("target/screens/" + n + "-" + shown.get().getClass().getSimpleName() + ".png"));
        }
    }

    /** Idles the main looper in step with real time until an activity is started, or QUIET_MS pass without one. */
    private static Intent runUntilNextStart(Application app) throws InterruptedException {
        for (long waited = 0; waited < QUIET_MS; waited += STEP_MS) {
            Thread.sleep(STEP_MS);
            // Sleeping and idling for the same 50 ms keeps the looper clock in step with real
            // time, so background threads have time to post results before delayed main-thread
            // tasks come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent started = shadowOf(app).getNextStartedActivity();
            // Only one started intent is taken per step; any others queued in the same step are
            // read in later steps.
            if (started == null) continue;
            ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
            // Only starts that resolve to this package's own activities are run, and the copy
            // names the resolved class explicitly, so even an implicit intent can be loaded by
            // Class.forName in start.
            if (target != null && target.activityInfo.packageName.equals(app.getPackageName()))
                return new Intent(started).setClassName(app.getPackageName(), target.activityInfo.name);
            System.out.println("Outside the app, not run: " + started);
        }
        return null;
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the class-level NATIVE graphics
        // mode is what makes draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on first use; a file with the same number and name is
        // overwritten.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }
}
