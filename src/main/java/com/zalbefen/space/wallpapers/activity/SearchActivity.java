/*
 * Runs the wallpaper search screen. onCreate makes sure the shared ConfigRepository instance
 * exists, reads the stored AppConfig through the DataHolder's DaoSession and compares its version
 * with the one saved under "StellarSpace_version". When they differ, a config request is sent with
 * LoadCallback; otherwise the flipper shows child 1 at once. SearchTextWatcher, the retry listener
 * and that callback all receive this activity, so its items, filteredItems, adapter and
 * preferences editor are reachable from them.
 */
package com.zalbefen.space.wallpapers.activity;

import adapters.DataHolder;
import adapters.SearchAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SearchTextWatcher;

import callbacks.LoadCallback;

import com.google.android.gms.internal.measurement.AppHelper;
import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.local.App;
import com.zalbefen.space.wallpapers.model.AppConfig;
import com.zalbefen.space.wallpapers.model.DaoSession;

import handlers.DismissOnClickListener;

import java.util.ArrayList;
import java.util.List;

import repository.ConfigRepository;

public class SearchActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public EditText searchInput;
    public Button retryButton;
    public TextView messageView;
    public ViewFlipper viewFlipper;
    public RecyclerView resultsList;
    public SearchAdapter adapter;
    public DataHolder cacheHelper;
    public AppConfig appConfig;
    public SharedPreferences versionPreferences;
    public SharedPreferences.Editor versionPreferencesEditor;
    public ConfigRepository configHolder;
    public int savedVersion;
    public String query;

    /**
     * The version read when no "StellarSpace_version" key has been saved yet.
     */
    public static final int defaultValue = 0;

    public ArrayList items = new ArrayList();
    public List filteredItems = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_screen);

        this.cacheHelper = DataHolder.getInstance(this);

        // Built lazily: the first activity to reach this creates the repository and gives it the
        // application's DaoSession, and later ones reuse the same instance.
        if (ConfigRepository.instance == null) {
            ConfigRepository configHolder = new ConfigRepository();
            configHolder.daoSession = ((App) getApplication()).daoSession;
            ConfigRepository.instance = configHolder;
        }

        this.configHolder       = ConfigRepository.instance;

        this.toolbar            = findViewById(R.id.toolbar);
        this.searchInput        = findViewById(R.id.search_query);
        this.resultsList        = findViewById(R.id.search_wallpapers_list);
        this.viewFlipper        = findViewById(R.id.activity_vf);
        this.retryButton        = findViewById(R.id.retry_btn);
        this.messageView        = findViewById(R.id.message_response);

        // Item sizes don't depend on the adapter's content, so RecyclerView can skip measuring the
        // list again when the data changes.
        this.resultsList.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.resultsList.setLayoutManager(gridLayoutManager);
        this.retryButton.setOnClickListener(new DismissOnClickListener(5, this));

        // Load the single stored app config
        // greenDAO queries are bound to the thread that built them. Any other thread gets a
        // DaoException.
        // Closes the cursor. Gives null when there is no row and throws when there is more than
        // one.
        this.appConfig = ((DaoSession) this.cacheHelper.target).getAppConfigDao().queryBuilder().build().unique();

        // The same name serves as both the preferences file and the key inside it; mode 0 is
        // private.
        this.versionPreferences         = getSharedPreferences("StellarSpace_version", 0);
        this.versionPreferencesEditor   = this.versionPreferences.edit();
        this.savedVersion               = this.versionPreferences.getInt("StellarSpace_version", SearchActivity.defaultValue);

        setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A request is sent only when a config row exists and its version differs from the saved
        // one. Example: row version 5 with 4 saved sends the request; 5 saved, or no row at all,
        // shows child 1 instead.
        if (this.appConfig != null && this.appConfig.getVersion() != this.savedVersion) {

            AppHelper.getApi().getConfig().enqueue(new LoadCallback(26, this));
        } else {

            this.viewFlipper.setDisplayedChild(1);
        }

        // The watcher is attached in both cases, including while the config request is still
        // pending.
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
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
