/*
 * Shows a full-screen sheet of category tags with one marked as selected, and reports a tapped
 * category to a listener. newInstance puts the list and the selected position into the shared
 * ValueCache under fixed keys, and onCreate reads them back along with the activity context that
 * createBinding uses. onCreateDialog configures the window and then calls bindDialog. bindDialog
 * pads the title bar for the status bar, wires the close button and renders one tag per non-null
 * category, sized from the screen width. Tag taps reach the registered listener through
 * dispatchCategorySelected.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.post.databinding.DialogFragmentTiebaAllCategoryListBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaCategoryTag;

import app.resource2.StyleRes;

import java.util.List;
import java.util.Objects;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.util.DensityUtil;

public class TiebaAllCategoryDialogFragment extends BaseDialogBindingFragment<DialogFragmentTiebaAllCategoryListBinding> {
    /**
     * The keys are prefixed with the class's simple name, so entries stay apart from those of
     * other classes using the same cache.
     */
    private final static String CATEGORY_LIST_KEY = TiebaAllCategoryDialogFragment.class.getSimpleName() + ".tiebaCategoryList";
    private final static String SELECT_POSITION_KEY = TiebaAllCategoryDialogFragment.class.getSimpleName() + ".selectPosition";

    private List<CategoryResp> categories;
    private int selectedPosition;
    private CategorySelectListener listener;
    /**
     * Assigned in onCreate. createBinding and the tag creation depend on it, so both have to run
     * after onCreate.
     */
    private Context context;

    @Override
    protected DialogFragmentTiebaAllCategoryListBinding createBinding(ViewGroup container) {
        return DialogFragmentTiebaAllCategoryListBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * selectedPosition is an index into categories; an index outside the list marks no tag as
     * selected.
     */
    public static TiebaAllCategoryDialogFragment newInstance(List<CategoryResp> categories, int selectedPosition) {
        TiebaAllCategoryDialogFragment dialog = new TiebaAllCategoryDialogFragment();
        // Arguments are handed over through the shared cache and read back in onCreate
        ValueCache.getInstance().put(CATEGORY_LIST_KEY, categories);
        ValueCache.getInstance().put(SELECT_POSITION_KEY, selectedPosition);
        return dialog;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        // Adds the status bar height to the title bar's top padding, because onCreateDialog makes
        // the status bar transparent and the full-height window draws beneath it. This needs an
        // attached activity that is a BaseActivity.
        this.getBinding().titleBar.setPaddingRelative(this.getBinding().titleBar.getPaddingStart(), this.getBinding().titleBar.getPaddingTop() + ((BaseActivity) Objects.requireNonNull(this.getActivity())).getStatusBarHeight(), this.getBinding().titleBar.getPaddingEnd(), this.getBinding().titleBar.getPaddingBottom());

        this.getBinding().closeButton.setOnClickListener(this::onCloseClick);

        // Fits four tags per row: screen width minus 54dp, divided by 4. For example, a 1080 px
        // screen with 54dp giving 162 px yields (1080 - 162) / 4 = 229 px. If screenWidth is not
        // positive, each tag falls back to 80dp.
        int itemWidth = BaseActivity.screenWidth > 0 ? (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 54)) / 4f) : DensityUtil.dpToPx(context, 80);

        this.renderCategories(itemWidth);
    }

    private void onCloseClick(View v) {
        if (this.getBinding() == null) {
            return;
        }

        // Ignores a quick repeat tap on the close button.
        if (CommonUtil.isFastDoubleClick(this.getBinding().closeButton)) return;
        this.dismissAllowingStateLoss();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        // When nothing was cached the list becomes null and renderCategories draws nothing. The
        // position defaults to 0 before being unboxed.
        this.categories = (List<CategoryResp>) ValueCache.getInstance().takeOrDefault(CATEGORY_LIST_KEY, null);
        this.selectedPosition = (Integer) ValueCache.getInstance().takeOrDefault(SELECT_POSITION_KEY, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (this.getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(this.getActivity(), StyleRes.categoryDialogStyle);
        }
        // Requested before setContentView below, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window fills the whole screen and uses its own enter/exit animation.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = StyleRes.categoryWindowAnimation;
            window.setAttributes(layoutParams);
            WindowUtil.setStatusBarTransparent(window);
        }
        // Has to run before getRoot on the next line is used, because the overrides of bindDialog
        // in this class already work on the binding.
        this.bindDialog(dialog);
        dialog.setContentView(this.getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void renderCategories(int itemWidth) {
        if (this.getBinding() == null) {
            return;
        }
        if (this.categories == null || this.categories.isEmpty()) {
            return;
        }
        // Clears the old tags first, so calling this again rebuilds the row instead of appending
        // to it.
        this.getBinding().categoryTagContainer.removeAllViews();
        for (int i = 0; i < this.categories.size(); i++) {
            CategoryResp category = this.categories.get(i);
            // A null entry is skipped but i still advances, so tag indices and the selection match
            // positions in the list, not in the container.
            if (category == null) {
                continue;
            }
            this.getBinding().categoryTagContainer.addView(
                    TiebaCategoryTag.create(
                            context,
                            i,
                            category,
                            itemWidth,
                            i == this.selectedPosition,
                            (index, pos, categoryResp) -> this.dispatchCategorySelected(index, pos, categoryResp)
                    )
            );
        }
    }

    public void setCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener a tap does nothing; the position argument is not forwarded.
     */
    private void dispatchCategorySelected(int index, int position, CategoryResp category) {
        if (this.listener != null) {
            this.listener.onCategorySelected(index, category);
        }
    }

    public interface CategorySelectListener {
        void onCategorySelected(int position, CategoryResp category);
    }
}
