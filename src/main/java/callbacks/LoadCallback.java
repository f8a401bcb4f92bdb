/*
 * Acts as both a Retrofit callback for the config request and a Picasso callback for the preview
 * image, choosing its behavior by mode and casting target to the matching type.
 */
package callbacks;

import com.zalbefen.space.wallpapers.activity.SearchActivity;
import com.zalbefen.space.wallpapers.activity.SetWallpaperActivity;
import com.zalbefen.space.wallpapers.local.App;
import com.zalbefen.space.wallpapers.model.AppConfig;
import com.zalbefen.space.wallpapers.model.AppConfigDao;
import com.zalbefen.space.wallpapers.model.CategoryDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mode 25 stores the config fetched at start as the single AppConfig row (target App). Mode 26
 * stores the config's categories for search (target SearchActivity). Mode 27 shows the loaded
 * preview (target SetWallpaperActivity, as Picasso's callback).
 */
public final class LoadCallback implements Callback<AppConfig>, com.squareup.picasso.Callback {

    public final int mode;
    public final Object target;

    public LoadCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResponse(Call<AppConfig> call, Response<AppConfig> response) {

        AppConfig config = response.body();

        // Any mode other than 25 takes the search branch, so target must be a SearchActivity
        // whenever Retrofit calls back in another mode.
        switch (mode) {

            case 25:
                // A null body, which covers every unsuccessful response, leaves the stored config
                // as it was; otherwise the table is emptied before the insert so only one row
                // remains.
                if (config != null) {
                    AppConfigDao appConfigDao = ((App) target).daoSession.getAppConfigDao();
                    appConfigDao.deleteAll();
                    appConfigDao.insert(config);
                }
                break;

            default:
                SearchActivity activity = (SearchActivity) target;
                if (!response.isSuccessful() || config == null) {
                    activity.viewFlipper.setDisplayedChild(2);
                    return;
                }
                // The new categories replace the old ones, and the version is saved so the next
                // search uses them without asking again.
                CategoryDao categoryDao = activity.configHolder.daoSession.getCategoryDao();
                categoryDao.deleteAll();
                // deleteAll runs first, then insertInTx writes every category in a single
                // transaction.
                categoryDao.insertInTx(config.categories);
                // apply writes the preference in the background; the flipper switches to the grid
                // without waiting for it.
                activity.versionPreferencesEditor.putInt("StellarSpace_version", config.getVersion()).apply();
                activity.viewFlipper.setDisplayedChild(1);
                break;
        }
    }

    @Override
    public final void onFailure(Call<AppConfig> call, Throwable t) {
        // Only mode 26 reacts to a network failure; a failed start-up fetch in mode 25 does
        // nothing.
        if (mode == 26) {
            ((SearchActivity) target).viewFlipper.setDisplayedChild(2);
        }
    }

    /**
     * Picasso calls this once the preview image has loaded, and the flipper then shows the image
     * child.
     */
    @Override
    public final void onSuccess() {
        ((SetWallpaperActivity) target).viewFlipper.setDisplayedChild(1);
    }

    /**
     * When the image fails to load, the flipper shows its error child.
     */
    @Override
    public final void onError() {
        ((SetWallpaperActivity) target).viewFlipper.setDisplayedChild(2);
    }
}
