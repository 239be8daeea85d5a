package com.fenbevia.bestreading.Dao;

/**
 * Row of table APP_CONFIG, read and written by AppConfigDao: one key/value setting.
 * Nothing enforces one row per item; AppConfigBiz keeps it that way.
 */
public class AppConfig {
    private Long id;

    private String item;

    private String value;

    /**
     * Parameter order must match the column order AppConfigDao.readEntity passes in.
     */
    public AppConfig(Long id, String item, String value) {
        this.id = id;
        this.item = item;
        this.value = value;
    }

    public AppConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
