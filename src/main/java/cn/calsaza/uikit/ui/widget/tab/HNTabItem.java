/*
 * A view that draws nothing of its own and only carries three values read from XML attributes: a
 * text, an icon drawable and an icon resource id. They are read once in the constructor into final
 * package-private fields for other code in this package to read.
 */
package cn.calsaza.uikit.ui.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.resource.ResourceIds;

/**
 * 自定义TabItem
 */
public final class HNTabItem extends View {

    final CharSequence text;
    final Drawable icon;
    final int iconResId;

    public HNTabItem(Context context) {
        this(context, null);
    }

    public HNTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, ResourceIds.HNTabItem);
        text = a.getText(ResourceIds.HNTabItem_text);
        icon = a.getDrawable(ResourceIds.HNTabItem_icon);
        // Falls back to 0 when the attribute is absent, so 0 means no resource id was given.
        iconResId = a.getResourceId(ResourceIds.HNTabItem_iconResId, 0);
        // The TypedArray is returned to the pool here and must not be read after this call.
        a.recycle();
    }
}
