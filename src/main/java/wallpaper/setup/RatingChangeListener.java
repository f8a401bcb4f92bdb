/*
 * Listens to the review dialog's rating bar. Each change stores the rating in the static
 * AppHelper.lastRating, which the done button's listener reads later. A rating of exactly five
 * also calls AppHelper.openStorePage, saves dontshowagain and dismisses the dialog.
 */
package wallpaper.setup;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final SetWallpaperActivity setWallpaperActivity;
    public final SharedPreferences.Editor prefsEditor;
    public final Dialog dialog;
    public final Button button;

    public RatingChangeListener(SetWallpaperActivity setWallpaperActivity, SharedPreferences.Editor prefsEditor, Dialog dialog, Button button) {
        this.setWallpaperActivity = setWallpaperActivity;
        this.prefsEditor = prefsEditor;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        AppHelper.lastRating = rating;
        if (rating == 5f) {
            AppHelper.openStorePage(this.setWallpaperActivity);

            SharedPreferences.Editor editor = this.prefsEditor;
            editor.putBoolean("dontshowagain", true);

            editor.apply();

            this.dialog.dismiss();
        }

        // This runs on every change, five stars included. The download task creates this button
        // dimmed to 0.2 and disabled, so the first rating makes it usable.
        View view = this.button;
        view.setAlpha(1.0f);

        view.setEnabled(true);
    }
}
