/*
 * Arranges child views left to right in rows, starting a new row when the next child plus its
 * horizontal margins would exceed the width inside the padding. onMeasure walks the children to
 * size the container; it counts rows only up to maxLineCount and calls onOverflow on each wrap.
 * onLayout splits the children into rows again from their measured sizes, stores them in
 * lineViews, lineHeights and lineWidths, reports the line count, and places each row according to
 * gravity. Every child must carry MarginLayoutParams, because both passes cast to it.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.resource.ResourceIds;

public class MultiLineFlowLayout extends ViewGroup {
    private final Context context;

    /* 每行包含的view */
    private final List<List<View>> lineViews = new ArrayList<>();
    /* 每行的高度 */
    private final List<Integer> lineHeights = new ArrayList<>();
    /* 每行的宽度 */
    private final List<Integer> lineWidths = new ArrayList<>();
    // 子元素水平方向布局方式：-1左对齐，0居中，1右对齐
    private int gravity;

    private OnFlowLineChangeListener listener;

    /**
     * Only ever grows, because onLayout stores the larger of this value and the current row count.
     * Removing children therefore never lowers the number reported to the listener.
     */
    private int lineCount = 1;
    /**
     * Caps how many rows onMeasure counts, and the default is large enough to act as no cap.
     * onLayout never reads it, so it places every row.
     */
    private int maxLineCount = 10000;
    /**
     * On each wrap this is replaced rather than cleared, because the finished list stays
     * referenced from lineViews.
     */
    private List<View> currentLine = new ArrayList<>();

    public MultiLineFlowLayout(Context context) {
        this(context, null);
    }

    public MultiLineFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.MultiLineFlowLayout);
        gravity = array.getInt(ResourceIds.MultiLineFlowLayout_gravity, -1);
        // 是否是RTL
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // Under a right-to-left locale, a left gravity of -1 becomes 1, and any other value,
        // centre included, becomes -1. The locale is read only once, at construction.
        if (isRtl) {
            if (gravity == -1) {
                gravity = 1;
            } else {
                gravity = -1;
            }
        }
        array.recycle();
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // 当LayoutParam为margin时，需要重写此方法(类似LinearLayout)
    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        //控件的宽度
        int width = getWidth();
        //获取该view下控件的总个数
        final int count = getChildCount();
        //一行中控件占的宽/高度
        int lineWidth = 0, lineHeight = 0;

        //统计每一行的宽和高
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 换行：超出最大宽度
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // The finished row is stored before the new one starts. The new row opens with the
                // wrapping child's height and a width of zero, which the addition below then fills
                // in.
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);

                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                currentLine = new ArrayList<>();
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }

        // 处理最后一行
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);

        // 每一行的初始坐标
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int size = lineViews.size();
        // With no visible children, one empty row is still recorded, so lineNum is at least 1.
        int lineNum = Math.max(lineCount, size);
        lineCount = lineNum;

        if (listener != null) {
            listener.onLineCountChanged(lineNum);
        }

        for (int i = 0; i < size; i++) {
            // 每一行拥有的view
            currentLine = lineViews.get(i);

            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // Example for a 300 px wide view with 10 px padding on each side and a 200 px row.
            // Centre gives left = 10 + (280 - 200) / 2 = 50. Right gives left = 300 - 200 - 10 =
            // 90.
            switch (gravity) {
                case 0:
                    // This centers within the width less the padding. The row width does not
                    // include padding.
                    left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2;
                    break;
                case 1:
                    left = width - lineWidth - getPaddingRight();
                    // Placement still moves left to right from the computed start, so reversing
                    // the row makes its first child end up rightmost. The stored list is rebuilt
                    // on the next pass, so the reversal does not carry over.
                    Collections.reverse(currentLine);
                    break;
                case -1:
                    left = getPaddingLeft();
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取该view的宽，模式
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthModel = MeasureSpec.getMode(widthMeasureSpec);

        //获取该view的高，模式
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfHeightModel = MeasureSpec.getMode(heightMeasureSpec);

        //一行中控件占控件的宽/高度
        int lineWidth = 0, lineHeight = 0;
        //真实控件占的宽/高度
        int realWidth = 0, realHeight = 0;
        //控件总个数
        int count = getChildCount();
        //统计每一行的宽和高,表示该view的总宽和总高
        for (int i = 0, line = 0; i < count; i++) {
            View childView = getChildAt(i);

            //如果子View不可见，则不进行下次统计，跳出该次循环   跳过隐藏的view
            if (childView.getVisibility() == GONE) {
                // A GONE last child still has to flush the row being built, or that row's size
                // would be lost. Earlier GONE children are just skipped.
                if (i == count - 1 && line < maxLineCount) {
                    realWidth = Math.max(lineWidth, realWidth);
                    realHeight = realHeight + lineHeight;
                }

                continue;
            }

            //自xml配置获取当前控件占的宽高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams param = (MarginLayoutParams) childView.getLayoutParams();

            //子view占有的宽和高(其中包含了 margin 的大小在内)
            int childW = childView.getMeasuredWidth() + param.leftMargin + param.rightMargin;
            int childH = childView.getMeasuredHeight() + param.bottomMargin + param.topMargin;

            //因为当前将要采用下一行，所以当前行的宽和高将设为最大值
            //这里判断完了之后，当前一行的宽于高就不会记录该行最后一个元素的宽和高
            if (lineWidth + childW > selfWidth - getPaddingLeft() - getPaddingRight() && line < maxLineCount) {
                //当前行的宽将被释放，所以设为最大值
                //整个容器的宽将被记录
                realWidth = Math.max(realWidth, lineWidth);
                //当前行的高将被释放，所以设为最大值
                //整个容器的高将被记录
                realHeight = realHeight + lineHeight;
                //重置参数为下一行做准备
                lineHeight = childH;
                lineWidth = childW;

                //换行记录
                line++;
                // Fires on every wrap below maxLineCount, each time onMeasure runs.
                if (listener != null) {
                    listener.onOverflow();
                }
            } else {
                //仍在一行中，取当前view的最大高度
                lineHeight = Math.max(lineHeight, childH);
                //记录该行宽度累加
                lineWidth = lineWidth + childW;
            }

            //如果已经是最后一个view,将当前行宽高与之前总宽高合并作为整个容器宽高
            if (i == count - 1 && line < maxLineCount) {
                // Example with maxLineCount 2 and children that would form three rows. The two
                // wraps add rows one and two to realHeight, which leaves line at 2. Later children
                // only widen the third row, and this final add is skipped, so the height covers
                // two rows.
                realWidth = Math.max(lineWidth, realWidth);
                realHeight = realHeight + lineHeight;
            }
        }


        //处理父窗口宽高模式为非精确型，使用它自身的大小
        //宽高分别加上左右/上下两个边界的宽度
        realWidth = selfWidthModel == MeasureSpec.EXACTLY ? selfWidth : realWidth + getPaddingLeft() + getPaddingRight();
        // Under EXACTLY the parent's size is used as given. In other modes the content total plus
        // padding is used, without clamping to an AT_MOST limit.
        realHeight = selfHeightModel == MeasureSpec.EXACTLY ? selfHeight : realHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(realWidth, realHeight);

    }

    public void setMaxLineCount(int lineCount) {
        this.maxLineCount = lineCount;
    }

    public void setOnFlowLineChangeListener(OnFlowLineChangeListener listener) {
        this.listener = listener;
    }

    public interface OnFlowLineChangeListener {
        void onLineCountChanged(int lineCount);
        void onOverflow();
    }
}
