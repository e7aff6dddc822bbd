/*
 * Lists the rolling messages of one notification card in a RecyclerView. The constructor copies
 * the card's tag and text colours once. Each bind decides whether a tag label appears, renders the
 * title (as HTML when it contains tags), and wires a click that reports the message with its
 * position. appendData and replaceData manage the item list and its change notifications.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMultiNotificationBinding;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DrawableUtils;

public class CHomeMultiNotificationAdapter extends RecyclerView.Adapter<CHomeMultiNotificationAdapter.NotificationHolder> {

    private final Context context;
    private DataCallback<CustomHomeNotificationCardResp.RollNotification> clickListener;

    private final List<CustomHomeNotificationCardResp.RollNotification> items = new ArrayList<>();

    private final CustomHomeNotificationCardResp notificationCard;

    private final String tagBorderColor;
    private final float tagBorderAlpha;
    private final String tagBgColor;
    private final float tagBgAlpha;
    private final String tagColor;
    private final String textColor;

    /**
     * The card must be non-null because its style fields are read right away.
     */
    public CHomeMultiNotificationAdapter(Context context,  @NonNull CustomHomeNotificationCardResp notificationCard) {
        this.context = context;

        this.notificationCard = notificationCard;

        this.tagBorderColor = notificationCard.getTagBorderColor();
        this.tagBorderAlpha = notificationCard.getTagBorderAlpha();
        this.tagBgColor = notificationCard.getTagBgColor();
        this.tagBgAlpha = notificationCard.getTagBgAlpha();
        this.tagColor = notificationCard.getTagColor();
        this.textColor = notificationCard.getTextColor();
    }

    public void setClickListener(DataCallback<CustomHomeNotificationCardResp.RollNotification> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        CustomHomeNotificationCardResp.RollNotification e = items.get(position);
        if (e == null) {
            return;
        }

        // Message types 1 and 2 never show a tag. Other types show it only when the card enables
        // tags and the message has tag text.
        int msgType = notificationCard == null ? 1 : notificationCard.getMsgType();

        boolean showTag = 1 != msgType && 2 != msgType && notificationCard.isShowTag() && !TextUtils.isEmpty(e.getTag());

        if (showTag) {
            holder.binding.secondText.setVisibility(View.VISIBLE);
            holder.binding.secondText.setText(e.getTag());
            // The tag background blends each colour with its alpha and draws a border of width 1
            // with corner radius 7.5.
            holder.binding.secondText.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(tagBgAlpha, tagBgColor), 1, DrawableUtils.colorWithAlpha(tagBorderAlpha, tagBorderColor), 7.5f));

            if (!TextUtils.isEmpty(tagColor)) {
                // An empty colour keeps the layout's default, since Color.parseColor would throw
                // on it.
                holder.binding.secondText.setTextColor(Color.parseColor(tagColor));
            }
        } else {
            holder.binding.secondText.setVisibility(View.GONE);
        }

        String msg = e.getTitle();
        holder.binding.firstText.setText(CommonUtil.containsHtmlTag(msg) ? CommonUtil.getHtmlText(msg) : msg);

        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.firstText.setTextColor(Color.parseColor(textColor));
        }

        // Passes the position captured at bind time, not the holder's current adapter position.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, e, v));
    }

    /**
     * 点击通知，回调该条通知
     */
    private void onItemClick(NotificationHolder holder, int position, CustomHomeNotificationCardResp.RollNotification notification, View view) {
        // Swallows a tap that CommonUtil.isFastDoubleClick reports as a rapid repeat.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onData(position, 0, notification);
        }
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(RecyclerItemCustomHomeMultiNotificationBinding.inflate(LayoutInflater.from(context), parent, false));
    }


    public void appendData(List<CustomHomeNotificationCardResp.RollNotification> newData) {
        // Unlike the marketing adapter, an empty or null batch returns without any notification.
        if (newData == null || newData.isEmpty()) return;
        // The first batch triggers a full refresh; later batches insert a range starting at the
        // old size, e.g. 5 items plus 2 starts at 5 with count 2.
        if (items.isEmpty()) {
            items.addAll(newData);
            notifyDataSetChanged();
        } else {
            items.addAll(newData);
            notifyItemRangeInserted(items.size() - newData.size(), newData.size());
        }
    }

    public void replaceData(List<CustomHomeNotificationCardResp.RollNotification> newData) {
        // Replacing with an empty list leaves the list cleared and notified, with nothing
        // appended.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendData(newData);
    }

    static class NotificationHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemCustomHomeMultiNotificationBinding binding;

        public NotificationHolder(@NonNull RecyclerItemCustomHomeMultiNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
