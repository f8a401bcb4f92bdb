package app.listeners;

import android.view.View;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.MainActivity;

/**
 * Mode 0 only closes the rating dialog. Any other mode also stores the never-show-again flag and
 * calls AppHelper.openStorePage for ratings of 4 or more.
 */
public final class MainActivityClickHandler implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainActivityClickHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
                activity.ratingDialog.dismiss();
                break;

            case 1:
            default:
                // rating holds the last rating recorded by RatingChangeListener.
                if (activity.rating >= 4.0f) AppHelper.openStorePage(activity);
                activity.preferencesEditor.putBoolean("dontshowagain", true);
                activity.preferencesEditor.apply();
                activity.ratingDialog.dismiss();
                break;

        }
    }

}
