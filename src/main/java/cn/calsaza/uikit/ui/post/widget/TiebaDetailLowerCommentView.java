/*
 * Shows a post's nested replies as a vertical list inside a container that is hidden when there is
 * nothing to show. Clicks from TiebaDetailLowerCommentAdapter become LowerCommentListener calls:
 * type 1 passes the clicked reply and type 2 asks for more. Other type codes, and clicks made
 * before a listener is set, are ignored.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.adapter.TiebaDetailLowerCommentAdapter;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailLowerCommentBinding;

import java.util.List;

/**
 * 贴吧详情二级评论
 */
public class TiebaDetailLowerCommentView extends BaseBindingView<ViewTiebaDetailLowerCommentBinding> {
    private TiebaDetailLowerCommentAdapter adapter;
    private TiebaDetailLowerCommentView.LowerCommentListener listener;

    @Override
    public void initData() {
    }

    public TiebaDetailLowerCommentView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailLowerCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailLowerCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewTiebaDetailLowerCommentBinding createBinding() {
        return ViewTiebaDetailLowerCommentBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new TiebaDetailLowerCommentAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);

        adapter.setItemClickListener((position, type, object) -> {
            switch (type){
                case 1:
                    if (listener != null) {
                        listener.onItemClick((ResoldCommentResp) object);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                    break;
            }
        });
    }

    /**
     * 展示评论内容
     */
    public void showComments(ResoldCommentResp.User commentUser, List<ResoldCommentResp> list) {
        // Does nothing before the binding exists.
        if (getBinding() == null){
            return;
        }
        if (list == null || list.isEmpty()) {
            // An empty or null list only hides the container; the adapter is not cleared, so it
            // keeps the previous rows.
            getBinding().contentLayout.setVisibility(GONE);
        } else {
            getBinding().contentLayout.setVisibility(VISIBLE);
            adapter.replaceComments(list);
        }
    }

    public void setOnClickLowerCommentListener(LowerCommentListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the reply exactly as the adapter passed it, cast to ResoldCommentResp.
     */
    public interface LowerCommentListener {
        void onMoreClick();

        void onItemClick(ResoldCommentResp comment);
    }
}
