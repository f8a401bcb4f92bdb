/*
 * Loads the next page when a RecyclerView is scrolled to its end, for one of three screens picked
 * by mode: 0 is a ListWallpActivity, 1 is a FeedFragment, and any other value is a
 * GalleryFragment. On each scroll it reads the target's loading and endReached flags and checks
 * that the last item is on screen. It then marks the target as loading, advances its page and
 * enqueues the matching API call with a mode-1 callback. The target's class must match mode, or
 * the casts throw ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.FeedFragment;
import app.fragment.FeedLoadCallback;
import app.fragment.GalleryFragment;
import app.fragment.GalleryLoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.activity.ListWallpActivity;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final int mode;
    public final LinearLayoutManager layoutManager;
    public final Object target;

    public PaginationScrollListener(Object target, LinearLayoutManager layoutManager, int mode) {
        this.mode = mode;
        this.target = target;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();

        boolean loading;
        switch (mode) {
            case 0:
                loading = ((ListWallpActivity) target).loading;
                break;
            case 1:
                loading = ((FeedFragment) target).loading;
                break;
            default:
                loading = ((GalleryFragment) target).loading;
                break;
        }

        // A request already in flight blocks new ones, so repeated scroll events during a load
        // never enqueue a page twice.
        if (loading) return;

        boolean endReached;
        switch (mode) {
            case 0:
                endReached = ((ListWallpActivity) target).endReached;
                break;
            case 1:
                endReached = ((FeedFragment) target).endReached;
                break;
            default:
                endReached = ((GalleryFragment) target).endReached;
        }

        if (endReached) return;

        // Example: 10 children on screen starting at position 40, with 50 items in all, gives 50
        // >= 50, so the next page loads; starting at 30 gives 40 and nothing happens.
        boolean atEnd = visibleItemCount + firstVisibleItemPos >= totalItemCount;
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no item is
        // visible, and that case is rejected here.
        boolean validPosition = firstVisibleItemPos >= 0;
        if (!atEnd || !validPosition) return;

        switch (mode) {

            // loading and page change before enqueueing; for the list activity,
            // WallpaperLoadCallback in mode 1 later clears loading and steps page back on failure.
            case 0:
                ((ListWallpActivity) target).loading = true;
                ((ListWallpActivity) target).page++;

                ((ListWallpActivity) target).progressBar.setVisibility(View.VISIBLE);
                AppHelper.getApi().getWallpapers(((ListWallpActivity) target).url, ((ListWallpActivity) target).page).enqueue(new WallpaperLoadCallback(((ListWallpActivity) target), 1));
                break;

            case 1:
                ((FeedFragment) target).loading = true;
                ((FeedFragment) target).page++;

                ((FeedFragment) target).progressBar.setVisibility(View.VISIBLE);
                AppHelper.getApi().getRecent(((FeedFragment) target).page).enqueue(new FeedLoadCallback((FeedFragment) target, 1));
                break;

            default:
                ((GalleryFragment) target).loading = true;
                ((GalleryFragment) target).page++;

                ((GalleryFragment) target).progressBar.setVisibility(View.VISIBLE);
                AppHelper.getApi().getCategories(((GalleryFragment) target).page).enqueue(new GalleryLoadCallback((GalleryFragment) target, 1));
        }

    }

}
