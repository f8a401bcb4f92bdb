/*
 * Holds a DaoSession behind a public static field; both start null, so readers depend on someone
 * assigning them first.
 */
package repository;

import com.zalbefen.space.wallpapers.model.DaoSession;

/**
 * The stored config and categories, shared through the static instance that SearchActivity sets.
 */
public final class ConfigRepository {

    public static ConfigRepository instance;

    public DaoSession daoSession;
}
