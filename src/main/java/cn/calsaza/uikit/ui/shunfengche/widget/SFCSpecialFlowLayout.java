/*
 * Lays out tags in one horizontal row and hides the tags that do not fit. setTags rebuilds the
 * children as SFCSpecialTag views. onMeasure walks them in order and adds up their widths,
 * including margins. Any tag that pushes the total past the space inside the padding is set GONE
 * and recorded in overflowTags. onLayout places the visible tags left to right from the padded
 * corner, without wrapping.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class SFCSpecialFlowLayout extends ViewGroup {
    private final Context context;
    // Tags hidden for want of room; each measure pass tries them again.
    private final List<View> overflowTags = new ArrayList<>();

    public SFCSpecialFlowLayout(Context context) {
        this(context, null);
    }

    public SFCSpecialFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCSpecialFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Replaces every child and forgets any earlier overflow. Null entries are skipped. An empty
     * string still adds a tag, but setSpecial makes it GONE. Because that tag never enters
     * overflowTags, the measure pass skips it for good.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        overflowTags.clear();
        for (String tag : tags) {
            if (null == tag) {
                continue;
            }

            SFCSpecialTag textView = new SFCSpecialTag(context);
            textView.setSpecial(tag);
            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(
                    MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(0, 0, DensityUtil.dp2px(context, 5.0F), 0);
            // LinearLayout.LayoutParams is a MarginLayoutParams subclass, so this copy keeps the
            // 5dp right margin, and the casts in onMeasure and onLayout succeed.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }
    }

    /**
     * These overrides give children inflated from XML, or added without params, the margin-aware
     * params that the measure and layout casts depend on.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //loop through children and assign them x/y coordinates on where to be drawn

        final int count = getChildCount();

        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = curLeft + lp.leftMargin;
            int childTop = curTop + lp.topMargin;

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // Only curLeft advances, by the width plus both horizontal margins, and every child
            // shares the same top, so there is never a second row.
            curLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();

        int curWidth = 0;
        int curHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // Tags hidden by an earlier pass are still measured so they can reappear. Children
            // that are GONE for any other reason are left out.
            if (child.getVisibility() == GONE && !overflowTags.contains(child)) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            curWidth += cw;
            // children that do not fit into the single row are hidden
            if (curWidth > (parentWidth - getPaddingLeft() - getPaddingRight())) {
                curHeight = Math.max(curHeight, ch);
                // Setting the running width to the full spec size makes every later child with
                // nonzero width overflow too. Hiding therefore starts at the first misfit rather
                // than skipping ahead to a smaller tag. Example: with 300px inside the padding and
                // three 120px tags, the sums are 120, 240, then 360, so the third tag and all
                // after it are hidden. The hidden tag's height still counts toward the row height.
                curWidth = specWidthSize;
                // Hiding happens here during measure; a later measure with more room shows the
                // tag again.
                if (!overflowTags.contains(child)) {
                    overflowTags.add(child);
                }
                child.setVisibility(GONE);
            } else {
                curHeight = Math.max(curHeight, ch);
                if (overflowTags.remove(child)) {
                    child.setVisibility(VISIBLE);
                }
            }
        }

        //calculate measured height and add padding
        final int measureWidth = parentWidthMode == MeasureSpec.EXACTLY ? parentWidth : curWidth + getPaddingLeft() + getPaddingRight();
        // When a mode is not EXACTLY, the size is the content plus padding. After an overflow,
        // curWidth equals the spec size, so the reported width is that size plus the horizontal
        // padding.
        final int measureHeight = parentHeightMode == MeasureSpec.EXACTLY ? parentHeightSize : curHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(measureWidth, measureHeight);

    }

}
