/*
 * Sets spacing between the tabs of a Material TabLayout. It reads the private slidingTabIndicator
 * field by reflection: a LinearLayout holding one child view per tab. Each method clears every
 * tab's padding and replaces its layout params with new ones: WRAP_CONTENT width, MATCH_PARENT
 * height, weight 0, plus dp margins converted to pixels by DensityUtil. The three methods differ
 * only in where the margins go. Reflection failures are caught and printed, which leaves the tabs
 * unchanged. Calling before tabs are added changes nothing.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import app.util.DensityUtil;

/**
 * 设置 TabLayout 中的 Tab 间隔
 */
public class TabLayoutUtils {

    /*
    设置 Tab 的起始和末尾 Margin(固定值)
     */
    public static void setTabMargins(@NonNull Context context, @NonNull TabLayout tabLayout, float startDp, float endDp) {
        // getDeclaredField looks only at this exact runtime class, not inherited fields. For a
        // TabLayout subclass, the lookup ends in the NoSuchFieldException catch.
        Class<?> tabLayoutClass = tabLayout.getClass();

        Field field = null;

        try {
            field = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);

            @SuppressLint("RestrictedApi") LinearLayout layout = (LinearLayout) field.get(tabLayout);
            final int childCount = layout.getChildCount();

            final int endSpace = DensityUtil.dp2px(context, endDp); //间隔
            final int startSpace = DensityUtil.dp2px(context, startDp); //间隔

            for (int i = 0; i < childCount; i++) {
                final View child =  layout.getChildAt(i);
                child.setPadding(0, 0, 0, 0); // 清除四周内边距

                // New params discard any earlier margins or weight. Weight 0 makes each tab take
                // only its content width.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);

                // 每个 Tab 都设置末尾间隔
                layoutParams.setMarginEnd(endSpace);
                // 第一个 Tab 的起始间隔为一半
                int startSpaceTrue = startSpace;
                // Worked example: a start of 16px gives the first tab 8px and every other tab
                // 16px. With 15px, the int cast truncates 7.5 to 7.
                if (i == 0) startSpaceTrue = (int) (startSpace / 2f);
                layoutParams.setMarginStart(startSpaceTrue);

                child.setLayoutParams(layoutParams);
                child.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*
    均匀 Tab 中的间隔
     */
    public static void setTabGaps(@NonNull Context context, @NonNull TabLayout tabLayout, int space) {
        Class<?> tabLayoutClass = tabLayout.getClass();

        Field field = null;

        try {
            field = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);

            @SuppressLint("RestrictedApi") LinearLayout layout = (LinearLayout) field.get(tabLayout);
            final int childCount = layout.getChildCount();

            // Here the gap arrives as whole dp, unlike the float dp of the other two methods.
            final int spacePixel = DensityUtil.dp2px(context, space); //间隔

            for (int i = 0; i < childCount; i++) {
                final View child =  layout.getChildAt(i);
                child.setPadding(0, 0, 0, 0); // 清除四周内边距

                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0);

                // The last tab gets no end margin, so gaps fall only between tabs. Three tabs with
                // 10px give two 10px gaps and nothing at either edge.
                if (i < childCount - 1) {
                    layoutParams.setMarginEnd(spacePixel);
                }

                child.setLayoutParams(layoutParams);
                child.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*
    第一个 Tab 的起始 Margin 与每个 Tab 的末尾 Margin(固定值)
     */
    public static void setTabEdgeMargins(@NonNull Context context, @NonNull TabLayout tabLayout, float startDp, float endDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();

        Field field = null;

        try {
            field = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);

            @SuppressLint("RestrictedApi") LinearLayout layout = (LinearLayout) field.get(tabLayout);

            final int startSpacePixel = DensityUtil.dp2px(context, startDp);
            final int endSpacePixel = DensityUtil.dp2px(context, endDp);

            // A null field value yields a count of 0, so the loop is skipped and nothing changes.
            final int count = layout == null ? 0 : layout.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    final View child = layout.getChildAt(i);
                    child.setPadding(0, 0, 0, 0); // 清除四周内边距

                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0);

                    // Worked example: with start 12px and end 8px, tab 0 gets 12/8 and later tabs
                    // get 0/8. The gap between neighbouring tabs therefore equals the end margin
                    // alone.
                    layoutParams.setMarginStart(i == 0 ? startSpacePixel : 0);
                    layoutParams.setMarginEnd(endSpacePixel);

                    child.setLayoutParams(layoutParams);
                    child.invalidate();
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
