/*
 * Click handler for the starter screen. It records in the private "launch" preferences that the
 * first launch is over, so WebFragment stops opening StarterActivity, then finishes the activity.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.nextive.shadownews.activities.StarterActivity;

public final class StartClickListener implements View.OnClickListener {
    public final StarterActivity activity;

    public StartClickListener(StarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // apply() writes the flag asynchronously, so finish() does not wait for the disk write.
        activity.getApplicationContext()
                .getSharedPreferences("launch",Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstLaunch" , false)
                .apply();

        activity.finish();
    }
}
