/*
 * Tracks the reason chosen in the report dialog's radio group. Any selection enables the send
 * button, and each known radio id sets reportCategory to reportMessage followed by a quoted label.
 * ReportClickListener later sends that value as the email body.
 */
package app.listeners;

import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class ReportReasonListener implements RadioGroup.OnCheckedChangeListener {

    public final Button button;
    public final SetWallpaperActivity activity;

    public ReportReasonListener(SetWallpaperActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The button is enabled before the switch, so even an id that matches no case turns it on.
        button.setEnabled(true);
        // A checked id outside the four cases leaves reportCategory unchanged, so it keeps
        // whatever reason was set before.
        switch (checkedId) {
            case R.id.bad:
                // Each case rebuilds from reportMessage, so switching reasons replaces the label
                // instead of appending.
                activity.reportCategory = activity.reportMessage + " 'Bad Quality'";
                break;
            case R.id.offensive:
                activity.reportCategory = activity.reportMessage + " 'Offensive'";
                break;
            case R.id.not_public:
                activity.reportCategory = activity.reportMessage + " 'Not of Public Interest'";
                break;
            case R.id.copyrighted:
                activity.reportCategory = activity.reportMessage + " 'Soumis a droits d\'auteur (Copyrighted)'";
                break;
        }
    }

}
