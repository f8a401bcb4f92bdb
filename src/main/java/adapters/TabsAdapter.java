/*
 * Supplies the home-tab fragments to a ViewPager2: position 0 gives FeedFragment, 1 gives
 * GalleryFragment, and every other position gives FavoritesFragment.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.fragment.FavoritesFragment;
import app.fragment.FeedFragment;
import app.fragment.GalleryFragment;

/**
 * The home tabs: recent, categories, favorites.
 */
public final class TabsAdapter extends FragmentStateAdapter {

    public String[] titles;

    public TabsAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new FeedFragment();
            case 1:
                return new GalleryFragment();
            default:
                return new FavoritesFragment();
        }
    }

    @Override
    public final int getItemCount() {
        // The page count comes from titles, which has to be assigned before the pager asks; with
        // three titles there are three tabs, and any extra position would be another
        // FavoritesFragment.
        return titles.length;
    }
}
