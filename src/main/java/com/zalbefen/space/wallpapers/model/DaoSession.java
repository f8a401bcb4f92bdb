/*
 * Builds one greenDAO session over an open Database. The constructor copies each DAO's config from
 * the shared map and gives each copy an identity scope of the requested type. It then creates the
 * three DAOs bound to this session and registers them by entity class. The map must hold entries
 * for WallpaperDao, CategoryDao and AppConfigDao, or get() returns null and clone() throws. Every
 * caller of one session shares the same DAO instances and identity cache.
 */
package com.zalbefen.space.wallpapers.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** Session holding the DAOs of schema version 1. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wallpaperDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig appConfigDaoConfig;

    private final WallpaperDao wallpaperDao;
    private final CategoryDao categoryDao;
    private final AppConfigDao appConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session, since calling initIdentityScope on the
        // shared config would give every session one entity cache.
        wallpaperDaoConfig = daoConfigMap.get(WallpaperDao.class).clone();
        wallpaperDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        wallpaperDao = new WallpaperDao(wallpaperDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);

        registerDao(Wallpaper.class, wallpaperDao);
        registerDao(Category.class, categoryDao);
        registerDao(AppConfig.class, appConfigDao);
    }

    public WallpaperDao getWallpaperDao() {
        return wallpaperDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }
}
