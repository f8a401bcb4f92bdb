package com.zalbefen.space.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.FeedFragment;

import com.google.android.material.tabs.TabLayout;
import com.zalbefen.space.wallpapers.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ServerTest {

    @Test
    public void tabsShowRecentWallpapersFromTheServer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("Recent", tabs.getTabAt(0).getText());
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> feed.items.size() > 0);
        System.out.println("items " + feed.items.size() + " page " + feed.page + " child " + feed.viewFlipper.getDisplayedChild());
    }
}
