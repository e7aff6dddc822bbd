/*
 * Renders the title of a rolling notification inside a card. createView inflates the layout, then
 * initViews looks up the container, title and list views. It shows the container, hides the list
 * and writes the notification's title on one line. When the card response carries a color string,
 * it tints the title with it.
 */
package app.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;

import app.core.BaseAdItem;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class RollNotificationView extends BaseAdItem {
    private final Context context;
    private final BusinessMineMsgNotificationCardResp cardResp;
    private final BusinessMineMsgNotificationCardResp.RollNotification rollNotification;

    private ViewGroup container;
    private MixedContentTextView titleView;
    private RecyclerView recyclerView;

    public RollNotificationView(Context context, @NonNull BusinessMineMsgNotificationCardResp cardResp, @NonNull BusinessMineMsgNotificationCardResp.RollNotification rollNotification) {
        this.context = context;
        this.cardResp = cardResp;
        this.rollNotification = rollNotification;
    }

    private void initViews(View view) {
        container = view.findViewById(ViewIds.ROLL_CONTAINER);
        container.setVisibility(View.VISIBLE);

        titleView = view.findViewById(ViewIds.TITLE_TEXT);

        recyclerView = view.findViewById(ViewIds.ROLL_RECYCLER);
        // GONE takes the list out of layout, so only the title occupies the container.
        recyclerView.setVisibility(View.GONE);

        // Must come after the titleView lookup above, because setTitle writes to that field.
        setTitle(rollNotification.getTitle(), 1);

        if (!TextUtils.isEmpty(cardResp.getTextColor())) {
            titleView.setTextColor(Color.parseColor(cardResp.getTextColor()));
        }
    }

    private void setTitle(String title, int maxLine) {
        titleView.setMaxLine(maxLine);
        titleView.setContent(title);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutIds.ROLL_NOTIFICATION_LAYOUT, null);
        initViews(view);
        return view;
    }
}
