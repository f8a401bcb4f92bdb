/*
 * Sets up the app's shared state when the process starts: it opens wallpapers.db through
 * DevOpenHelper and keeps one DaoSession that all screens use.
 */
package com.zalbefen.space.wallpapers.local;

import android.app.Application;

import callbacks.LoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.model.DaoMaster;
import com.zalbefen.space.wallpapers.model.DaoSession;

/**
 * Opens the database, points the API at the api_url setting and fetches the config once per start.
 */
public class App extends Application {

    public DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        this.daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "wallpapers.db").getWritableDb()).newSession();
        // Must run before getApi, which reads apiUrl when it first builds the client.
        AppHelper.apiUrl = getString(R.string.api_url);
        // The config request runs in the background; mode 25 stores the reply through this App's
        // daoSession.
        AppHelper.getApi().getConfig().enqueue(new LoadCallback(25, this));
    }
}
