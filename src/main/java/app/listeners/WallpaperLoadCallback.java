/*
 * Retrofit callback for wallpaper pages of a ListWallpActivity. Mode 0 handles the first load and
 * shows ViewFlipper child 1 on success or child 2 on failure. Any other mode handles a page
 * requested by PaginationScrollListener. It appends the results, sets endReached and undoes that
 * listener's page increment on failure, and it always clears loading so the next scroll can ask
 * again.
 */
package app.listeners;

import adapters.WallpaperAdapter;

import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WallpaperLoadCallback implements Callback {

    public final ListWallpActivity activity;
    public final int mode;

    public WallpaperLoadCallback(ListWallpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {

        switch (mode) {

            case 0:
                activity.viewFlipper.setDisplayedChild(2);
                break;

            default:
                activity.progressBar.setVisibility(android.view.View.GONE);
                activity.loading = false;
                // Rolling page back makes the next scroll retry the same page instead of skipping
                // it.
                activity.page--;
                break;

        }
    }

    @Override
    public final void onResponse(Call call, Response response) {

        switch (mode) {

            case 0:
                // An HTTP error or a null body is treated like a network failure.
                if (!response.isSuccessful() || response.body() == null) {
                    activity.viewFlipper.setDisplayedChild(2);
                    return;
                }

                // An empty first page shows the empty grid.
                activity.viewFlipper.setDisplayedChild(1);

                if (((List) response.body()).size() == 0) return;

                activity.wallpapers.addAll((List) response.body());

                if (activity.wallpaperAdapter == null) {
                    activity.wallpaperAdapter = new WallpaperAdapter(activity.title, activity.wallpapers, activity);
                    activity.recyclerView.setAdapter(activity.wallpaperAdapter);
                } else {
                    // The adapter is created on the first non-empty page; on later responses its
                    // list is cleared and refilled from activity.wallpapers so that items are not
                    // duplicated.
                    activity.wallpaperAdapter.wallpapers.clear();
                    activity.wallpaperAdapter.wallpapers.addAll(activity.wallpapers);
                    activity.wallpaperAdapter.notifyDataSetChanged();
                }
                break;

            default:
                if (response.isSuccessful() && response.body() != null) {
                    activity.wallpapers.addAll((List) response.body());
                    // This path relies on the adapter already made by a mode-0 response. Its list
                    // is replaced by a new one holding every page loaded so far.
                    activity.wallpaperAdapter.wallpapers = new ArrayList<>();
                    activity.wallpaperAdapter.wallpapers.addAll(activity.wallpapers);
                    activity.wallpaperAdapter.notifyDataSetChanged();
                    // The isLast flag of this page's final item sets endReached, which stops
                    // PaginationScrollListener from requesting more.
                    activity.endReached = ((List<Wallpaper>) response.body()).get(((List) response.body()).size() - 1).getIsLast();
                } else {
                    activity.page--;
                }

                // Reached on success and on failure, so the spinner hides and loading clears after
                // every paginated response.
                activity.progressBar.setVisibility(android.view.View.GONE);
                activity.loading = false;
                break;

        }

    }

}
