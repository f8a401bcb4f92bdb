/*
 * Base for the home tabs that page through a server list. onCreateView wires a grid with the
 * subclass's column count, a scroll listener and the Retry button, then starts the first load by
 * calling onClick itself. Subclasses supply load, newAdapter and isLast. The public fields are
 * state shared with PageLoadCallback and the scroll listener.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.PaginationScrollListener;

import com.zalbefen.space.wallpapers.R;

import java.util.ArrayList;

/**
 * A home tab over one of the server's paged lists. Its flipper shows loading (child 0), the grid
 * (1) or the error view whose Retry asks for the current page again (2).
 */
public abstract class PagedFragment extends Fragment implements View.OnClickListener {

    public final int mode;
    public final int columns;
    public ViewFlipper viewFlipper;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RecyclerView.Adapter adapter;
    /**
     * Grows page by page as items are appended; the adapter holds this same list, so new pages
     * appear once it is notified.
     */
    public ArrayList items = new ArrayList();
    /**
     * Starts at 0 for the first request; PageLoadCallback steps it back after a failed later page.
     */
    public int page = 0;
    public boolean loading = false;
    public boolean endReached = false;

    // mode is the scroll listener's mode for this tab
    public PagedFragment(int mode, int columns) {
        this.mode = mode;
        this.columns = columns;
    }

    // Asks for the current page, with the callback of the given mode
    public abstract void load(int mode);

    public abstract RecyclerView.Adapter newAdapter();

    public abstract boolean isLast(Object item);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_flipper, container, false);
        this.viewFlipper = view.findViewById(R.id.activity_vf);
        this.recyclerView = view.findViewById(R.id.wallpaper_list);
        this.progressBar = view.findViewById(R.id.no_internet_error);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addOnScrollListener(new PaginationScrollListener(this, layoutManager, mode));
        view.findViewById(R.id.retry_btn).setOnClickListener(this);
        // Shows the loading child and enqueues the first load with mode 0; onClick ignores its
        // argument, so null is passed.
        this.onClick(null);
        return view;
    }

    @Override
    public final void onClick(View view) {
        this.viewFlipper.setDisplayedChild(0);
        this.load(0);
    }
}
