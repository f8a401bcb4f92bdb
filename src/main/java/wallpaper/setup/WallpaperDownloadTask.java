/*
 * Downloads a wallpaper in the background, saves it as a JPEG in the public DCIM folder and
 * reports the outcome on the UI thread. doInBackground copies the response body to the file and
 * publishes percentages, which onProgressUpdate pushes into the shared AppHelper.downloadProgress
 * dialog. onPostExecute closes that progress dialog and counts successful downloads in
 * preferences. It then shows either a plain success message or a bottom-anchored rating dialog
 * wired to RatingChangeListener and DialogDismissClickListener. The public fields must be set
 * before execute is called.
 */
package wallpaper.setup;

import network.DownloadResponse;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import handlers.DismissOnClickListener;

public final class WallpaperDownloadTask extends AsyncTask<DownloadResponse, Integer, Boolean> {
    /**
     * The callbacks read these fields without null checks.
     */
    public Context context;
    public SetWallpaperActivity activity;
    public String fileName;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static final int INITIAL_STATUS = 0;

    @Override
    public final Boolean doInBackground(DownloadResponse[] responses) {
        // Only the first argument is used. Its body stream is opened before the try, so the
        // finally block can close it.
        DownloadResponse response = responses[0];
        InputStream byteStream = response.body().byteStream();
        FileOutputStream fileOutputStream = null;
        Boolean result;
        try {
            byte[] buffer = new byte[4096];
            long totalBytes = response.contentLength();
            // FileOutputStream truncates an existing file, so a later download with the same
            // fileName overwrites the earlier image.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + this.fileName + ".jpg");
            fileOutputStream = new FileOutputStream(file);
            long downloadedBytes = 0;
            while (true) {
                int read = byteStream.read(buffer);
                if (read == -1) {
                    break;
                }
                downloadedBytes += read;
                fileOutputStream.write(buffer, 0, read);
                // The percent comes from bytes read so far. With 2,000,000 total and 500,000 read,
                // 500,000*100/2,000,000 = 25. The long product avoids int overflow for large
                // files.
                publishProgress(Integer.valueOf((int) ((downloadedBytes * 100) / totalBytes)));
            }
            String[] paths = {file.getAbsolutePath()};
            MediaScanCompletionListener mediaScanCompletionListener = new MediaScanCompletionListener();
            // Asks the media scanner to index the new file so gallery apps can list it.
            MediaScannerConnection.scanFile(this.context, paths, null, mediaScanCompletionListener);
            fileOutputStream.flush();
            result = Boolean.TRUE;
        } catch (IOException unused) {
            // Any IOException while creating, reading or writing yields false, which onPostExecute
            // turns into the failure message.
            result = Boolean.FALSE;
        } finally {
            // Both streams are closed on every path, the file even when the network stream's close
            // fails. A close failure is only logged and does not change the result.
            try {
                try {
                    byteStream.close();
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Boolean success) {
        int downloadCount;
        super.onPostExecute(success);
        if (success) {
            // Only successful downloads are counted. A first success stores 1, so the check below
            // shows the plain message; the second success stores 2.
            downloadCount = this.preferences.getInt("downloadCount", 0) + 1;
            this.editor.putInt("downloadCount", downloadCount);
            this.editor.apply();
            AppHelper.dismissDownloadProgress(this.activity);
            SharedPreferences sharedPreferences = this.preferences;
            SharedPreferences.Editor editor = this.editor;
            SetWallpaperActivity setWallpaperActivity = this.activity;
            // The rating dialog is offered from the second download on, unless the user already answered it
            if (sharedPreferences.getBoolean("dontshowagain", false) || sharedPreferences.getInt("downloadCount", 0) < 2 || setWallpaperActivity.isFinishing()) {
                AppHelper.showMessageDialog(this.activity, this.activity.getString(R.string.dialog_title_download_wallpaper_success), this.activity.getString(R.string.dialog_title_download_wallpaper_hint), R.drawable.ic_check_success);
                return;
            }
            Dialog dialog = new Dialog(setWallpaperActivity);
            dialog.setContentView(R.layout.dialog_review_app);
            ImageButton closeButton = (ImageButton) dialog.findViewById(R.id.btn_dialog_close);
            Button doneButton = (Button) dialog.findViewById(R.id.btn_done);
            RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rb_permission);
            closeButton.setOnClickListener(new DismissOnClickListener(8, dialog));
            // The done button starts dimmed and disabled. RatingChangeListener enables it on the
            // first rating, so done cannot be tapped before a rating is picked.
            doneButton.setAlpha(0.2f);
            doneButton.setEnabled(false);
            // Both listeners share the same editor and dialog, so either one can save
            // dontshowagain and close this dialog.
            doneButton.setOnClickListener(new DialogDismissClickListener(setWallpaperActivity, editor, dialog));
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(setWallpaperActivity, editor, dialog, doneButton));
            // Not cancelable, so back presses and outside taps do not close it; closing is left to
            // the buttons and the rating listener.
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The check runs again right before show, because showing a dialog over a finishing
            // activity can throw.
            if (setWallpaperActivity.isFinishing()) return;
            dialog.show();
            return;
        }

        // On failure the progress dialog is closed and a failure message is shown, and
        // downloadCount is left unchanged.
        AppHelper.dismissDownloadProgress(this.activity);
        Context context = this.context;
        AppHelper.showMessageDialog(this.activity, context.getString(R.string.dialog_title_download_wallpaper_failure), context.getString(2131820784), 2131165361);
    }

    @Override
    public final void onProgressUpdate(Integer[] progress) {
        super.onProgressUpdate(progress);
        int percent = progress[0];
        ProgressDialog progressDialog = AppHelper.downloadProgress;
        if (progressDialog != null && progressDialog.isShowing() && !this.activity.isFinishing()) {
            progressDialog.setProgress(percent);
        }
    }
}
