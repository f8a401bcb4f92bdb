/*
 * Maps Wallpaper objects to the WALLPAPER table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity into a prepared insert or update statement, and the
 * readEntity methods rebuild one from a cursor. Column order is fixed at _id, IMAGE, IMAGE_M,
 * THUMB, IS_LAST. The Properties ordinals, the 1-based bind indexes and the 0-based cursor offsets
 * all follow that order, so a new column has to go in the same place in all of them.
 */
package com.zalbefen.space.wallpapers.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "WALLPAPER". */
public class WallpaperDao extends AbstractDao<Wallpaper, Long> {

    public static final String TABLENAME = "WALLPAPER";

    public static class Properties {
        /**
         * The fourth argument marks the primary key and the last is the SQL column name, so
         * queries such as FavoritesRepository's IMAGE lookup go through these constants.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property ImageM = new Property(2, String.class, "imageM", false, "IMAGE_M");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
        public final static Property IsLast = new Property(4, boolean.class, "isLast", false, "IS_LAST");
    }

    public WallpaperDao(DaoConfig config) {
        super(config);
    }

    public WallpaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_LAST is NOT NULL because a primitive boolean always has a value, stored as 1 or 0,
        // while the three url columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLPAPER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"IMAGE\" TEXT," +
                "\"IMAGE_M\" TEXT," +
                "\"THUMB\" TEXT," +
                "\"IS_LAST\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLPAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wallpaper entity) {
        // Statements are reused across entities, so clearing first makes a skipped null field bind
        // as NULL instead of keeping the previous entity's value. A null id is left unbound, so
        // SQLite picks the next AUTOINCREMENT key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
        String imageM = entity.getImageM();
        if (imageM != null) {
            stmt.bindString(3, imageM);
        }
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(4, thumb);
        }
        stmt.bindLong(5, entity.getIsLast() ? 1L : 0L);
    }

    /**
     * Same binding as the overload above, for the raw Android statement type; the two must stay in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Wallpaper entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
        String imageM = entity.getImageM();
        if (imageM != null) {
            stmt.bindString(3, imageM);
        }
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(4, thumb);
        }
        stmt.bindLong(5, entity.getIsLast() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wallpaper readEntity(Cursor cursor, int offset) {
        // offset lets the entity start partway through a row, as when its columns follow another
        // table's in a joined cursor; with offset 3, IMAGE is read from column 4.
        Wallpaper entity = new Wallpaper(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getShort(offset + 4) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wallpaper entity, int offset) {
        // Refills an existing object in place, column for column as in the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageM(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsLast(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Wallpaper entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so an object inserted with a null id
        // comes back keyed.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wallpaper entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wallpaper entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
