/*
 * Adds no behavior; PageLoadCallback handles the feed's first and later pages.
 */
package app.fragment;

/**
 * Pages of the recent wallpapers, for the feed tab.
 */
public final class FeedLoadCallback extends PageLoadCallback {

    public FeedLoadCallback(FeedFragment fragment, int mode) {
        super(fragment, mode);
    }
}
