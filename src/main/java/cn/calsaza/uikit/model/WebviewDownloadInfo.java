package cn.calsaza.uikit.model;

/**
 * A download that a web page starts: either the WebView's download request (url, content
 * disposition, mime type) or a page's "downloadFile" call (url, file name).
 */
public class WebviewDownloadInfo {

    private final String url;
    private String contentDisposition;
    private String mimeType;
    private String fileName;

    public WebviewDownloadInfo(String url, String contentDisposition, String mimeType) {
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    public WebviewDownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }
}
