/*
 * Hosts a WebView that starts on a bundled loading page, moves on to the portal home page, and
 * shows a bundled offline page when a main-frame load fails. Links are routed by scheme and host:
 * some go to an outside handler, some to other apps, and the rest load in place. The
 * WebChromeClient shows full-screen video by swapping the WebView for customViewContainer. It
 * answers file inputs with a chooser that combines content pickers and a camera capture.
 * filePathCallback and cameraImagePath are shared between onShowFileChooser and onActivityResult,
 * and the latter completes the pending callback once.
 */
package app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import c.e.a.d_2;

import app.holder.ContextHolder;

import com.nextive.shadownews.R;
import com.nextive.shadownews.activities.StarterActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WebFragment extends Fragment {

    /**
     * Set by the constructor and replaced in onAttach; used for preferences, permissions,
     * inflation and screen orientation.
     */
    public AppCompatActivity activity;

    public View rootView;
    /**
     * Non-null only while a full-screen view is shown; onShowCustomView and onHideCustomView use
     * it as the shown/hidden flag.
     */
    public View customView;
    /**
     * Pending file-input callback. It gets a value either from onActivityResult or with null when
     * a newer chooser replaces it, and is then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Broad type for the GET_CONTENT intent; the narrower list goes into EXTRA_MIME_TYPES.
     */
    public String acceptType = "*/*";
    /**
     * File URI string of the camera output prepared by the latest chooser; returned when the
     * picker result carries no data string.
     */
    public String cameraImagePath;
    public WebView webView;
    public WebChromeClient chromeClient;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ContextHolder contextHolder;
    public ImageView loadingImage;
    public Animation loadingAnimation;

    public WebFragment(AppCompatActivity activity ){
        this.activity = activity;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, such as the rotation to landscape for
        // video, so rootView, webView and the pending callback survive.
        setRetainInstance(true);
    }


    /**
     * The system recreates fragments through this public no-argument constructor, in which case
     * activity is set only in onAttach.
     */
    public WebFragment(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the cached view keeps the loaded page and its history; without this, a
        // retained fragment would inflate a new WebView and start over at loading.html.
        if (rootView != null ){
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_web_admiassist, container, false);

        contextHolder = new ContextHolder(activity);


        // The default of true means a fresh install opens StarterActivity on top;
        // StartClickListener later stores false. The web view is still built underneath.
        if(activity.getSharedPreferences("launch",Context.MODE_PRIVATE)
                .getBoolean("isFirstLaunch" , true)){
            Intent intent = new Intent(activity,StarterActivity.class);
            startActivity(intent);

        }

        Intent intent = activity.getIntent();

        if(intent.hasExtra("webViewUrl")){
            String url = intent.getStringExtra("webViewUrl");

        }
        loadingImage = rootView.findViewById(R.id.loadingImage);
        // Loaded once here and started in onPageStarted for each non-bundled page.
        loadingAnimation = AnimationUtils.loadAnimation(activity,R.anim.line_pulse_color);

        webView = rootView.findViewById(R.id.webView);
        ProgressBar progressBar = rootView.findViewById(R.id.webview_progress_bar);
        customViewContainer = rootView.findViewById(R.id.customViewContainer);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Pages loaded from file URLs, such as the bundled loading and offline pages, may not read
        // other files or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, so the loading image is hidden after each load,
                // including the offline page.
                activity.getWindow().setBackgroundDrawableResource(R.color.Color_White);
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.GONE);

                // the local loading page hands over to the home page once it is shown
                if (url.equals("file:///android_asset/loading.html")) {
                    view.setVisibility(View.VISIBLE);
                    view.loadUrl("https://www.newsportal.example/home");
                }
                // Visibility is set only for these two portal pages and, above, for loading.html.
                if (url.equals("https://www.newsportal.example/home") || url.equals("https://www.newsportal.example/login")) {
                    view.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingImage.setVisibility(View.VISIBLE);
                // Bundled pages show the image without the pulse animation; onPageFinished hides
                // it again.
                if (!url.equals("file:///android_asset/loading.html") && !url.equals("file:///android_asset/offline.html")) {
                    loadingImage.startAnimation(loadingAnimation);
                }

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Older overload: each error it reports sends the WebView to offline.html.
                webView.loadUrl("file:///android_asset/offline.html");
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Failures of subresources such as images or scripts are ignored; only a failed
                // page load shows offline.html.
                if (webResourceRequest.isForMainFrame()) {
                    webView.loadUrl("file:///android_asset/offline.html");
                }

            }

            // Returning true means the app handled the URL and the WebView stays put; returning
            // false lets the WebView load it. For example, a link whose host contains one of the
            // listed words goes to c.b.a.c.a_2.p and returns true. A data URL skips both branches
            // and reaches the outside-app intent below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                String uri = webResourceRequest.getUrl().toString();

                String host;

                if( !uri.startsWith("data") ){
                    if( uri.startsWith("file") ){
                        return false;
                    } else if( uri.startsWith("http") || uri.startsWith("https") || uri.startsWith("ftp") ){
                        host = Uri.parse(uri).getHost();

                        // The PDF bucket prefix is matched only in this overload, not in the
                        // String one.
                        if (host != null && (host.contains("google") ||host.contains("zoom") || uri.startsWith("https://files.bucket.example/pdfs"))){
                            c.b.a.c.a_2.p(webView.getContext(), uri);
                            return true;
                        }

                        // URLs containing the excluded substring skip the explicit load and are
                        // left to the WebView through the false return.
                        if (!uri.contains("sslcommerz")){
                            webView.loadUrl( uri );
                        }

                        return false;
                    }
                }
                // any other scheme is handed to an outside app
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // NEW_TASK lets a context that may not be an activity start the intent. When
                    // no app handles the scheme, startActivity throws, the catch returns false,
                    // and the WebView tries the URL itself.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // String overload used on platforms before the request-based one; it applies the same
            // rules except the PDF bucket prefix.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if( !url.startsWith("data") ){

                    if( url.startsWith("file") ){
                        return false;
                    } else if( url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp") ){

                        String host = Uri.parse(url).getHost();

                        if (host != null && (host.contains("google") || host.contains("zoom"))){
                            c.b.a.c.a_2.p(view.getContext(), url);
                            return true;
                        }

                        if (!url.contains("sslcommerz")){
                            view.loadUrl( url );
                        }

                        return false;
                    }
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        chromeClient = new WebChromeClient() {

            private View mVideoProgressView;
            @Override
            public View getVideoLoadingProgressView() {
                // Inflated on first request and reused for later videos.
                if (mVideoProgressView == null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    mVideoProgressView = inflater.inflate(R.layout.vid_progr, null);
                }
                return mVideoProgressView;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }


            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null)
                    return;
                webView.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                customView.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // While one view is full screen, a new one is refused at once through its own
                // callback. Otherwise the WebView is swapped for the container and the screen is
                // set to landscape.
                if (customView != null) {
                    customViewCallback.onCustomViewHidden();
                } else {
                    customView = view;
                    webView.setVisibility(View.GONE);
                    customViewContainer.setVisibility(View.VISIBLE);
                    customViewContainer.addView(view);
                    WebFragment.this.customViewCallback = customViewCallback;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
                // The requested orientation is ignored; the two-argument overload always sets
                // landscape.
                onShowCustomView(view, customViewCallback);
            }


            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // without the storage permission, ask for it and answer the chooser with no file
                boolean writePermissionGranted = true;

                // Only this check decides the path. The chooser opens only when the write
                // permission is already granted; otherwise the request below runs and the input is
                // answered with null at the end.
                if ( (ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ) {

                    writePermissionGranted = false;

                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                }

                // Concatenates without a space, so the toast reads "PermissionGranted" or
                // "PermissionDenied".
                Toast.makeText(activity, "Permission" + (writePermissionGranted ? "Granted" : "Denied"), Toast.LENGTH_SHORT).show();

                if (writePermissionGranted) {

                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    };
                    // The chooser is built as soon as this call returns, whatever the callback
                    // reports later.
                    d_2.a(activity, new FragmentPermissionCallbacks(WebFragment.this), permissions);


                    // A copy is made so the defaults can be added; the list from getAcceptTypes
                    // cannot grow. The three extensions are used only when the array is empty.
                    List<String> acceptedTypes = new ArrayList<>(Arrays.asList(fileChooserParams.getAcceptTypes()));
                    if (acceptedTypes.isEmpty()) {
                        acceptedTypes.add(".jpg");
                        acceptedTypes.add(".jpeg");
                        acceptedTypes.add(".png");
                    }
                    // Cancel a callback that is still pending
                    if (WebFragment.this.filePathCallback != null) {
                        WebFragment.this.filePathCallback.onReceiveValue(null);
                    }
                    // Stored so onActivityResult can deliver the picked or captured file once the
                    // chooser returns.
                    WebFragment.this.filePathCallback = filePathCallback;

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType(acceptType);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptedTypes.toArray(new String[0]));

                    Intent[] extraIntents = {};

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The camera output file is prepared only when some app can handle the capture
                    // intent.
                    if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            // An IOException leaves photoFile null, which drops the camera option
                            // below.
                            photoFile = createImageFile();
                        } catch (IOException e) {

                        }
                        if (photoFile != null) {
                            // The "file:" prefix makes Uri.parse in onActivityResult yield a file
                            // URI: the path /a/b.jpg becomes file:/a/b.jpg.
                            cameraImagePath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(photoFile));
                        } else {
                            takePictureIntent = null;
                        }
                    }

                    if (takePictureIntent != null) {
                        extraIntents = new Intent[]{takePictureIntent};
                    }

                    // The chooser lists the GET_CONTENT pickers plus the camera intent, if any.
                    // Request code 1 is matched in onActivityResult, and starting it from the
                    // fragment routes the result there.
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, WebFragment.this.getResources().getString(R.string.file_chooser));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    startActivityForResult(chooserIntent, 1);

                    return true;
                }
                filePathCallback.onReceiveValue(null);
                return true;
            }
        };

        // Loading begins at the bundled loading.html, and onPageFinished then moves to the home
        // page.
        webView.setWebChromeClient( chromeClient );
        webView.loadUrl("file:///android_asset/loading.html");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle so the WebView pauses and resumes its own work with it.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Because the chooser was already answered with null when permission was missing, a grant
        // reloads the page through JavaScript and asks the user to choose the file again.
        if (requestCode == 0) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                webView.loadUrl("javascript:window.location.reload( true )");
                Toast.makeText(getActivity(), "Permission Granted! Now select \"Choose File\" again to upload image", Toast.LENGTH_LONG).show();
            }

        }
    }

    public File createImageFile() throws IOException {

        // In this pattern "mm" is minutes, so the stamp holds year, minute and second; minute 7,
        // second 45 gives a stamp ending in _07_45. createTempFile adds random digits, so names
        // stay unique when stamps repeat.
        String timeStamp = new SimpleDateFormat("yyyy_mm_ss").format(new Date());
        String imageFileName = "file_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Throws IOException if the public Pictures directory cannot be written; the caller then
        // drops the camera option.
        return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null on cancel, on a request code other than 1, or when nothing usable came back;
        // the pending callback still receives that null below.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // With no pending callback there is nothing to answer.
                if (null == filePathCallback) {
                    return;
                }
                // no picked content means the camera wrote the picture
                if (data == null || data.getDataString() == null) {
                    // If no camera file was prepared, results stays null.
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
        }
        // Clearing after delivery means each callback gets exactly one value; a later result finds
        // nothing to answer.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

}
