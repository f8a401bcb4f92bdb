/*
 * Sets up MainActivity with native graphics and waits until its first fragment, a FeedFragment,
 * has items. It then keeps pumping the looper for three more seconds and draws the window's decor
 * view into a bitmap written as a PNG file.
 */
package com.zalbefen.space.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.fragment.FeedFragment;

import com.zalbefen.space.wallpapers.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would, on the stand-in server, and saves what the home screen shows
 * to target/home.png. Run by the README's start command, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ServerTest {

    @Test
    public void homeScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Takes the first attached fragment as the feed; the cast throws if another fragment comes
        // first.
        FeedFragment feed = (FeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> feed.items.size() > 0);
        // lets the thumbs arrive
        long end = System.currentTimeMillis() + 3000;
        // Waiting on a time condition keeps idling the main looper, so delivered thumbnails get
        // bound; a bare sleep would not run that work.
        waitFor(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the home screen to target/home.png");
    }
}
