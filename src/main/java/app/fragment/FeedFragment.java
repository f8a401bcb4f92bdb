/*
 * Fills the recent tab from the API's getRecent endpoint, one page per request, in a three-column
 * grid built by PagedFragment.
 */
package app.fragment;

import adapters.WallpaperAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.model.Wallpaper;

/**
 * The recent tab: the server's newest wallpapers, three to a row.
 */
public final class FeedFragment extends PagedFragment {

    public FeedFragment() {
        super(1, 3);
    }

    @Override
    public final void load(int mode) {
        AppHelper.getApi().getRecent(this.page).enqueue(new FeedLoadCallback(this, mode));
    }

    @Override
    public final RecyclerView.Adapter newAdapter() {
        return new WallpaperAdapter(getString(R.string.recent), this.items, getContext());
    }

    @Override
    public final boolean isLast(Object item) {
        // PageLoadCallback calls this on the final wallpaper of each later page, so that item's
        // flag decides whether paging stops.
        return ((Wallpaper) item).getIsLast();
    }
}
