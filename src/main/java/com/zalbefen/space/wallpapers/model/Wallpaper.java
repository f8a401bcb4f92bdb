/*
 * Row object for the WALLPAPER table, filled either by WallpaperDao from a cursor or from server
 * JSON; it holds urls for three image sizes and a flag for the end of a list.
 */
package com.zalbefen.space.wallpapers.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Wallpaper entity; also deserialized by Gson. */
@Entity
public class Wallpaper {
    /**
     * Null until the row is inserted, after which WallpaperDao writes the database row id back
     * here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String image;
    private String imageM;
    private String thumb;
    private boolean isLast;

    public Wallpaper(Long id, String image, String imageM, String thumb, boolean isLast) {
        this.id = id;
        this.image = image;
        this.imageM = imageM;
        this.thumb = thumb;
        this.isLast = isLast;
    }

    public Wallpaper() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageM() {
        return this.imageM;
    }

    public void setImageM(String imageM) {
        this.imageM = imageM;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * In the recent feed the final wallpaper carries true here, which HomeTest checks on item 119.
     */
    public boolean getIsLast() {
        return this.isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
}
