/*
 * Holds an image message's file path and text, both set once. Download progress and the downloaded
 * flag are mutable and start at zero and false. The reported type is IMAGE.
 */
package cn.calsaza.uikit.ui.chat.model;

public class ImageContent implements ChatContent {
    private String text;
    private String path;
    private int progress;
    private boolean downloaded;

    public ImageContent(String path, String text) {
        this.path = path;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.IMAGE;
    }
}
