/*
 * Shows a short preview of replies. initData picks the format for the all-replies button, and
 * initView sets up a vertical RecyclerView with its adapter. bind passes at most three comments to
 * the adapter and hides the whole view when there are none. Reply taps and the more button are
 * forwarded to the listener, if one is set.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoLowerMessageAdapter;

import java.util.List;

import app.util.LanguageStorage;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

public class ResoldLowerMessageView extends BaseView {

    private ResoldInfoLowerMessageAdapter adapter;
    private TextView moreButton;
    private OnClickLowerMessageListener listener;

    private String moreTextFormat;

    public ResoldLowerMessageView(@NonNull Context context) {
        super(context);
    }

    public ResoldLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldLowerMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onMoreClick(View view) {
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * Only the comment is passed on; the adapter's index and group position are dropped here.
     */
    private void onReplyClick(int index, int groupPosition, ResoldCommentResp commentResp) {
        if (listener != null) {
            listener.onReplyClick(commentResp);
        }
    }

    @Override
    public void initData() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        // Falls back to the bundled string resource when no site config is available.
        moreTextFormat = siteConfig == null ? context.getString(StringRes2.allCountOfReply) : siteConfig.getTextAllCountOfReply();
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes2.resoldLowerMessageView, this);
        moreButton = view.findViewById(IdRes.moreReply);
        moreButton.setOnClickListener(this::onMoreClick);
        RecyclerView recyclerView = view.findViewById(IdRes.replyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ResoldInfoLowerMessageAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((position, groupPosition, commentResp) -> {
            onReplyClick(position, groupPosition, commentResp);
        });
    }

    public void bind(List<ResoldCommentResp> comments) {
        if (comments == null || comments.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The button appears from three comments up, with the full count in its text, while the
        // list shows only the first three. Example: five comments show three rows and the format
        // filled with 5; exactly three show all three plus the button; two show two rows and no
        // button.
        if (comments.size() >= 3) {
            String moreText = String.format(moreTextFormat, comments.size());
            moreButton.setText(moreText);
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
        }
        // Math.min keeps the sublist in range for one or two comments; the result is a view of the
        // caller's list, not a copy.
        adapter.setComments(comments.subList(0, Math.min(3, comments.size())));
    }

    public interface OnClickLowerMessageListener {

        void onMoreClick();

        void onReplyClick(ResoldCommentResp commentResp);
    }

    public void setOnClickLowerMessageListener(OnClickLowerMessageListener listener) {
        this.listener = listener;
    }
}
