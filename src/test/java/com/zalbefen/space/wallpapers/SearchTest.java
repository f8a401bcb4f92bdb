/*
 * Tests the search screen against the local server started by ServerTest. Each test opens a
 * SearchActivity and waits on the index of its viewFlipper: child 1 is the state the tests treat
 * as loaded, and child 2 is what shows while the server is down. The tests then check the stored
 * categories, the saved config version, retrying after a failed fetch, and filtering by typed
 * text. The static ConfigRepository and the app's database are shared across tests, so the setup
 * clears one and waits on the other before every test.
 */
package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.activity.SearchActivity;
import com.zalbefen.space.wallpapers.local.App;
import com.zalbefen.space.wallpapers.model.Category;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import repository.ConfigRepository;

public class SearchTest extends ServerTest {

    @Before
    public void configFetchedAtStart() throws Exception {
        // The static repository would still hold an earlier test's database
        ConfigRepository.instance = null;
        App app = (App) RuntimeEnvironment.getApplication();
        // Waits, for at most 15 s, until the app's startup config fetch has stored exactly one
        // AppConfig row, so the tests do not race that first fetch.
        waitFor(() -> app.daoSession.getAppConfigDao().count() == 1);
    }

    /**
     * Builds a new SearchActivity and polls until the flipper shows child 1, meaning the
     * categories are loaded and ready to filter.
     */
    static SearchActivity openWithCategories() throws Exception {
        SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
        waitFor(() -> activity.viewFlipper.getDisplayedChild() == 1);
        return activity;
    }

    static void type(SearchActivity activity, String text) {
        activity.searchInput.setText(text);
        // setText alone may leave work queued on the main looper; idling it brings filteredItems
        // and messageView up to date before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newConfigVersionStoresItsCategoriesOnce() throws Exception {
        SearchActivity activity = openWithCategories();
        // 10 is the number of titles the stub server serves, and 3 below is its config version.
        assertEquals(10, activity.configHolder.daoSession.getCategoryDao().count());
        assertEquals(3, activity.versionPreferences.getInt("StellarSpace_version", 0));
        // The saved version now matches: the results show without a fetch
        assertEquals(1, Robolectric.setupActivity(SearchActivity.class).viewFlipper.getDisplayedChild());
    }

    @Test
    public void failedConfigFetchShowsTheErrorViewAndRetryFetchesAgain() throws Exception {
        // Stopping the server makes the activity's config fetch fail; the finally block restarts
        // it even if the wait times out, so later tests still have a server.
        stopServer();
        SearchActivity activity;
        try {
            activity = Robolectric.setupActivity(SearchActivity.class);
            waitFor(() -> activity.viewFlipper.getDisplayedChild() == 2);
        } finally {
            startServer();
        }
        // With the server back, the retry button must fetch again, reach child 1 and save version
        // 3.
        activity.retryButton.performClick();
        waitFor(() -> activity.viewFlipper.getDisplayedChild() == 1);
        assertEquals(3, activity.versionPreferences.getInt("StellarSpace_version", 0));
    }

    @Test
    public void typingFiltersTheCategoriesByTitle() throws Exception {
        SearchActivity activity = openWithCategories();
        // "NEB" matching "Nebulae" shows the match ignores case, and "bul" below shows it matches
        // inside a title, not only at its start.
        type(activity, "NEB");
        assertEquals(1, activity.filteredItems.size());
        assertEquals("Nebulae", ((Category) activity.filteredItems.get(0)).getTitle());
        type(activity, "bul");
        assertEquals("Nebulae", ((Category) activity.filteredItems.get(0)).getTitle());
        // The message is empty while at least one category matches.
        assertEquals("", activity.messageView.getText().toString());
        type(activity, "zzz");
        // With no match the adapter holds nothing and the message quotes the typed text.
        assertEquals(0, activity.resultsList.getAdapter().getItemCount());
        assertEquals("No category matches \"zzz\"", activity.messageView.getText().toString());

        // "moon" leaves only Moons, the fourth title, so tapping position 0 must start the list
        // screen with url category/4.
        type(activity, "moon");
        HomeTest.tap(activity.resultsList, 0);
        Intent grid = started();
        assertEquals(ListWallpActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Moons", grid.getStringExtra("title"));
        assertEquals(BASE + "category/4", grid.getStringExtra("url"));
    }
}
