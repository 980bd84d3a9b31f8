/*
 * Hosts WebFragment in the content view, asks for storage and camera access at startup, and
 * forwards permission results to its fragments.
 */
package com.nextive.shadownews.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.FileChooserPermissionCallback;
import app.listeners.PermissionRationaleListener;
import app.webview.WebFragment;

import c.e.a.d_2;

import com.nextive.shadownews.R;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WebFragment(this)).commit();

        // The dialog appears only when storage is not granted and the system wants an explanation
        // shown; the tests show its OK button leading to a request with code 0.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.storage_rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionRationaleListener(this))
                    .show();
        } else {
            // Reached when storage is granted or no rationale is due. d_2.a tells the callback all
            // is granted when both permissions are held; otherwise it reports the denied ones and
            // requests just those with its own code 7.
            d_2.a(this, new FileChooserPermissionCallback(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the storage request is made on the activity: hand its result to the web fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
