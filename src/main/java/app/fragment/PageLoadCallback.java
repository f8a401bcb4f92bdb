/*
 * Receives a page fetched for a PagedFragment and writes the result straight into that fragment's
 * public state: items, adapter, flipper, progress bar, page, loading and endReached.
 */
package app.fragment;

import android.view.View;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As WallpaperLoadCallback, for a home tab: mode 0 handles the first page and drives the flipper;
 * any other mode appends a later page requested by scrolling.
 */
public class PageLoadCallback implements Callback {

    public final PagedFragment fragment;
    public final int mode;

    public PageLoadCallback(PagedFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A failed first load only shows the error child and leaves page and loading unchanged.
        if (mode == 0) {
            fragment.viewFlipper.setDisplayedChild(2);
            return;
        }
        // For a later page, page goes back by one and loading is cleared, so a later request can
        // ask for that page again.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
        fragment.page--;
    }

    @Override
    public final void onResponse(Call call, Response response) {

        List loaded = (List) response.body();

        if (mode == 0) {
            if (!response.isSuccessful() || loaded == null) {
                fragment.viewFlipper.setDisplayedChild(2);
                return;
            }
            fragment.viewFlipper.setDisplayedChild(1);
            // An empty first page shows the grid with no adapter set.
            if (loaded.size() == 0) return;
            fragment.items.addAll(loaded);
            // The adapter is built only once; a retry that runs after it exists only notifies it
            // of the new items.
            if (fragment.adapter == null) {
                fragment.adapter = fragment.newAdapter();
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
            return;
        }

        if (response.isSuccessful() && loaded != null) {
            fragment.items.addAll(loaded);
            fragment.adapter.notifyDataSetChanged();
            // Reads the last item of the page to set endReached, so a later page must hold at
            // least one item.
            fragment.endReached = fragment.isLast(loaded.get(loaded.size() - 1));
        } else {
            fragment.page--;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
    }
}
