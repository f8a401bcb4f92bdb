/*
 * Holds app-wide static state and helpers used by activities and fragments. getApi builds the
 * Retrofit client on its first call, so apiUrl must already hold the base URL; App.onCreate sets
 * it just before its first request. The dialog helpers check state first, so they do nothing for a
 * finishing activity or a missing or hidden progress dialog.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalbefen.space.wallpapers.R;

import network.WallpaperApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's helper: the download progress dialog, the last review rating, the store page, the
 * server's API and the result dialogs.
 */
public final class AppHelper {

    public static ProgressDialog downloadProgress;
    public static float lastRating;
    // The api_url setting, handed on by App.onCreate.
    public static String apiUrl;
    public static WallpaperApi api;

    // Opens this app's store page, or its web page when no store app is installed
    public static void openStorePage(Activity activity) {
        try {
            // setPackage limits the market intent to the store app; without that app,
            // startActivity throws ActivityNotFoundException, and the catch opens a view intent to
            // the URL resource followed by the package name instead.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            goToMarket.setPackage("com.android.vending");
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.github_url) + activity.getPackageName())));
        }
    }

    // One client for the whole app. Callbacks run on the main thread, so they may touch views.
    public static WallpaperApi getApi() {
        // Later calls return the client built on the first call, so changing apiUrl afterwards has
        // no effect.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(WallpaperApi.class);
        }
        return api;
    }

    public static void dismissDownloadProgress(Activity activity) {
        if (downloadProgress != null && downloadProgress.isShowing()) {
            downloadProgress.dismiss();
        }
    }

    public static void showMessageDialog(Activity activity, String title, String message, int icon) {
        // No dialog is shown for a finishing activity; the positive button has no listener, so
        // tapping it only dismisses the dialog.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(2131820605, null)
                    .create()
                    .show();
        }
    }
}
