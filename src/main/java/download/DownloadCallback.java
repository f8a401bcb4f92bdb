/*
 * Retrofit callback for an image download. A successful response with a body is wrapped in a
 * DownloadResponse and passed to a new WallpaperDownloadTask. The task also gets the activity,
 * context, file name and rating preferences. Anything else ends in the failure dialog, so
 * onFailure serves both real network errors and unusable responses.
 */
package download;

import android.content.Context;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

import network.DownloadResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wallpaper.setup.WallpaperDownloadTask;

/**
 * Hands a successful download to the task that saves it. A failure closes the progress dialog and
 * says the download failed.
 */
public final class DownloadCallback implements Callback<ResponseBody> {

    public final SetWallpaperActivity activity;
    public final Context context;
    public final String fileName;
    public final int mode;

    public DownloadCallback(SetWallpaperActivity activity, Context context, String fileName, int mode) {
        this.activity = activity;
        this.context = context;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (!response.isSuccessful() || response.body() == null) {
            // A null Throwable is passed because onFailure never reads it, so an HTTP error status
            // or a missing body ends in the same dialog as a lost connection.
            onFailure(call, null);
            return;
        }

        WallpaperDownloadTask task = new WallpaperDownloadTask();
        task.context = context;
        task.activity = activity;
        task.fileName = fileName;
        // The same file as the launch rating prompt, so one answer stops both.
        task.preferences = context.getSharedPreferences("apprater", 0);
        task.editor = task.preferences.edit();
        task.execute(new DownloadResponse(response));
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        AppHelper.dismissDownloadProgress(activity);
        AppHelper.showMessageDialog(activity, context.getString(R.string.dialog_title_download_wallpaper_failure), context.getString(2131820784), 2131165361);
    }
}
