/*
 * Shows one city name as a tappable chip and, on a tap, broadcasts the city on the default
 * EventBus as an EventOnSelectHotCity rather than through a per-tag callback. The constructor
 * inflates the chip and fixes its minimum width. create then binds the city and applies
 * wrap-content size with a 7dp left margin and a 7.5dp bottom margin.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnSelectHotCity;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class HotCityTag extends FrameLayout {
    private TextView tagView;

    public HotCityTag(Context context) {
        this(context, null);
    }

    public HotCityTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotCityTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static HotCityTag create(@NonNull Context context, SiteCityResp city) {
        HotCityTag item = new HotCityTag(context);


        item.setHotCityTag(city);

        MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        marginLayoutParams.setMargins(DensityUtil.dp2px(context, 7f), 0, 0, DensityUtil.dp2px(context, 7.5f));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(linearLayoutParams);
        return item;
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.hot_city_tag, this);

        tagView = contentView.findViewById(ViewIds.hot_city_tag_text);
        // Sizes chips so that four fit across after 58dp is reserved. With screenWidth 1080 and
        // dp2px returning 174, the minimum is (1080 - 174) / 4 = 226 px, because integer division
        // drops the half. screenWidth is read only once, here at construction.
        int width = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 58f)) / 4;
        tagView.setMinWidth(width);
        tagView.setMinHeight(0);
    }

    public void setHotCityTag(SiteCityResp hotCity) {
        // A null city or an empty Chinese name hides the whole tag with GONE, and
        // MultiLineFlowLayout skips GONE children when it measures and places them. A later call
        // with a valid city makes the tag visible again.
        if (hotCity == null || TextUtils.isEmpty(hotCity.getChineseName())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        tagView.setText(hotCity.getChineseName());
        tagView.setOnClickListener(view -> onCityClick(hotCity, view));
    }

    private static void onCityClick(SiteCityResp hotCity, View view) {
        EventBus.getDefault().post(new EventOnSelectHotCity(hotCity));
    }
}
