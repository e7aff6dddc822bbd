/*
 * Event carrying a single final picture path string, set at construction.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnSelectPicture {

    private final String picturePath;

    public EventOnSelectPicture(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPicturePath() {
        return picturePath;
    }
}
