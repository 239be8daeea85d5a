package com.fenbevia.bestreading.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dictionary lookup result: the queried word, its translations and the "basic" block. basic
 * maps "phonetic", "us-phonetic" and "uk-phonetic" to Strings and "explains" to an
 * ArrayList&lt;String&gt;. translation and basic are never null; a result without a basic block
 * keeps an empty map, so get(..) simply returns null.
 */
public class DictionaryModel {
    private String query = "";
    private List<String> translation = new ArrayList<>();
    private Map<String, Object> basic = new HashMap<>();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public void setTranslation(List<String> translation) {
        this.translation = translation == null ? new ArrayList<String>() : translation;
    }

    public Map<String, Object> getBasic() {
        return basic;
    }

    public void setBasic(Map<String, Object> basic) {
        this.basic = basic == null ? new HashMap<String, Object>() : basic;
    }
}
