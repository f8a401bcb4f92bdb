/*
 * Holds one category's title, url and thumb, any of which may be null, plus isLast, which
 * GalleryFragment reads on the final item of a page to stop paging. SearchAdapter shows the title
 * and thumb and passes the title and url on.
 */
package com.zalbefen.space.wallpapers.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** Category entity; also deserialized by Gson. */
@Entity
public class Category {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String url;
    private String thumb;
    private boolean isLast;

    /**
     * CategoryDao.readEntity calls this with arguments in column order: id, title, url, thumb,
     * isLast.
     */
    public Category(Long id, String title, String url, String thumb, boolean isLast) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.thumb = thumb;
        this.isLast = isLast;
    }

    public Category() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean getIsLast() {
        return this.isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
}
