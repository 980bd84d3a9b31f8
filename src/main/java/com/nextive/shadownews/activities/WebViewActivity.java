package com.nextive.shadownews.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.listeners.FileChooserPermissionCallback;
import app.listeners.PermissionRationaleListener;
import app.webview.WebFragment;

import b.b.c.h;

import c.e.a.d_2;

import com.nextive.shadownews.R;

public class WebViewActivity extends h {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new WebFragment(this));

        if (b.h.c.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.storage_rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionRationaleListener(this))
                    .show();
        } else {
            d_2.a(this, new FileChooserPermissionCallback(this),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
        }
    }
}
