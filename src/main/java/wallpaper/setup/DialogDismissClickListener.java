/*
 * Handles taps on the rating dialog's done button. If the rating last stored in
 * AppHelper.lastRating is at least four, it calls AppHelper.openStorePage; in every case it then
 * saves the dontshowagain flag and dismisses the dialog.
 */
package wallpaper.setup;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final SetWallpaperActivity setWallpaperActivity;
    public final SharedPreferences.Editor prefsEditor;
    public final Dialog dialog;

    public DialogDismissClickListener(SetWallpaperActivity setWallpaperActivity, SharedPreferences.Editor prefsEditor, Dialog dialog) {
        this.setWallpaperActivity = setWallpaperActivity;
        this.prefsEditor = prefsEditor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // lastRating is written by RatingChangeListener. A rating of 3.5 skips the store step but
        // still saves the flag.
        if (AppHelper.lastRating >= 4.0f) {
            AppHelper.openStorePage(this.setWallpaperActivity);
        }

        SharedPreferences.Editor editor = this.prefsEditor;
        editor.putBoolean("dontshowagain", true);
        editor.apply();

        this.dialog.dismiss();
    }
}
