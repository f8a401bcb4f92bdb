/*
 * Handles a dialog button press by calling MainActivity.performDefaultBack on the stored activity,
 * whichever dialog or button fired it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zalbefen.space.wallpapers.activity.MainActivity;

public final class MainActivityDismissListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.performDefaultBack(activity);
    }

}
