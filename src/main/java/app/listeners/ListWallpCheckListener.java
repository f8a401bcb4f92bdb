package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalbefen.space.wallpapers.activity.ListWallpActivity;

/**
 * Keeps the list activity so getSpanSize() can touch its wallpaper adapter when invoked.
 */
public final class ListWallpCheckListener extends GridLayoutManager.SpanSizeLookup {

    public final ListWallpActivity activity;

    public ListWallpCheckListener(ListWallpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {

        // fails if the adapter has not been created yet
        activity.wallpaperAdapter.getClass();
        // one column per wallpaper
        return 1;

    }

}
