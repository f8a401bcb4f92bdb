/*
 * Adds nothing to PageLoadCallback; it only ties the callback to a GalleryFragment.
 */
package app.fragment;

/**
 * Pages of the categories, for the gallery tab.
 */
public final class GalleryLoadCallback extends PageLoadCallback {

    public GalleryLoadCallback(GalleryFragment fragment, int mode) {
        super(fragment, mode);
    }
}
