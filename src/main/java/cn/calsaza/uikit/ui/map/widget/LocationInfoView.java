/*
 * Compound view that inflates a location-info layout into itself and keeps references to its title
 * and subtitle text views, so both constructors end up with the same inflated children.
 */
package cn.calsaza.uikit.ui.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.CommonViewIds;
import l.LocationInfoLayouts;

public class LocationInfoView extends RelativeLayout{

    private final TextView titleView;

    private final TextView subtitleView;

    public LocationInfoView(Context context) {
        this(context, null);
    }

    public LocationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view (true) means the layout's root children become direct children of
        // this RelativeLayout, which is what lets findViewById below locate them.
        LayoutInflater.from(context).inflate(LocationInfoLayouts.locationInfo, this, true);
        titleView = findViewById(CommonViewIds.title);
        subtitleView = findViewById(CommonViewIds.subtitle);
    }
}
