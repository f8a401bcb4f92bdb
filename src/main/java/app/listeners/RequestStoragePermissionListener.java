/*
 * Asks for storage write permission as soon as its dialog is dismissed, however the dialog was
 * closed.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class RequestStoragePermissionListener implements DialogInterface.OnDismissListener {

    public final SetWallpaperActivity activity;

    public RequestStoragePermissionListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Request code 1 is what the activity's onRequestPermissionsResult receives, and it uses
        // that code to recognise this request.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }
}
