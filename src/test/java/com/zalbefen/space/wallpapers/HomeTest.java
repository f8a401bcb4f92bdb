/*
 * Robolectric tests of the home screen MainActivity against the test server. They cover the three
 * tabs, the drawer and menu, the back dialog, launch extras that open other screens, and the
 * rating prompt kept in the apprater preferences. Static helpers launch the activity, switch tabs,
 * scroll paged lists to their end and tap rows. Each helper uses waitFor to let asynchronous loads
 * and layout passes finish before using their results. Tests read public fields of the activity
 * and fragments as well as views.
 */
package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.widget.RatingBar;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.FavoritesFragment;
import app.fragment.GalleryFragment;
import app.fragment.PagedFragment;

import com.google.android.material.navigation.NavigationView;
import com.zalbefen.space.wallpapers.activity.AboutUsActivity;
import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.activity.MainActivity;
import com.zalbefen.space.wallpapers.activity.SearchActivity;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;
import com.zalbefen.space.wallpapers.local.App;
import com.zalbefen.space.wallpapers.model.Wallpaper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends ServerTest {

    static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    // The fragment of the tab shown at this position
    static Object showTab(MainActivity activity, int position) throws Exception {
        activity.tabLayout.getTabAt(position).select();
        // ViewPager2 tags each page's fragment "f" plus its item id, which by default is the
        // position; the fragment exists only after the page is attached, hence the wait.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        assertEquals(position, activity.viewPager.getCurrentItem());
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    // Scrolls to the end until the last page has come
    static void scrollToTheEnd(PagedFragment tab) throws Exception {
        // Scrolling an empty list would aim at -1, so the first page must arrive before the loop
        // starts. Each scroll to the last item triggers the next page until the fragment sets
        // endReached.
        waitFor(() -> tab.items.size() > 0);
        waitFor(() -> {
            tab.recyclerView.scrollToPosition(tab.items.size() - 1);
            return tab.endReached;
        });
    }

    static void tap(RecyclerView list, int position) throws Exception {
        // scrollToPosition only requests the scroll; the view holder exists after the next layout
        // pass, which waitFor lets happen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void recentTabPagesToTheLastWallpaperAndOpensThePreview() throws Exception {
        MainActivity activity = launch();
        // The other tests rely on this tab order: showTab positions 0, 1 and 2 are Recent,
        // Categories and Favorites.
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("Recent", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Categories", activity.tabLayout.getTabAt(1).getText());
        assertEquals("Favorites", activity.tabLayout.getTabAt(2).getText());
        PagedFragment recent = (PagedFragment) showTab(activity, 0);
        scrollToTheEnd(recent);
        // Index 0 has id 120, and the last item, at index 119, carries isLast.
        assertEquals(120, recent.items.size());
        assertEquals(Long.valueOf(120), ((Wallpaper) recent.items.get(0)).getId());
        assertTrue(((Wallpaper) recent.items.get(119)).getIsLast());
        tap(recent.recyclerView, 0);
        Intent preview = started();
        // The preview gets the full and medium urls separately, and titleCategory is the title of
        // the tab the tap came from.
        assertEquals(SetWallpaperActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(BASE + "images/full/120.jpg", preview.getStringExtra("image"));
        assertEquals(BASE + "images/medium/120.jpg", preview.getStringExtra("image_m"));
        assertEquals("Recent", preview.getStringExtra("titleCategory"));
    }

    @Test
    public void categoriesTabOpensTheCategoryGrid() throws Exception {
        GalleryFragment categories = (GalleryFragment) showTab(launch(), 1);
        scrollToTheEnd(categories);
        // Ten categories; the first, Nebulae, opens the grid for category/1 with its name as
        // title.
        assertEquals(10, categories.items.size());
        tap(categories.recyclerView, 0);
        Intent grid = started();
        assertEquals(ListWallpActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Nebulae", grid.getStringExtra("title"));
        assertEquals(BASE + "category/1", grid.getStringExtra("url"));
    }

    @Test
    public void favoritesTabListsTheStoredWallpapers() throws Exception {
        // Inserted through the DAO before launch with a null id, so the row gets an autoincrement
        // key and is already stored when the Favorites tab first loads.
        Wallpaper favorite = new Wallpaper(null, BASE + "images/full/7.jpg", BASE + "images/medium/7.jpg", BASE + "images/thumb/7.jpg", false);
        ((App) RuntimeEnvironment.getApplication()).daoSession.getWallpaperDao().insert(favorite);
        FavoritesFragment favorites = (FavoritesFragment) showTab(launch(), 2);
        assertEquals(1, favorites.recyclerView.getAdapter().getItemCount());
        tap(favorites.recyclerView, 0);
        assertEquals(BASE + "images/full/7.jpg", started().getStringExtra("image"));
    }

    // The drawer slides as it is drawn, which nothing does here: a step of the slide, then its state
    static boolean drawerOpen(MainActivity activity) {
        activity.drawerLayout.computeScroll();
        return activity.drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Test
    public void homeButtonTogglesTheDrawerAndAboutUsOpensTheAboutScreen() throws Exception {
        MainActivity activity = launch();
        RoboMenuItem home = new RoboMenuItem(android.R.id.home);
        // android.R.id.home stands for the toolbar's up button; the first press opens the drawer
        // and the second closes it.
        assertTrue(activity.onOptionsItemSelected(home));
        waitFor(() -> drawerOpen(activity));
        activity.onOptionsItemSelected(home);
        waitFor(() -> !drawerOpen(activity));
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the menu item as if tapped, reaching the navigation view's
        // item-selected listener.
        navigation.getMenu().performIdentifierAction(R.id.about_us, 0);
        assertEquals(AboutUsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void searchItemOpensSearch() {
        MainActivity activity = launch();
        // The item with id action_settings is the one that opens SearchActivity.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Negative keeps the activity running; only the positive button of a second dialog
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void launchExtrasOpenTheStoreInstagramOrACategory() {
        // No store or Instagram app here, only a browser
        App app = (App) RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, startActivity throws when nothing resolves an intent. The store
        // and Instagram intents therefore fail, and the https intent the browser handles is what
        // gets started.
        shadowOf(app).checkActivities(true);

        launch(new Intent(app, MainActivity.class).putExtra("rate", "com.zalbefen.space.wallpapers"));
        // Both the rate and rateApp extras end in the github_url string followed by the package
        // name.
        assertEquals(app.getString(R.string.github_url) + "com.zalbefen.space.wallpapers", started().getDataString());
        launch(new Intent(app, MainActivity.class).putExtra("rateApp", "com.zalbefen.space.wallpapers"));
        assertEquals(app.getString(R.string.github_url) + "com.zalbefen.space.wallpapers", started().getDataString());
        launch(new Intent(app, MainActivity.class).putExtra("insta", "instagram://user?username=space").putExtra("instaWeb", "https://instagram.com/space"));
        assertEquals("https://instagram.com/space", started().getDataString());

        // Turned off again so the category launch is not checked against the package manager.
        shadowOf(app).checkActivities(false);
        launch(new Intent(app, MainActivity.class).putExtra("url", BASE + "category/2").putExtra("title", "Galaxies"));
        Intent grid = started();
        assertEquals(ListWallpActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Galaxies", grid.getStringExtra("title"));
        assertEquals(BASE + "category/2", grid.getStringExtra("url"));
    }

    @Test
    public void ratingPromptComesFromTheThirdLaunchAnHourAfterTheFirst() {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // Two stored launches, the first 1800000 ms (thirty minutes) ago, is not old enough, so no
        // prompt shows.
        rater.edit().putLong("launch_count", 2).putLong("date_firstlaunch", System.currentTimeMillis() - 1800000L).commit();
        assertFalse(launch().ratingDialog.isShowing());

        // 3700000 ms is just over an hour, so this launch shows the prompt.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3700000L).commit();
        MainActivity activity = launch();
        assertTrue(activity.ratingDialog.isShowing());
        activity.ratingDialog.findViewById(R.id.close_section).performClick();
        assertFalse(activity.ratingDialog.isShowing());
        // Closing the prompt leaves dontshowagain unset, so the next launch asks again.
        assertFalse(rater.getBoolean("dontshowagain", false));

        activity = launch();
        android.view.View submit = activity.ratingDialog.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        ((RatingBar) activity.ratingDialog.findViewById(R.id.star_rating)).setRating(4);
        assertTrue(submit.isEnabled());
        // A rating of 4 enables submit, and submitting opens the store listing. It also sets
        // dontshowagain, which keeps later launches from prompting.
        submit.performClick();
        assertEquals("market://details?id=com.zalbefen.space.wallpapers", started().getDataString());
        assertTrue(rater.getBoolean("dontshowagain", false));
        assertFalse(launch().ratingDialog.isShowing());
    }
}
