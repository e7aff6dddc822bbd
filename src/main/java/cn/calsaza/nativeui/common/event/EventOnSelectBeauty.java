package cn.calsaza.nativeui.common.event;

/**
 * Posted when the beauty level of the short video recorder changes.
 */
public class EventOnSelectBeauty {

    private final int beauty;

    public EventOnSelectBeauty(int beauty) {
        this.beauty = beauty;
    }

    public int getBeauty() {
        return beauty;
    }
}
