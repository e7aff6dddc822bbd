package cn.calsaza.business.model;

/**
 * File download asked for by a page (bridge call "downloadFile"), read by Gson.
 */
public class DownloadInfoModel {

    private String url;
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
