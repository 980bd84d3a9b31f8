/*
 * Runs the nested Launch test through JUnitCore, so the app can be started and inspected from a
 * plain main method. The test resolves the launcher activity and sets it up, then prints its
 * class, view tree and started intents. main prints each failure's trace and exits with 1 on any
 * failure, 0 otherwise.
 */
package com.nextive.shadownews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the manifest's launcher activity under Robolectric as a phone's launcher would and prints the screen. */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Must run under RobolectricTestRunner, because that runner supplies the manifest, resources
     * and shadows the launch relies on.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Resolved from the manifest's launcher entry; if none is declared the intent is null
            // and the test fails at getComponent.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // Runs tasks posted to the main looper during startup so their effects appear in the
            // printout.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("activity: " + activity.getClass().getName());
            print(activity.findViewById(android.R.id.content), "  ");
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started);
            }
        }

        /**
         * Prints depth-first with two more spaces per level. The resource name appears only for
         * views with an id, and "(hidden)" covers both INVISIBLE and GONE.
         */
        private static void print(View view, String indent) {
            String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + name
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                    + (view instanceof WebView ? " loaded " + shadowOf((WebView) view).getLastLoadedUrl() : ""));
            if (view instanceof ViewGroup) {
                for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                    print(((ViewGroup) view).getChildAt(index), indent + "  ");
                }
            }
        }
    }
}
