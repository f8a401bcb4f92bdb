/*
 * Records each rating-bar change on MainActivity and enables the rating dialog's button. A full
 * five-star rating does not wait for the button: it opens the store page, stores the
 * never-show-again flag and closes the dialog at once.
 */
package app.listeners;

import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.MainActivity;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final AppCompatButton button;
    public final MainActivity activity;

    public RatingChangeListener(MainActivity activity, AppCompatButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The rating is saved so that the button's click handler can check it later.
        activity.rating = rating;
        if (rating == 5.0f) {
            AppHelper.openStorePage(activity);
            activity.preferencesEditor.putBoolean("dontshowagain", true);
            activity.preferencesEditor.apply();
            activity.ratingDialog.dismiss();
        }
        button.setAlpha(1);
        button.setEnabled(true);
    }

}
