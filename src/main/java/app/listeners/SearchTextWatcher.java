package app.listeners;

import A0.o_2;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalbefen.space.wallpapers.activity.SearchActivity;
import com.zalbefen.space.wallpapers.model.CategoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

public final class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Runs the category lookup on every text change, on the thread delivering the change.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // Cleared first, then replaced by the query result below.
        activity.filteredItems.clear();

        activity.query = s.toString();

        q3.e_2 queryBuilder = activity.configHolder.daoSession.getCategoryDao().queryBuilder();
        Property titleProperty = CategoryDao.Properties.Title;
        // Typing "Mar" gives the pattern "%mar%", matching that text anywhere in the title.
        String pattern = "%" + s.toString().toLowerCase() + "%";
        queryBuilder.c(new q3.f(titleProperty, " LIKE ?", pattern));
        q3.a_2 categoryQuery = queryBuilder.b();

        // a built query may only run on the thread that created it
        if (Thread.currentThread() != categoryQuery.e) {
            throw new DaoException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        Database database = categoryQuery.a.getDatabase();
        // loadAllAndCloseCursor closes the cursor once the rows are read.
        Cursor cursor = database.rawQuery(categoryQuery.c, categoryQuery.d);
        activity.filteredItems = ((AbstractDao) categoryQuery.b.o).loadAllAndCloseCursor(cursor);

        // The views are updated on the UI thread.
        activity.runOnUiThread(new o_2(14, this));
    }

    @Override
    public final void afterTextChanged(Editable s) {}

}
