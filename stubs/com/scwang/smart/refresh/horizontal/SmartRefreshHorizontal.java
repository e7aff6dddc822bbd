/*
 * Stand-in for SmartRefreshHorizontal (SmartRefreshLayout's horizontal add-on), which no registry
 * here serves. It is the served SmartRefreshLayout 2.x itself, so the footer, trigger rate and
 * load-more listener that the callers set work as they do on the vertical layout.
 */
package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
