/*
 * Runs ListWallpActivity against the test server from ServerTest. One test pages through category
 * 4 to the end. The other starts with the server stopped, then checks the error view and the retry
 * button.
 */
package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zalbefen.space.wallpapers.activity.ListWallpActivity;
import com.zalbefen.space.wallpapers.model.Wallpaper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class CategoryTest extends ServerTest {

    /**
     * The title extra appears in the header, and the url points the requests at the test server's
     * category 4.
     */
    static ListWallpActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListWallpActivity.class)
                .putExtra("title", "Moons").putExtra("url", BASE + "category/4");
        return Robolectric.buildActivity(ListWallpActivity.class, intent).setup().get();
    }

    @Test
    public void categoryGridPagesToItsLastWallpaper() throws Exception {
        ListWallpActivity activity = open();
        assertEquals("Moons", ((TextView) activity.findViewById(R.id.title_category)).getText().toString());
        // Waits for the first page before scrolling, since scrolling an empty list would aim at
        // position -1.
        waitFor(() -> activity.wallpapers.size() > 0);
        // Scrolling to the last item asks for the next page. Repeating until endReached loads
        // every page, ending with 12 wallpapers whose first has id 37.
        waitFor(() -> {
            activity.recyclerView.scrollToPosition(activity.wallpapers.size() - 1);
            return activity.endReached;
        });
        assertEquals(12, activity.wallpapers.size());
        assertEquals(Long.valueOf(37), ((Wallpaper) activity.wallpapers.get(0)).getId());
        assertEquals(12, activity.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryLoads() throws Exception {
        stopServer();
        ListWallpActivity activity;
        // The server is restarted in finally so a timeout here doesn't leave it down for the next
        // test; child 2 is the error view.
        try {
            activity = open();
            waitFor(() -> activity.viewFlipper.getDisplayedChild() == 2);
        } finally {
            startServer();
        }
        activity.retryButton.performClick();
        waitFor(() -> activity.viewFlipper.getDisplayedChild() == 1);
        assertEquals(Long.valueOf(37), ((Wallpaper) activity.wallpapers.get(0)).getId());
    }
}
