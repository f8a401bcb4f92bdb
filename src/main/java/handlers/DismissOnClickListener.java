/*
 * Click handler whose behaviour is chosen by mode, with target cast to the type that mode needs.
 * Every mode other than 4 and 5 falls to the dialog branch, so target must then be a Dialog or the
 * cast throws.
 */
package handlers;

import android.app.Dialog;
import android.view.View;

import app.listeners.WallpaperLoadCallback;

import callbacks.LoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.activity.SearchActivity;

/**
 * Mode 4 retries the category list's current page, mode 5 retries the search config, mode 8
 * dismisses a dialog.
 */
public final class DismissOnClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DismissOnClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 4:
                ListWallpActivity activity = (ListWallpActivity) target;
                // Child 0 is the loading view, shown while the request runs. CategoryTest sees
                // child 1, the content, after a successful retry.
                activity.viewFlipper.setDisplayedChild(0);
                // Requests activity.page again rather than the next one, so a failed page is
                // reloaded, not skipped.
                AppHelper.getApi().getWallpapers(activity.url, activity.page).enqueue(new WallpaperLoadCallback(activity, 0));
                break;

            case 5:
                ((SearchActivity) target).viewFlipper.setDisplayedChild(0);
                AppHelper.getApi().getConfig().enqueue(new LoadCallback(26, target));
                break;

            default:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
