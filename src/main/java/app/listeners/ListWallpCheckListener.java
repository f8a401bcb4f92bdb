package app.listeners;

import androidx.fragment.app.g_2;

import com.zalbefen.space.wallpapers.activity.ListWallpActivity;

/**
 * Keeps the list activity so j() can touch its wallpaper adapter when invoked.
 */
public final class ListWallpCheckListener extends g_2 {

    public final ListWallpActivity activity;

    public ListWallpCheckListener(ListWallpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void j() {

        // fails if the adapter has not been created yet
        activity.wallpaperAdapter.getClass();

    }

}
