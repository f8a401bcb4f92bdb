/*
 * Wraps one object in a holder tagged with a mode; getInstance builds a mode-7 holder around the
 * application's shared DaoSession.
 */
package adapters;

import android.content.Context;

import com.zalbefen.space.wallpapers.local.App;

/**
 * Holds one object for a screen: the app's DaoSession, or a weak reference to an activity.
 */
public final class DataHolder {

    public final int mode;
    public Object target;

    public DataHolder(int mode) {
        this.mode = mode;
    }

    public static DataHolder getInstance(Context context) {
        DataHolder holder = new DataHolder(7);
        // The cast needs the application object to be App, whose onCreate opens this session.
        holder.target = ((App) context.getApplicationContext()).daoSession;
        return holder;
    }
}
