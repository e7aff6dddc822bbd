package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import app.callback.DataCallback;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.SelectionParam;

/**
 * One choosable option in the mall list filter panels. A tap is reported to the panel, which
 * decides and then flips the selection; a selected tag is drawn red on a light red ground.
 */
public class MallListFilterParamTag extends AppCompatTextView {

    private SelectionParam selectionParam;
    private boolean selectStatus;

    public MallListFilterParamTag(@NonNull Context context) {
        this(context, null);
    }

    public MallListFilterParamTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int vertical = DensityUtil.dp2px(context, 7f);
        setPadding(0, vertical, 0, vertical);
        applySelectStatus();
    }

    /**
     * @param index       the tag's position in its flow, reported back on a tap
     * @param width       the tag width in pixels
     * @param selectedIds ids of the options already chosen; the tag starts selected when its id is
     *                    among them
     */
    public static MallListFilterParamTag createTag(@NonNull Context context, SelectionParam param, int index, int width,
                                                   List<String> selectedIds, DataCallback<SelectionParam> callback) {
        MallListFilterParamTag tag = new MallListFilterParamTag(context);
        tag.selectionParam = param;
        tag.setText(param.getName());
        tag.setSelectStatus(selectedIds != null && selectedIds.contains(param.getId()));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(context, 5f);
        params.setMargins(margin, margin, margin, margin);
        tag.setLayoutParams(params);
        tag.setOnClickListener(v -> {
            if (!CommonUtil.isFastDoubleClick(tag) && callback != null) {
                callback.onData(index, index, param);
            }
        });
        return tag;
    }

    public SelectionParam getSelectionParam() {
        return selectionParam;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public boolean getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selected) {
        selectStatus = selected;
        applySelectStatus();
    }

    private void applySelectStatus() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dp2px(getContext(), 4f));
        background.setColor(selectStatus ? Color.parseColor("#FFFFEDEB") : Color.parseColor("#FFF5F6F8"));
        setBackground(background);
        setTextColor(selectStatus ? Color.parseColor("#FFFF4C3B") : Color.parseColor("#FF333333"));
    }
}
