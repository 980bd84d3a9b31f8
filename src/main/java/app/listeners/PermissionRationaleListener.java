/*
 * Dialog click handler that asks the system again for external storage write permission for the
 * given WebViewActivity, whichever button was pressed, using request code 0.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.nextive.shadownews.activities.WebViewActivity;

public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public PermissionRationaleListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
    }
}
