/*
 * A greenDAO entity with an autoincrement id and an int version, mapped to APP_CONFIG by
 * AppConfigDao; the two-argument constructor is the one the DAO uses when it reads rows, and the
 * empty one serves Gson.
 */
package com.zalbefen.space.wallpapers.model;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/** App configuration entity; categories come from the server JSON and are not stored. */
@Entity
public class AppConfig {
    @Id(autoincrement = true)
    private Long id;
    private int version;
    @Transient
    public List<Category> categories;

    public AppConfig(Long id, int version) {
        this.id = id;
        this.version = version;
    }

    public AppConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
