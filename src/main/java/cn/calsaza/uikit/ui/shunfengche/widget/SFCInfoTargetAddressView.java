/*
 * Fills a route detail card from a SFCDetailInfoResp: start and end points, addresses that
 * collapse when empty, a use-type tag, the publish time and a prefixed browse count. The status
 * icon is shown only when the record reports isInvalid and its mission time is already past. That
 * mission time is parsed with a pattern chosen by whether a deadline clock is present. initData
 * loads the prefix and initView binds the views, and setDetailInfo needs both to have run.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;
import cn.calsaza.uikit.base.BaseView;

import app.res.ShunfengcheDrawableIds;
import app.res.ResId;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import app.util.DateFormatter;

public class SFCInfoTargetAddressView extends BaseView {
    private TextView startPoint, startPointAddress, endPoint, endPointAddress, useType, publishTime, browseCount;
    private ImageView statusIcon;
    private String browseCountPrefix;
    public SFCInfoTargetAddressView(@NonNull Context context) {
        super(context);
    }

    public SFCInfoTargetAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SFCInfoTargetAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Read once and reused by every setDetailInfo call as the text placed before the count.
        browseCountPrefix = context.getString(StringRes2.browseCountPrefix);
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so the bound views are its children.
        View root = View.inflate(context, LayoutRes2.sfcInfoTargetAddressView, this);
        startPoint = findView(root, ResId.startPointText);
        startPointAddress = findView(root, ResId.startPointAddressText);
        endPoint = findView(root, ResId.endPointText);
        endPointAddress = findView(root, ResId.endPointAddressText);
        useType = findView(root, ResId.useTypeText);
        publishTime = findView(root, ResId.publishTimeText);
        browseCount = findView(root, ResId.browseCountText);
        statusIcon = findView(root, ResId.statusIcon);
    }

    public void setDetailInfo(SFCDetailInfoResp info) {
        // A null response leaves every field as it was.
        if (null == info) return;
        try {
            if (info.isInvalid()) {
                String format;
                // Without a deadline clock the pattern has no hour or minute fields, so only the
                // date part of the mission time is read.
                if (TextUtils.isEmpty(info.getDeadlineClock())) {
                    format = "yyyy-MM-dd";
                } else {
                    format = "yyyy-MM-dd HH:mm";
                }
                final DateFormat simpleDateFormat = DateFormatter.createFormatter(context, format);
                // A null formatter is treated like an unparseable time and hides the icon.
                Date missionDate = simpleDateFormat
                        == null ? null : simpleDateFormat.parse(info.getMissionTime());
                if (null != missionDate) {
                    final long time = missionDate.getTime();
                    boolean isInvalid = System.currentTimeMillis() > time;
                    // Alpha hides the icon without changing the layout, unlike GONE.
                    statusIcon.setAlpha(isInvalid ? 1f : 0f);
                } else {
                    statusIcon.setAlpha(0f);
                }
            } else {
                statusIcon.setAlpha(0f);
            }
        } catch (ParseException ignored) {
            ignored.printStackTrace();
            statusIcon.setAlpha(0f);
        }

        startPoint.setText(info.getStartPoint());
        endPoint.setText(info.getEndPoint());
        // A null or empty address hides its line so the layout closes up.
        if (TextUtils.isEmpty(info.getStartPointAddress())) {
            startPointAddress.setVisibility(GONE);
        } else {
            startPointAddress.setText(info.getStartPointAddress());
            startPointAddress.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(info.getEndPointAddress())) {
            endPointAddress.setVisibility(GONE);
        } else {
            endPointAddress.setText(info.getEndPointAddress());
            endPointAddress.setVisibility(VISIBLE);
        }

        // Value 0 gets the primary background and any other value gets the secondary one.
        if (info.getUseTypeValue() == 0) {
            useType.setBackgroundResource(ShunfengcheDrawableIds.useTypePrimaryBackground);
        } else {
            useType.setBackgroundResource(ShunfengcheDrawableIds.useTypeSecondaryBackground);
        }
        useType.setText(info.getUseTypeName());
        publishTime.setText(info.getPublishTime());
        // Plain concatenation with no separator added, so a count of 12 is shown right after the
        // prefix text.
        browseCount.setText(browseCountPrefix + info.getBrowseCount());
    }
}
