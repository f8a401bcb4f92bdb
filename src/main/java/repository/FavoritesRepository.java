/*
 * getInstance builds a new repository on every call, pointing it at the DaoSession held by the
 * App. The context's application object must therefore be App, and all instances share that one
 * session.
 */
package repository;

import android.content.Context;

import com.zalbefen.space.wallpapers.local.App;
import com.zalbefen.space.wallpapers.model.DaoSession;
import com.zalbefen.space.wallpapers.model.WallpaperDao;

/**
 * The favorite wallpapers, stored as Wallpaper rows.
 */
public final class FavoritesRepository {

    public DaoSession daoSession;

    public static FavoritesRepository getInstance(Context context) {
        FavoritesRepository repository = new FavoritesRepository();
        repository.daoSession = ((App) context.getApplicationContext()).daoSession;
        return repository;
    }

    // How many stored favorites have this image
    public final long countByImage(String image) {
        // Runs a COUNT over WALLPAPER rows whose IMAGE equals the given url; PreviewTest reads 1
        // after favoriting and 0 after removing.
        return daoSession.getWallpaperDao().queryBuilder().where(WallpaperDao.Properties.Image.eq(image)).count();
    }
}
