/*
 * Centre tab view that implements NavigationCallback with two stacked images, one for the selected
 * state and one for the unselected state. Selection only swaps which image is visible.
 * onNavigationUpdate loads both images up front through GlideImageLoader at 49x49 with rounded
 * corners, so switching the selection needs no new load. A null response leaves the current images
 * unchanged.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.nav.NavigationCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ModuleNavCenterItemView extends FrameLayout implements NavigationCallback {
    private ImageView unselectedImage;
    private ImageView selectedImage;
    private Context context;

    public ModuleNavCenterItemView(@NonNull Context context) {
        this(context, null);
    }

    public ModuleNavCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleNavCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.initViews();
    }

    private void initViews() {
        View rootView = View.inflate(this.context, LayoutIds.module_nav_center_item, this);

        this.unselectedImage = rootView.findViewById(ViewIds.nav_center_unselected);
        this.selectedImage = rootView.findViewById(ViewIds.nav_center_selected);
    }

    @Override
    public void onDeselected() {
        this.unselectedImage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden image's layout space, so swapping states
        // does not change the item's size.
        this.selectedImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Selected state, the mirror of onDeselected.
     */
    @Override
    public void onSelected() {
        this.selectedImage.setVisibility(View.VISIBLE);
        this.unselectedImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNavigationUpdate(BottomNavigationResp navigationResp) {
        if (navigationResp == null) {
            return;
        }

        // Each image is loaded into its own view, and the selected and unselected URLs come from
        // the same response.
        GlideImageLoader.loadUrlSized(this.context, navigationResp.getSelectedImageUrl(), 49, 49, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, this.selectedImage);
        GlideImageLoader.loadUrlSized(this.context, navigationResp.getUnselectedImageUrl(), 49, 49, 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, this.unselectedImage);
    }
}
