package com.fenbevia.bestreading.Model;

/**
 * One file queued for download: a base URL (ending in "/") and the file name under it. The
 * file name is also the name it gets in the local cache.
 */
public class DownloadFile {
    private int id = 0;
    private String url = "";
    private String filename = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * The full address to fetch: url followed directly by filename.
     */
    public String getDownloadFilePath() {
        return url + filename;
    }
}
