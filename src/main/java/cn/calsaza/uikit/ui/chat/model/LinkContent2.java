package cn.calsaza.uikit.ui.chat.model;

/**
 * A link card message: image, title, description (the price text) and the page it opens; text is
 * the sender's avatar, as for the other contents.
 */
public class LinkContent2 implements ChatContent {
    private final String imageUrl;
    private final String title;
    private final String desc;
    private final String url;
    private final String text;

    public LinkContent2(String imageUrl, String title, String desc, String url, String text) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LINK;
    }
}
