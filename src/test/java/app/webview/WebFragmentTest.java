/*
 * Robolectric tests that drive WebFragment through the WebViewClient and WebChromeClient it
 * installs, checking loaded URLs, outside intents, views, orientation, permission requests and
 * what file-chooser callbacks receive. Each test starts from a set-up WebViewActivity whose
 * first-launch flag is already cleared, so no starter screen gets in the way. Fragment fields such
 * as loadingImage, customViewContainer and cameraImagePath are read directly, so they must stay
 * visible to this package.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nextive.shadownews.R;
import com.nextive.shadownews.activities.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    /**
     * LOADING is where a fresh activity ends up, so several tests use it as the unchanged
     * baseline.
     */
    private static final String LOADING = "file:///android_asset/loading.html";
    private static final String OFFLINE = "file:///android_asset/offline.html";
    private static final String HOME = "https://www.newsportal.example/home";

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private WebFragment fragment;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;
    private WebChromeClient chrome;

    /**
     * Storing isFirstLaunch=false before any activity exists keeps it from starting
     * StarterActivity, which WebViewActivityTest shows happening on a first launch.
     */
    @Before
    public void launch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstLaunch", false).commit();
        launch(false);
    }

    /**
     * Sets whether the storage rationale should be shown before setup, then builds and fully sets
     * up a new activity and picks up its fragment, WebView and both clients. Finally it drains
     * both started-activity queues so each test sees only the intents it causes.
     */
    private void launch(boolean showRationale) {
        controller = Robolectric.buildActivity(WebViewActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, showRationale);
        activity = controller.setup().get();
        fragment = (WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        webView = activity.findViewById(R.id.webView);
        shadowWebView = shadowOf(webView);
        client = shadowWebView.getWebViewClient();
        chrome = shadowWebView.getWebChromeClient();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
    }

    /**
     * Only the URL and the main-frame flag vary; the other values are a fixed GET with a gesture.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void loadingImagePulsesWhileAPageLoadsAndTheLoadingPageHandsOverToHome() {
        // OFFLINE comes first: the image turns visible but stays still, so the later start for
        // HOME is what attaches the animation.
        client.onPageStarted(webView, OFFLINE, null);
        assertEquals(View.VISIBLE, fragment.loadingImage.getVisibility());
        assertNull(fragment.loadingImage.getAnimation());
        client.onPageStarted(webView, HOME, null);
        assertSame(fragment.loadingAnimation, fragment.loadingImage.getAnimation());

        // Finishing the LOADING page stops and hides the image, turns the window background white
        // and loads HOME in its place.
        client.onPageFinished(webView, LOADING);
        assertNull(fragment.loadingImage.getAnimation());
        assertEquals(View.GONE, fragment.loadingImage.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(HOME, shadowWebView.getLastLoadedUrl());
    }

    /**
     * Sends the URL through either the WebResourceRequest overload or the older String overload,
     * so each routing rule is checked in both.
     */
    private boolean route(boolean requestForm, String url) {
        return requestForm ? client.shouldOverrideUrlLoading(webView, request(url, true))
                : client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Takes one started intent per call and requires a VIEW intent for the exact URL with
     * FLAG_ACTIVITY_NEW_TASK set; other flags may also be present.
     */
    private void assertOpenedOutside(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void linksAreRoutedByHostAndSchemeInBothForms() {
        for (boolean requestForm : new boolean[]{true, false}) {
            // The page differs between passes ("...storytrue" and "...storyfalse"), so the
            // last-loaded check cannot pass on the previous pass's value.
            String page = "https://www.newsportal.example/story" + requestForm;
            assertFalse(route(requestForm, OFFLINE));
            // An own-host link returns false and is also passed to loadUrl, which is why the last
            // loaded URL becomes the page.
            assertFalse(route(requestForm, page));
            assertEquals(page, shadowWebView.getLastLoadedUrl());
            // The payment host also stays in the WebView but is not passed to loadUrl, so the last
            // loaded URL is still the page.
            assertFalse(route(requestForm, "https://securepay.sslcommerz.com/pay"));
            assertEquals(page, shadowWebView.getLastLoadedUrl());
            // Meeting links and mailto: go to an outside app and return true; neither touches the
            // WebView.
            assertTrue(route(requestForm, "https://meet.google.com/abc"));
            assertOpenedOutside("https://meet.google.com/abc");
            assertEquals(page, shadowWebView.getLastLoadedUrl());
            assertTrue(route(requestForm, "mailto:desk@newsportal.example"));
            assertOpenedOutside("mailto:desk@newsportal.example");
        }
        // The PDF link on another host is only tried in the request form; the final null check
        // proves no extra intent was started during the test.
        assertTrue(route(true, "https://files.bucket.example/pdfs/issue.pdf"));
        assertOpenedOutside("https://files.bucket.example/pdfs/issue.pdf");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mainFrameErrorsShowTheOfflinePage() {
        // A failing subresource (not the main frame) is ignored, so the initial LOADING URL stays
        // in place.
        client.onReceivedError(webView, request("https://cdn.newsportal.example/ad.png", false), null);
        assertEquals(LOADING, shadowWebView.getLastLoadedUrl());
        client.onReceivedError(webView, request(HOME, true), null);
        assertEquals(OFFLINE, shadowWebView.getLastLoadedUrl());
        // Loading HOME resets the last loaded URL, so the older int-code overload is shown to load
        // OFFLINE on its own.
        webView.loadUrl(HOME);
        client.onReceivedError(webView, -2, "host lookup", HOME);
        assertEquals(OFFLINE, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void fullScreenVideoTakesTheScreenInLandscapeOnceAtATime() {
        // hidden[i] counts calls to the i-th view's hide callback.
        int[] hidden = new int[2];
        View video = new View(activity);
        chrome.onShowCustomView(video, () -> hidden[0]++);
        // A second custom view is refused while one is showing: its callback fires at once and the
        // container keeps only the first view.
        chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
        assertEquals(1, fragment.customViewContainer.getChildCount());
        assertSame(video, fragment.customViewContainer.getChildAt(0));
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertArrayEquals(new int[]{0, 1}, hidden);

        chrome.onHideCustomView();
        assertArrayEquals(new int[]{1, 1}, hidden);
        assertEquals(0, fragment.customViewContainer.getChildCount());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        View progress = chrome.getVideoLoadingProgressView();
        assertTrue(progress instanceof ProgressBar);
        assertSame(progress, chrome.getVideoLoadingProgressView());
    }

    @Test
    public void fileChooserAsksForStorageThenHandsBackThePickedFileOrPhoto() {
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = received::add;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // Without storage and camera access the call still returns true, but it toasts the denial,
        // asks for permission with code 0, starts nothing and releases the callback with null so
        // it is not left pending.
        assertTrue(chrome.onShowFileChooser(webView, callback, params));
        assertEquals("PermissionDenied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(received.get(0));

        // Granting both permissions and giving ACTION_IMAGE_CAPTURE (with the DEFAULT category) an
        // activity to resolve to sets up the case where a photo option is offered.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        assertTrue(chrome.onShowFileChooser(webView, callback, params));
        assertEquals("PermissionGranted", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Only the low 16 bits are compared because a request started from a fragment goes through
        // its activity, which packs the fragment's index into the upper bits.
        assertEquals(1, chooser.requestCode & 0xffff);
        assertEquals(activity.getString(R.string.file_chooser), chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertArrayEquals(new String[]{"image/*"}, content.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        Intent photo = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());

        // A picked file arrives as the result's data URI and is handed on as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/7")}, received.get(1));

        // The second open finds the first one still pending and releases it with null, so these
        // two calls add exactly one entry.
        chrome.onShowFileChooser(webView, callback, params);
        chrome.onShowFileChooser(webView, callback, params);
        assertNull(received.get(2));
        // An OK result carrying no data is answered with the URI parsed from cameraImagePath.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{Uri.parse(fragment.cameraImagePath)}, received.get(3));

        chrome.onShowFileChooser(webView, callback, params);
        // A cancel delivers null; a second cancel with nothing pending does not call the callback
        // again, so the count stays at five.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(received.get(4));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(5, received.size());
    }

    @Test
    public void storagePermissionIsExplainedAskedForAndReloadsThePageWhenGranted() {
        // With the default setup (no rationale, nothing granted) no dialog appears, and storage
        // and camera are requested together at startup.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Relaunching with the rationale flag set replaces activity with a new one that shows the
        // dialog instead of making a request.
        launch(true);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.storage_rationale), shadowOf(rationale).getMessage());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work finish before request code 0 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The results go to the activity, which forwards them to the fragment: a denial leaves the
        // page alone, while a grant reloads it through a javascript: URL and shows a toast.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(LOADING, shadowWebView.getLastLoadedUrl());
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("javascript:window.location.reload( true )", shadowWebView.getLastLoadedUrl());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Granted!"));
    }

    /**
     * The fragment keeps its instance across configuration changes, and pause and resume on the
     * activity must reach the WebView.
     */
    @Test
    public void pauseAndResumeReachTheWebViewAndTheFragmentIsRetained() {
        assertTrue(fragment.getRetainInstance());
        controller.pause();
        assertTrue(shadowWebView.wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowWebView.wasOnResumeCalled());
    }
}
