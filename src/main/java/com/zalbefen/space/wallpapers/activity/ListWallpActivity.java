/*
 * Shows a three-column grid of wallpapers for one category, whose title and url arrive as intent
 * extras. onCreate binds the views, shows flipper child 0 and sends the first page request through
 * AppHelper's api, with WallpaperLoadCallback receiving the result. The span lookup, the
 * pagination scroll listener, the load callback and the retry listener are all built with this
 * activity, so they can reach its public fields such as the list, adapter, page and the loading
 * and endReached flags.
 */
package com.zalbefen.space.wallpapers.activity;

import adapters.WallpaperAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ListWallpCheckListener;
import app.listeners.PaginationScrollListener;
import app.listeners.WallpaperLoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;

import handlers.DismissOnClickListener;

import java.io.Serializable;
import java.util.ArrayList;

public class ListWallpActivity extends AppCompatActivity implements Serializable {

    public Button retryButton;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public ViewFlipper viewFlipper;
    public ArrayList wallpapers;
    public WallpaperAdapter wallpaperAdapter;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Stays null unless the intent has a "title" extra; url is read in the same branch, so without
     * it both stay null.
     */
    public String title    = null;
    public String url;
    /**
     * Begins at startPage, 0, and the first request in onCreate sends this value.
     */
    public int page        = ListWallpActivity.startPage;

    public static final int startPage = 0;
    public boolean loading = false;
    public boolean endReached = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_wallpapers);

        // Only "title" is checked; a caller that sends a title but no url leaves url null for the
        // request below.
        if (getIntent().hasExtra("title")){
            this.title = getIntent().getStringExtra("title");
            this.url = getIntent().getStringExtra("url");
        }

        this.wallpapers = new ArrayList();

        this.toolbar            = findViewById(R.id.toolbar);
        this.recyclerView       = findViewById(R.id.wallpaper_list);
        this.progressBar        = findViewById(R.id.no_internet_error);
        this.viewFlipper        = findViewById(R.id.activity_vf);
        this.retryButton        = findViewById(R.id.retry_btn);

        // Three spans per row; ListWallpCheckListener, set as the span size lookup, decides how
        // many of the 3 spans each item takes.
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        this.gridLayoutManager.setSpanSizeLookup(new ListWallpCheckListener(this));
        this.recyclerView.setLayoutManager(this.gridLayoutManager);

        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.title_category)).setText(this.title);

        // Child 0 is shown while the first page loads; the callback gets this activity and 0.
        this.viewFlipper.setDisplayedChild(0);
        AppHelper.getApi().getWallpapers(this.url, this.page)
                .enqueue(new WallpaperLoadCallback(this,0));

        // The scroll listener gets the same grid manager the list uses, so it sees the layout's
        // real positions.
        this.recyclerView.addOnScrollListener(new PaginationScrollListener(this, this.gridLayoutManager, 0));

        this.retryButton.setOnClickListener(new DismissOnClickListener(4, this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
