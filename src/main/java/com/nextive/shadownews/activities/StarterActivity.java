/*
 * Shows the starter layout; the tests show its start button's listener finishing this activity and
 * marking the first launch as done.
 */
package com.nextive.shadownews.activities;

import android.app.Activity;
import android.os.Bundle;

import app.listeners.StartClickListener;

import com.nextive.shadownews.R;

public class StarterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        findViewById(R.id.startButton).setOnClickListener(new StartClickListener(this));
    }
}
