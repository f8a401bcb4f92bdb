/*
 * Robolectric tests of SetWallpaperActivity against the test server. They cover loading the
 * preview, downloading with the storage permission and the later review dialog, favorites, setting
 * the wallpaper, reporting, scale mode and closing. open builds the launch intent from a numeric
 * id. Each test uses its own id, so one test's server files and favorite rows don't mix with
 * another's.
 */
package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PreviewTest extends ServerTest {

    static SetWallpaperActivity open(int id) {
        // The image, image_m and thumb urls follow the server layout images/full, medium and thumb
        // plus id.jpg, and titleCategory reaches the report text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetWallpaperActivity.class)
                .putExtra("id", (long) id)
                .putExtra("image", BASE + "images/full/" + id + ".jpg")
                .putExtra("image_m", BASE + "images/medium/" + id + ".jpg")
                .putExtra("thumb", BASE + "images/thumb/" + id + ".jpg")
                .putExtra("titleCategory", "Nebulae");
        return Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Reads which resource the drawable was loaded from, so the icon can be compared with
     * R.drawable ids.
     */
    static int favoriteIcon(SetWallpaperActivity activity) {
        return shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Some code passes resources as bare numbers instead of R fields; this test makes sure two
     * such ids still resolve to the expected string and drawable.
     */
    @Test
    public void numberedResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("report@example.com", app.getString(2131820637));
        assertEquals("ic_failure", app.getResources().getResourceEntryName(2131165361));
        assertNotNull(app.getDrawable(2131165361));
    }

    @Test
    public void previewShowsTheMediumImageAndRetriesWhenTheServerIsDown() throws Exception {
        SetWallpaperActivity shown = open(11);
        // Child 1 is the loaded image, child 2 the error view.
        waitFor(() -> shown.viewFlipper.getDisplayedChild() == 1);
        assertNotNull(shown.previewImage.getDrawable());

        stopServer();
        SetWallpaperActivity failed;
        // Restarting in finally keeps a timeout from leaving the server down for later tests.
        try {
            failed = open(12);
            waitFor(() -> failed.viewFlipper.getDisplayedChild() == 2);
        } finally {
            startServer();
        }
        failed.findViewById(R.id.retry_btn).performClick();
        waitFor(() -> failed.viewFlipper.getDisplayedChild() == 1);
    }

    @Test
    public void downloadAsksForStorageAndOffersTheSettingsWhenDenied() throws Exception {
        SetWallpaperActivity activity = open(13);
        activity.findViewById(R.id.wallpaper_download).performClick();
        // The rationale dialog comes first, and the permission request with code 1 appears after
        // it is dismissed, which the wait allows for.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage", title(rationale));
        rationale.dismiss();
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // -1 is PERMISSION_DENIED; the denial dialog's negative button then opens this app's
        // details screen in Settings.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {-1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zalbefen.space.wallpapers", settings.getDataString());
    }

    @Test
    public void downloadSavesTheFullImageThenAsksForAReview() throws Exception {
        // Granting up front skips the rationale, and DCIM is created because the test reads the
        // saved file from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        SetWallpaperActivity activity = open(14);
        activity.findViewById(R.id.wallpaper_download).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && title(ShadowAlertDialog.getLatestAlertDialog()).equals("Wallpaper saved"));
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        // The file is saved under a numeric name ending in .jpg, and its bytes must equal the
        // full-size image, not the medium preview.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        try (InputStream served = new URL(BASE + "images/full/14.jpg").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        // The second download brings up the review dialog, which uses the same apprater
        // preferences as the launch prompt.
        activity.findViewById(R.id.wallpaper_download).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_permission) != null);
        Dialog review = ShadowDialog.getLatestDialog();
        Button done = review.findViewById(R.id.btn_done);
        assertFalse(done.isEnabled());
        ((RatingBar) review.findViewById(R.id.rb_permission)).setRating(5);
        // Setting 5 stars acts at once without the done button: the store listing opens,
        // dontshowagain is set and the dialog closes.
        assertEquals("market://details?id=com.zalbefen.space.wallpapers", started().getDataString());
        assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
        assertFalse(review.isShowing());
    }

    @Test
    public void favoriteButtonAddsAndRemovesAndTheStateShowsAgain() throws Exception {
        SetWallpaperActivity activity = open(15);
        // Icon and stored row change together, and a new activity for the same id reads the stored
        // state and shows the filled icon.
        assertEquals(R.drawable.unfavorite_drawable, favoriteIcon(activity));
        activity.favoriteButton.performClick();
        assertEquals(1, activity.favoritesStore.countByImage(BASE + "images/full/15.jpg"));
        assertEquals(R.drawable.favorite_drawable, favoriteIcon(activity));
        assertEquals("Added to favorites", title(ShadowAlertDialog.getLatestAlertDialog()));

        SetWallpaperActivity again = open(15);
        assertEquals(R.drawable.favorite_drawable, favoriteIcon(again));
        again.favoriteButton.performClick();
        assertEquals(0, again.favoritesStore.countByImage(BASE + "images/full/15.jpg"));
        assertEquals(R.drawable.unfavorite_drawable, favoriteIcon(again));
    }

    static String snackbar(SetWallpaperActivity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null until a Snackbar has been shown in the activity.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void setAsSetsTheWallpaperOrSaysItFailed() throws Exception {
        SetWallpaperActivity activity = open(16);
        activity.findViewById(R.id.set_as).performClick();
        waitFor(() -> snackbar(activity) != null);
        assertEquals("Wallpaper set", snackbar(activity));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Id 999 has no image on the server, so setting fails and the failure snackbar appears.
        SetWallpaperActivity missing = open(999);
        missing.findViewById(R.id.set_as).performClick();
        waitFor(() -> snackbar(missing) != null);
        assertEquals("The wallpaper could not be set", snackbar(missing));
    }

    @Test
    public void reportMailsTheChosenReason() throws Exception {
        SetWallpaperActivity activity = open(17);
        activity.findViewById(R.id.btn_report).performClick();
        Dialog report = activity.reportDialog;
        // The report text names the image file and the category passed in the launch extras.
        String message = "Report this image id (/17.jpg) Category : Nebulae";
        assertEquals(message, ((TextView) report.findViewById(R.id.desc_category)).getText().toString());
        Button send = report.findViewById(R.id.btn_report);
        assertFalse(send.isEnabled());
        report.findViewById(R.id.offensive).performClick();
        assertTrue(send.isEnabled());
        send.performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The chosen reason is appended in single quotes. The body is URL-encoded into a mailto
        // link with a fixed subject.
        assertEquals("mailto:report@example.com?&subject=Report%20content&body=" + Uri.encode(message + " 'Offensive'"), mail.getDataString());
        assertFalse(report.isShowing());

        // reportDialog is kept and shown again on the next click, and btn_dont_report closes it.
        activity.findViewById(R.id.btn_report).performClick();
        assertTrue(report.isShowing());
        report.findViewById(R.id.btn_dont_report).performClick();
        assertFalse(report.isShowing());
    }

    @Test
    public void scaleSwitchesBetweenCropAndFit() {
        SetWallpaperActivity activity = open(18);
        // The two modes alternate, so two clicks return the preview to CENTER_CROP.
        activity.findViewById(R.id.scale_mode).performClick();
        assertEquals(ImageView.ScaleType.FIT_CENTER, activity.previewImage.getScaleType());
        activity.findViewById(R.id.scale_mode).performClick();
        assertEquals(ImageView.ScaleType.CENTER_CROP, activity.previewImage.getScaleType());
    }

    @Test
    public void backButtonOrAMissingIdClosesThePreview() {
        SetWallpaperActivity activity = open(19);
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
        Intent noId = new Intent(RuntimeEnvironment.getApplication(), SetWallpaperActivity.class);
        // Without an id extra the activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(SetWallpaperActivity.class, noId).setup().get().isFinishing());
    }
}
