package cn.calsaza.uikit.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.MessageDeleteView;
import cn.calsaza.uikit.ui.widget.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list adapter with one empty-hint row when there are no items, swipe-to-open delete rows
 * tracked by position, and partial rebinds through Bundle payloads.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DataCallback<MessageInfoResp> listener;
    private final Context context;
    private final List<MessageInfoResp> items = new ArrayList<>();
    private String timeZoneName, emptyHint;
    /**
     * -1 means no row is open. previousOpenPosition holds the row to close once another row opens.
     */
    private int previousOpenPosition = -1;
    private int openPosition = -1;

  public MessageAdapter(Context context) {
    this.context = context;
    final AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
    timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
    emptyHint = context.getString(StringRes2.q13_hint_no_message_data);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Uses the holder's current position, not the bound one, so the right item is read after
    // moves.
    int realAdapterPosition = holder.getAdapterPosition();
    // View type -1 means the list is empty and this is the hint row.
    if (-1 == getItemViewType(realAdapterPosition)) {
      EmptyViewHolder target = (EmptyViewHolder) holder;
      target.hintText.setText(emptyHint);
      return;
    }

    MessageInfoResp info = items.get(realAdapterPosition);
    if (info == null) {
      return;
    }

    MessageViewHolder target = (MessageViewHolder) holder;
    target.messageView.bindMessage(info);
    if (openPosition == position) {
      target.deleteView.setOpenState();
    } else {
      target.deleteView.clearOpenState();
    }
    target.avatarView.setOnClickListener(view -> {
      // The position is read at click time so deletes hit the row's current place.
      onDeleteClick(target, target.getAdapterPosition(), info, view);
    });
    target.deleteView.setOnClickContentListener(() -> {
      onContentClick(target, realAdapterPosition, info);
    });
    target.deleteView.setOnDeleteScrollListener(new MessageDeleteView.OnDeleteScrollListener() {
      @Override
      public void onSwipeLeft(float percent) {
        // Background alpha follows the swipe amount: percent 0.5 gives alpha 127.
        target.deleteView.setBackgroundColor(Color.argb((int)(percent * 255f),
            247, 247, 247));
        // Swiping the row that is already open does not reset other rows.
        if (openPosition == target.getAdapterPosition()) {
          return;
        }
        previousOpenPosition = openPosition;
        openPosition = target.getAdapterPosition();
        resetScroll();
      }

      @Override
      public void onSwipeRight(float percent) {
        target.deleteView.setBackgroundColor(Color.argb((int)(percent * 255f),
            247, 247, 247));
      }
    });
  }

    private void onDeleteClick(MessageViewHolder holder,
                               int adapterPosition, MessageInfoResp info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.avatarView)) {
            return;
        }
        if (adapterPosition < 0 || adapterPosition >= items.size()) {
            return;
        }

        // The listener gets code 1112 with the removed item, and swipe tracking is cleared since
        // positions shift. Removing the last item brings back the empty-hint row.
        items.remove(adapterPosition);
        if (items.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeRemoved(adapterPosition, 1);
        }
        if (listener != null) {
            // Code 1112 means delete; 1111 in onContentClick means open.
            listener.onData(adapterPosition, 1112, info);
        }
        openPosition = -1;
        previousOpenPosition = -1;
    }

    private void onContentClick(MessageViewHolder holder,
                                int adapterPosition, MessageInfoResp info) {
        if (CommonUtil.isFastDoubleClick(holder.messageView)) {
            return;
        }
        if (listener != null) {
            listener.onData(adapterPosition, 1111, info);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the empty hint.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return -1;
        }
        // Every row gets its own view type equal to its position, so holders are not reused across
        // positions.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
            return;
        }

        // Only the first payload is applied; each key updates one part of the row.
        Bundle bundle = (Bundle) payloads.get(0);
        MessageViewHolder target = (MessageViewHolder) holder;
        for (String key : bundle.keySet()) {
            switch (key) {
                case "scrollReset" -> target.deleteView.close();
                case "avatar" -> target.messageView.setAvatar(bundle.getString("avatar"));
                case "msgCount" -> target.messageView.setUnreadCount(bundle.getInt("msgCount"));
                case "username" -> target.messageView.setUserName(bundle.getString("username"));
                case "date" -> target.messageView.setDate(bundle.getString("date"));
                case "content" -> target.messageView.setContent(bundle.getString("content"));
                default -> {
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.q13_item_list_messages_empty,
                    parent, false);
            return new EmptyViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.q13_item_list_messages,
                parent, false);
        return new MessageViewHolder(view);
    }

  public void markAllRead() {
    for (int i = 0; i < items.size(); i++) {
      MessageInfoResp messageInfoResp = items.get(i);
      if (messageInfoResp == null || messageInfoResp.getUnreadCount() <= 0) {
        continue;
      }
      // The item is changed in place so later diffs see a count of 0.
      messageInfoResp.setUnreadCount(0);
      Bundle bundle = new Bundle();
      bundle.putInt("msgCount", 0);
      notifyItemChanged(i, bundle);
    }
  }

  public void setMessages(List<MessageInfoResp> messages) {
        if (messages == null || messages.isEmpty()) {
            items.clear();
            // Null or empty input clears the list, and the adapter then shows the empty hint.
            notifyDataSetChanged();
            return;
        }

        if (items.isEmpty()) {
            items.addAll(messages);
            notifyDataSetChanged();
        } else {
            DiffUtil.Callback callback = new MessageDiffCallback(items, messages, timeZoneName);
            // Diff is dispatched before items is replaced; the callback keeps its own copies of
            // both lists.
            DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(this);
            items.clear();
            items.addAll(messages);
        }
    }

  public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {
    emptyHint = siteConfig.getTextMessageNoDataHint();
    notifyDataSetChanged();
  }

  public void resetSwipeState() {
    // Sends a close payload to the open row, then forgets all swipe state.
    if (openPosition >= 0) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("scrollReset", true);
      notifyItemChanged(openPosition, bundle);
    }
    previousOpenPosition = -1;
    openPosition = -1;
  }

    public void clearUnreadCount(int adapterPosition) {
        if (adapterPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("msgCount", 0);
            notifyItemChanged(adapterPosition, bundle);
        }
    }

  private void resetScroll() {
    if (previousOpenPosition >= 0) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("scrollReset", true);
      notifyItemChanged(previousOpenPosition, bundle);
    }
    // Only the previous row is closed; openPosition stays on the row just swiped.
    previousOpenPosition = -1;
  }

  static class MessageViewHolder extends RecyclerView.ViewHolder {
    private final MessageDeleteView deleteView;
    private final ImageView avatarView;
    private final MessageView messageView;
    private final View itemView;

    MessageViewHolder(@NonNull View itemView) {
      super(itemView);
      this.itemView = itemView;
      deleteView = itemView.findViewById(ViewIds.q13_item_list_messages_delete_view);
      avatarView = itemView.findViewById(ViewIds.q13_item_list_messages_avatar);
      messageView = itemView.findViewById(ViewIds.q13_item_list_messages_message_view);
    }
  }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView hintText;

        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            hintText = itemView.findViewById(ViewIds.q13_item_list_messages_empty_hint);
        }
    }

    public void setOnItemActionListener(DataCallback<MessageInfoResp> listener) {
        this.listener = listener;
    }

    public static class MessageDiffCallback extends DiffUtil.Callback {
        private List<MessageInfoResp> oldList;
        private List<MessageInfoResp> newList;
        private String timeZoneName;

        MessageDiffCallback(List<MessageInfoResp> oldItems, List<MessageInfoResp> newItems, String timeZoneName) {
            this.oldList = new ArrayList<>(oldItems);
            this.newList = new ArrayList<>(newItems);
            this.timeZoneName = timeZoneName;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldNewsResp = oldList.get(oldItemPosition);
            MessageInfoResp newNewsResp = newList.get(newItemPosition);
            // Ids, avatars, names, times and contents are compared with equals, so none of them
            // may be null.
            return oldNewsResp.getId().equals(newNewsResp.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldItem = oldList.get(oldItemPosition);
            MessageInfoResp newNewsResp = newList.get(newItemPosition);
            return oldItem.getId().equals(newNewsResp.getId()) &&
                            oldItem.getUserAvatar().equals(newNewsResp.getUserAvatar()) &&
                            oldItem.getUserName().equals(newNewsResp.getUserName()) &&
                            oldItem.getLastMessageTimeMillis().equals(newNewsResp.getLastMessageTimeMillis()) &&
                            oldItem.getMessageContent().equals(newNewsResp.getMessageContent()) &&
                            oldItem.getUnreadCount() == newNewsResp.getUnreadCount();
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldNewsResp = oldList.get(oldItemPosition);
            MessageInfoResp newNewsResp = newList.get(newItemPosition);
            Bundle bundle = new Bundle();
            if (!oldNewsResp.getUserAvatar().equals(newNewsResp.getUserAvatar())) {
                bundle.putString("avatar", newNewsResp.getUserAvatar());
            }
            if (!oldNewsResp.getUserName().equals(newNewsResp.getUserName())) {
                bundle.putString("username", newNewsResp.getUserName());
            }
            if (!oldNewsResp.getLastMessageTimeMillis().equals(newNewsResp.getLastMessageTimeMillis())) {
                // The date payload is the new time formatted for the app's time zone.
                bundle.putString("date", newNewsResp.getTimeMillis(timeZoneName));
            }
            if (!oldNewsResp.getMessageContent().equals(newNewsResp.getMessageContent())) {
                bundle.putString("content", newNewsResp.getMessageContent());
            }
            if (oldNewsResp.getUnreadCount() != newNewsResp.getUnreadCount()) {
                bundle.putInt("msgCount", newNewsResp.getUnreadCount());
            }
            // No changed field gives null, so a full rebind is used.
            if (bundle.size() == 0) {
                return null;
            }
            return bundle;
        }
    }
}
