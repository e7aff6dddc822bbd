/*
 * Shows directory entries, each with a rounded cover image, title, optional type label, address
 * and optional call button. setData swaps in a complete list and redraws everything. On bind, the
 * type label and the call button are removed from layout when their text is empty. A tap on the
 * call button sends the phone to onCallClick, and a tap on the row sends the URL to onUrlClick
 * after a double-click filter. A single YellowBookListener receives both kinds of tap, and with
 * none set, taps do nothing.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.YellowBook;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.GlideImageLoader;

public class YellowBookAdapter extends RecyclerView.Adapter<YellowBookAdapter.YellowBookViewHolder> {

    private final Context context;
    private final List<YellowBook> bookList = new ArrayList<>();
    private YellowBookListener listener;

    public YellowBookAdapter(Context context) {
        // The Context is kept as given and is used both for inflating rows and for loading images.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull YellowBookViewHolder yellowBookViewHolder, int i) {
        final YellowBook book = bookList.get(i);
        if (book == null) {
            return;
        }
        // The cover goes through GlideImageLoader with rounding on all corners (CornerType.ALL)
        // and the DrawableRes2.imagePlaceholder drawable. The other numeric arguments are passed
        // through as written.
        GlideImageLoader.loadUrlSized(context, book.getYellowBookShowUrl(), 96, 96, 0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.imagePlaceholder, yellowBookViewHolder.coverView);

        yellowBookViewHolder.titleView.setText(book.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so a missing type hides the label instead of
        // leaving an empty box.
        if (!TextUtils.isEmpty(book.getType())) {
            yellowBookViewHolder.typeView.setVisibility(View.VISIBLE);
            yellowBookViewHolder.typeView.setText(book.getType());
        } else {
            yellowBookViewHolder.typeView.setVisibility(View.GONE);
        }
        yellowBookViewHolder.addressView.setText(book.getAddress());
        // The call listener is set only when there is a number, and a GONE view cannot be tapped.
        // So onCallClick always receives a non-empty phone for the entry shown.
        if (TextUtils.isEmpty(book.getPhone())) {
            yellowBookViewHolder.callButton.setVisibility(View.GONE);
        } else {
            yellowBookViewHolder.callButton.setVisibility(View.VISIBLE);
            yellowBookViewHolder.callButton.setOnClickListener(v -> onCallButtonClick(book, v));
        }
        // Set on every bind so the row tap refers to the entry currently shown.
        yellowBookViewHolder.itemView.setOnClickListener(v -> onItemClick(yellowBookViewHolder, book, v));
    }

    private void onCallButtonClick(YellowBook book, View v) {
        if (listener != null) {
            // Only the phone string is passed on; the listener decides how to place the call.
            listener.onCallClick(book.getPhone());
        }
    }

    private void onItemClick(YellowBookViewHolder yellowBookViewHolder, YellowBook book, View v) {
        // Taps that CommonUtil.isFastDoubleClick flags for this row view are dropped. The call
        // button has no such filter.
        if (CommonUtil.isFastDoubleClick(yellowBookViewHolder.itemView)) {
            return;
        }
        if (listener != null) {
            // The URL is passed as stored, which may be null or empty.
            listener.onUrlClick(book.getUrl());
        }
    }

    @NonNull
    @Override
    public YellowBookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemYellowBook, viewGroup, false);
        return new YellowBookViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show. Passing null makes ArrayList.addAll throw a NullPointerException after the list
     * has already been cleared.
     */
    public void setData(List<YellowBook> data) {
        bookList.clear();
        bookList.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(YellowBookListener listener) {
        this.listener = listener;
    }

    static class YellowBookViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView typeView;
        private final TextView addressView;
        /**
         * A LinearLayout serves as the tappable call area and is shown or hidden as a whole.
         */
        private final LinearLayout callButton;

        YellowBookViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(ViewIds.yellowBookCover);
            this.titleView = itemView.findViewById(ViewIds.yellowBookTitle);
            this.typeView = itemView.findViewById(ViewIds.yellowBookType);
            this.addressView = itemView.findViewById(ViewIds.yellowBookAddress);
            this.callButton = itemView.findViewById(ViewIds.yellowBookCall);
        }
    }

    /**
     * Receives both kinds of tap, the row URL and the call number, so one object handles both
     * actions.
     */
    public interface YellowBookListener {
        void onUrlClick(String url);

        void onCallClick(String phone);
    }
}
