/*
 * Rebuilds the search activity's result list from its filteredItems, then sets the message line to
 * the no-results text with the query filled in when that list is empty, or to blank otherwise.
 */
package A0;

import adapters.SearchAdapter;

import app.listeners.SearchTextWatcher;

import com.zalbefen.space.wallpapers.R;
import com.zalbefen.space.wallpapers.activity.SearchActivity;

/**
 * Mode 14 shows the search results, or says that the query found none.
 */
public final class SearchResultsRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public SearchResultsRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must be a SearchTextWatcher, or this cast throws ClassCastException; run never
        // reads mode.
        SearchActivity activity = ((SearchTextWatcher) target).activity;
        activity.adapter = new SearchAdapter(activity.filteredItems, activity);
        activity.resultsList.setAdapter(activity.adapter);
        // Any match clears the text to blank, so a message left by an earlier query does not stay
        // on screen.
        activity.messageView.setText(activity.filteredItems.isEmpty() ? activity.getString(R.string.no_results, activity.query) : "");
    }
}
