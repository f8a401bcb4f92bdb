/*
 * Dialog button handler that opens the system application-details settings screen for this app's
 * own package. It does this whichever button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    public final SetWallpaperActivity activity;

    public OpenAppSettingsListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:<name>" URI, which is the form that settings action uses to pick which
        // app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
