/*
 * Fills the categories tab from the API's getCategories endpoint, one page per request, and shows
 * the results through SearchAdapter so a tap opens that category.
 */
package app.fragment;

import adapters.SearchAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.model.Category;

/**
 * The categories tab, two to a row.
 */
public final class GalleryFragment extends PagedFragment {

    public GalleryFragment() {
        // Mode 2 picks this tab's behavior in PaginationScrollListener; the grid has two columns.
        super(2, 2);
    }

    @Override
    public final void load(int mode) {
        AppHelper.getApi().getCategories(this.page).enqueue(new GalleryLoadCallback(this, mode));
    }

    @Override
    public final RecyclerView.Adapter newAdapter() {
        return new SearchAdapter(this.items, getContext());
    }

    @Override
    public final boolean isLast(Object item) {
        return ((Category) item).getIsLast();
    }
}
