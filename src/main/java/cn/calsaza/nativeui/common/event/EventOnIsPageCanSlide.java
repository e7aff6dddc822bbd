/*
 * Event carrying one final boolean, isPageCanSlide, set at construction and read through
 * isPageCanSlide().
 */
package cn.calsaza.nativeui.common.event;

public class EventOnIsPageCanSlide {

    private final boolean isPageCanSlide;

    public EventOnIsPageCanSlide(boolean isPageCanSlide) {
        this.isPageCanSlide = isPageCanSlide;
    }

    public boolean isPageCanSlide() {
        return isPageCanSlide;
    }
}
