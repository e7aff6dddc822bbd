package drag;

/**
 * Told by a drag-to-close container how a drag on its content goes: start, progress, end, and the
 * close once the content was pulled far enough.
 */
public interface DragCloseListener {

    void onDragStart();

    /**
     * @param offsetPercent how far the content is still from closing, 1 at rest and falling
     *                      toward 0 as it is dragged away
     */
    void onDragging(float offsetPercent);

    void onDragEnd();

    void onClose();

    /**
     * @return true to keep the container from starting a drag (for example while the content
     * itself is zoomed)
     */
    boolean isDragIntercepted();
}
