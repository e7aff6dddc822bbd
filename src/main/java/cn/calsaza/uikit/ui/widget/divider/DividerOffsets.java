/*
 * Holds a pair of start and end offsets; only the end value can be read back, through getEnd.
 */
package cn.calsaza.uikit.ui.widget.divider;

class DividerOffsets {
    private int start;
    private int end;

    public DividerOffsets(){
    }

    public int getEnd() {
        return end;
    }

    public DividerOffsets(int start, int end){
        this.start = start;
        this.end = end;
    }
}
