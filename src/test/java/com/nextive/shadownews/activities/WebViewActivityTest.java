/*
 * Checks the first-launch flow: a new install shows StarterActivity once, and clicking its start
 * button records that, so later launches skip it.
 */
package com.nextive.shadownews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.nextive.shadownews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void firstLaunchLoadsThePageAndShowsTheStarterOnce() {
        // Granting both permissions up front means the startup check requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Preferences start empty in each Robolectric test, so this launch counts as the first.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/loading.html", shadowOf(webView).getLastLoadedUrl());
        Intent starter = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarterActivity.class.getName(), starter.getComponent().getClassName());

        // The starter is built from the very intent the activity sent.
        StarterActivity starterActivity = Robolectric.buildActivity(StarterActivity.class, starter).setup().get();
        starterActivity.findViewById(R.id.startButton).performClick();
        assertTrue(starterActivity.isFinishing());
        assertFalse(activity.getSharedPreferences("launch", Context.MODE_PRIVATE).getBoolean("isFirstLaunch", true));

        // A second activity reads the flag the click wrote and starts nothing.
        WebViewActivity later = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
