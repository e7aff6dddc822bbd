package cn.calsaza.uikit.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the custom home roll notification presenter layout.
 */
public final class ViewCustomHomeRollNotificationPresenterBinding implements ViewBinding {
    /**
     * Binding for the roll notification presenter layout. getRoot returns this field as it stands.
     */
    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
