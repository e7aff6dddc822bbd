package drag;

/**
 * Events of a pull-to-close layout: the drag starts, moves and ends, and the view is closed once
 * it has been pulled far enough.
 */
public interface DragCloseListener {

    /**
     * @param offsetPercent how far the drag has gone, from 1 (not moved) down to 0 (closing)
     */
    void onDragging(float offsetPercent);

    void onClose();

    void onDragStart();

    /**
     * @return true to keep the layout from starting a drag, so the touch stays with the child
     */
    boolean isDragIntercepted();

    void onDragEnd();
}
