/*
 * Renders a notification card in one of two forms chosen by the card's style type. Styles 1, 3 and
 * 4 show a text line holding the first notification, and style 2 shows a vertical list of all of
 * them. The constructor copies the incoming list and reads the style once. createView inflates the
 * layout, and bindViews looks up the views and builds the list and its adapter for every style,
 * then shows one form and hides the other. A click callback given to setClickListener is passed to
 * the list adapter.
 */
package app.customhome.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.core.BaseAdItem;
import res.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import util.DividerUtil;
import app.util.DrawableUtils;

import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeMultiNotificationAdapter;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotificationCardPresenter extends BaseAdItem {

    private final Context                                          context;
    private       ViewGroup                                        container;
    private final List<CustomHomeNotificationCardResp.RollNotification> mData;
    private       MixedContentTextView                             textView;
    private       RecyclerView                                     mRecyclerView;
    private       CHomeMultiNotificationAdapter                    recyclerAdt;
    private final CustomHomeNotificationCardResp                   card;
    private final int                                              cardStyleType;
    private       int                                              position;
    private       DataCallback<CustomHomeNotificationCardResp.RollNotification> clickListener;

    public NotificationCardPresenter(Context context, @NonNull CustomHomeNotificationCardResp card, @NonNull List<CustomHomeNotificationCardResp.RollNotification> mData) {
        this.context = context;
        this.card = card;
        this.cardStyleType = card.getStyleType();
        // A copy is kept, so later changes to the caller's list do not alter what this card shows.
        this.mData = new ArrayList<>(mData);
    }


    /**
     * Hands a tap on a row of the list style on; set before createView.
     */
    public void setClickListener(DataCallback<CustomHomeNotificationCardResp.RollNotification> clickListener) {
        this.clickListener = clickListener;
    }

    private void bindViews(View v) {
        container = v.findViewById(ViewIds.notificationContainer);
        textView = v.findViewById(ViewIds.notificationText);
        mRecyclerView = v.findViewById(ViewIds.notificationList);
        // The list, its row dividers (no line after the last row) and its adapter are built for
        // every style, even the styles that hide the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(DividerUtil.createDivider(context, ColorIds.dividerColor, 6.0f)).showLastDivider(false).build());
        recyclerAdt = new CHomeMultiNotificationAdapter(context, card);
        recyclerAdt.setClickListener(clickListener);
        mRecyclerView.setAdapter(recyclerAdt);

        // Only the first notification feeds the single-line styles, so the list must hold at least
        // one entry; a null first entry stops binding here, before either form's visibility is
        // set.
        CustomHomeNotificationCardResp.RollNotification mNotification = mData.get(0);
        if (mNotification == null) {
            return;
        }
        String title = mNotification.getTitle();


        int msgType = card != null ? card.getMsgType() : 1;
        // A tag is shown only when the message type is neither 1 nor 2, the card enables tags and
        // the first entry has tag text; for example, msgType 3 with showTag true and a tag present
        // gives a tag chip, then a space, then the title.
        boolean needShowTag = msgType !=1 && msgType != 2 && card.isShowTag() && !TextUtils.isEmpty(mNotification.getTag());

        // A style outside 1 to 4 matches no case, so the visibility of neither view is changed.
        switch (cardStyleType) {

            //样式1、样式3 单行显示，只取第一条数据
            case 1:
            case 3:
                mRecyclerView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                if (needShowTag) {
                    // The tag text falls back to white when the card has no tag color;
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse.
                    String color = !TextUtils.isEmpty(card.getTagColor()) ? card.getTagColor() : "#ffffff";
                    textView.appendTag(
                            mNotification.getTag(),
                            11,
                            Typeface.DEFAULT,
                            Color.parseColor(color),
                            DrawableUtils.colorWithAlpha(card.getTagBgAlpha(), card.getTagBgColor()),
                            DrawableUtils.colorWithAlpha(card.getTagBorderAlpha(), card.getTagBorderColor()),
                            DensityUtil.dp2px(context, 7.5f),
                            DensityUtil.dp2px(context, 1f),
                            DensityUtil.dp2px(context, 6.5f),
                            DensityUtil.dp2px(context, 15f)
                    );
                    textView.appendText(" ");
                }
                // The title is appended after any tag so both share the line, which is capped at
                // one line for these styles.
                showTitle(title, 1);
                // The card's text color and size override the layout only when set; a size of 0 or
                // less keeps the layout's size, and a set size is read in sp.
                if (!TextUtils.isEmpty(card.getTextColor())) {
                    textView.setTextColor(Color.parseColor(card.getTextColor()));
                }
                if (card.getTextSize() > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, card.getTextSize());
                }
                break;
            //样式4 最多两行显示，只取第一条数据
            case 4:
                mRecyclerView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Style 4 adds dp2px(5) of extra spacing between its up to two lines; otherwise it
                // builds the text the same way as styles 1 and 3.
                textView.setLineSpacing(DensityUtil.dp2px(context, 5), 1.f);
                if (needShowTag) {
                    String color = !TextUtils.isEmpty(card.getTagColor()) ? card.getTagColor() : "#ffffff";
                    textView.appendTag(
                            mNotification.getTag(),
                            11,
                            Typeface.DEFAULT,
                            Color.parseColor(color),
                            DrawableUtils.colorWithAlpha(card.getTagBgAlpha(), card.getTagBgColor()),
                            DrawableUtils.colorWithAlpha(card.getTagBorderAlpha(), card.getTagBorderColor()),
                            DensityUtil.dp2px(context, 7.5f),
                            DensityUtil.dp2px(context, 1f),
                            DensityUtil.dp2px(context, 6.5f),
                            DensityUtil.dp2px(context, 15f)
                    );
                    textView.appendText(" ");
                }
                showTitle(title, 2);
                if (!TextUtils.isEmpty(card.getTextColor())) {
                    textView.setTextColor(Color.parseColor(card.getTextColor()));
                }
                if (card.getTextSize() > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, card.getTextSize());
                }
                break;

            //样式2 列表显示全部数据
            case 2:
                mRecyclerView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                // Only this style hands the whole list to the adapter, so all notifications
                // appear, not just the first.
                recyclerAdt.replaceData(mData);
                break;
        }

    }


    /**
     * Appends rather than replaces, which keeps any tag added earlier in front of the title.
     */
    private void showTitle(String title, int maxLines) {
        textView.setMaxLine(maxLines);
        textView.appendText(title);
    }

    public View createView() {
        View rootView = View.inflate(context, LayoutIds.notificationCard, null);
        bindViews(rootView);
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
