package cn.calsaza.nativeui.server.resp;

/**
 * Answer of a file upload (/include/upload.inc.php); state "SUCCESS" when stored.
 */
public class UploadResp {

    private String state;
    private String url;
    private String turl;
    private String name;
    private String original;
    private String type;
    private String fileType;
    private String fileSize;
    private String poster;
    private String width;
    private String height;

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getOriginal() {
        return original;
    }

    public String getPoster() {
        return poster;
    }

    public String getState() {
        return state;
    }

    public String getTurl() {
        return turl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }
}
