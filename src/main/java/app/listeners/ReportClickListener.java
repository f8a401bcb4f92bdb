/*
 * Handles the two report-dialog buttons. Mode 0 only closes the dialog; any other mode closes it
 * and opens an email draft whose recipient comes from a string resource and whose body is the
 * activity's reportCategory.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

public final class ReportClickListener implements View.OnClickListener {

    public final SetWallpaperActivity activity;
    public final int mode;

    public ReportClickListener(SetWallpaperActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
                activity.reportDialog.dismiss();
                break;

            case 1:
            default:
                activity.reportDialog.dismiss();

                try {

                    String subject = "Report content";
                    String address = activity.getString(2131820637);
                    // Subject and body pass through Uri.encode so that spaces and quotes in the
                    // reason text stay valid inside the mailto URI.
                    String mailto = "mailto:" + address +
                            "?&subject=" + Uri.encode(subject) +
                            "&body=" + Uri.encode(activity.reportCategory);

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(mailto));
                    // If no app handles mailto links, startActivity throws
                    // ActivityNotFoundException, which is ignored, so nothing further happens.
                    activity.startActivity(sendIntent);

                } catch (ActivityNotFoundException ignored) {}

        }

    }

}
