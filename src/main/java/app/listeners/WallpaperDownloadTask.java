/*
 * Downloads an image and sets it as the device wallpaper. doInBackground runs off the main thread
 * and fetches the URL given as the first String argument, decoding it to a Bitmap. onPostExecute
 * then runs on the UI thread: it applies the Bitmap through WallpaperManager, shows a success or
 * failure Snackbar on wallp_path and closes the progress dialog.
 */
package app.listeners;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.material.snackbar.Snackbar;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class WallpaperDownloadTask extends AsyncTask {

    public final SetWallpaperActivity activity;

    public WallpaperDownloadTask(SetWallpaperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objects) {

        // The task must be executed with a String[] as its argument array, because the Object[] is
        // cast to String[].
        String url = ((String[])objects)[0];
        Bitmap image = null;

        try {

            URL wallpaperUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) wallpaperUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            final InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, and an IOException also leaves
            // image null; both cases lead onPostExecute to show the failure message.
            image = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    @Override
    public final void onPostExecute(Object resultObj) {

        Bitmap result = (Bitmap) resultObj;

        if (result != null) {

            try {

                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
                myWallpaperManager.setBitmap(result);

                Snackbar.make(activity.findViewById(R.id.wallp_path), activity.getString(2131820809), Snackbar.LENGTH_LONG).show();

            } catch (IOException e) {
                e.printStackTrace();
                Snackbar.make(activity.findViewById(R.id.wallp_path), activity.getString(2131820640), Snackbar.LENGTH_LONG).show();
            }

        } else Snackbar.make(activity.findViewById(R.id.wallp_path), activity.getString(2131820640), Snackbar.LENGTH_LONG).show();

        // The progress dialog is closed on every path, after the Snackbar, but only if it exists,
        // is showing and the activity is not finishing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (!activity.isFinishing()) activity.progressDialog.dismiss();
        }

    }

}
