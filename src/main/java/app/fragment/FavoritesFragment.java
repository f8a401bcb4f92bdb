/*
 * Shows the wallpapers stored in the local database as a three-column grid. The view is built once
 * in onCreateView, and every onResume sets a fresh WallpaperAdapter over all stored Wallpaper
 * rows, so favorites added or removed on another screen appear when the tab comes back.
 */
package app.fragment;

import adapters.WallpaperAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbefen.space.wallpapers.R;

import repository.FavoritesRepository;

/**
 * The favorites tab: the stored wallpapers, read again each time the tab shows.
 */
public final class FavoritesFragment extends Fragment {

    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_flipper, container, false);
        ((ViewFlipper) view.findViewById(R.id.activity_vf)).setDisplayedChild(1);
        this.recyclerView = view.findViewById(R.id.wallpaper_list);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.recyclerView.setAdapter(new WallpaperAdapter(getString(R.string.favorites),
                FavoritesRepository.getInstance(getContext()).daoSession.getWallpaperDao().loadAll(), getContext()));
    }
}
