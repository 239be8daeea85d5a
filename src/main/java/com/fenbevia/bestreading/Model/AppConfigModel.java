package com.fenbevia.bestreading.Model;

/**
 * One local setting as AppConfigBiz hands it out. Both fields start as "", so an empty model from
 * a missing item can be tested with isEmpty() or equals("") straight away.
 */
public class AppConfigModel {
    private String item = "";
    private String value = "";

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
