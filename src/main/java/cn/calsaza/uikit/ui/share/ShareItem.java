package cn.calsaza.uikit.ui.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Holds one entry of a share row; the constructor chosen sets its kind: platform target, icon
 * action, or checkable star entry without icon or label.
 */
class ShareItem {
    /**
     * -1 means no icon; only the star entry keeps it, and SharePlatformAdapter.updateStarStatus
     * finds that entry by this value.
     */
    private int iconResId = -1;
    private String label;
    private SHARE_MEDIA platform;
    private boolean checked;
    private boolean checkable;

    public ShareItem() {
    }

    public String getLabel() {
        return this.label;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public SHARE_MEDIA getPlatform() {
        return this.platform;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ShareItem(SHARE_MEDIA platform, int iconResId, String label) {
        this.platform = platform;
        this.label = label;
        this.iconResId = iconResId;
    }

    public ShareItem(int resId, String label) {
        this.iconResId = resId;
        this.label = label;
    }

    /**
     * Leaves label null; the adapter draws the label from the checked state instead.
     */
    public ShareItem(boolean isCheckable, boolean isChecked) {
        this.checkable = isCheckable;
        this.checked = isChecked;
    }
}
