package cn.calsaza.uikit.ui.dynamic.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held while recording. The latest angle (0-359) is kept for the
 * recorder, and the listener hears each time the device turns into another quarter (the same
 * 45/135/225/315 bounds that the recording rotation uses).
 */
public class DeviceRotationHelper extends OrientationEventListener {

    private int currentAngle = 0;
    private int currentQuarter = 0;
    private OnRotateListener rotateListener;

    public DeviceRotationHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A device lying flat gives no angle; the last one is kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        currentAngle = orientation;
        int quarter = ((orientation + 45) / 90) % 4;
        if (quarter != currentQuarter) {
            currentQuarter = quarter;
            if (rotateListener != null) {
                rotateListener.onRotate();
            }
        }
    }

    public int getCurrentAngle() {
        return currentAngle;
    }

    public void setOnRotateListener(OnRotateListener listener) {
        this.rotateListener = listener;
    }

    public interface OnRotateListener {
        void onRotate();
    }
}
