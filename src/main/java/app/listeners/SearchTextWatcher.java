/*
 * Re-runs a title search over the local category table on every text change in the search
 * activity. It stores the query, replaces the activity's filteredItems with the matching rows,
 * then posts a SearchResultsRunnable to the UI thread. Only onTextChanged does any work.
 */
package app.listeners;

import A0.SearchResultsRunnable;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalbefen.space.wallpapers.activity.SearchActivity;
import com.zalbefen.space.wallpapers.model.CategoryDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        activity.filteredItems.clear();

        activity.query = s.toString();

        QueryBuilder queryBuilder = activity.configHolder.daoSession.getCategoryDao().queryBuilder();
        Property titleProperty = CategoryDao.Properties.Title;
        // Example: typing "Moon" gives the pattern "%moon%", which matches any title containing
        // it; an empty field gives "%%", which matches every non-null title.
        String pattern = "%" + s.toString().toLowerCase() + "%";
        queryBuilder.where(new WhereCondition.PropertyCondition(titleProperty, " LIKE ?", pattern));
        // a built query may only run on the thread that created it
        activity.filteredItems = queryBuilder.build().list();

        // The query runs on the calling thread; only the follow-up runnable is posted to the UI
        // thread.
        activity.runOnUiThread(new SearchResultsRunnable(14, this));
    }

    @Override
    public final void afterTextChanged(Editable s) {}

}
