package cn.calsaza.uikit.ui.dynamic.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held while recording: keeps the last angle (0-359) and tells the
 * listener whenever the angle moves into another quarter.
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
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        currentAngle = orientation;
        // Quarters are centred on 0, 90, 180 and 270 degrees.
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
