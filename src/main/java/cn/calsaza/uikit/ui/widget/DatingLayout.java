/*
 * Builds a plain home section with a horizontal avatar row and turns a tap anywhere on the block
 * into a callback carrying the stored function. The host fills it through setTexts, setAvatars and
 * setFunc and registers the listener. Listener and function are read only when a tap happens, so
 * they may be set in any order, and a tap does nothing until both are set.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.model.DatingUserAvatar;
import cn.calsaza.uikit.ui.home.adapter.DatingAvatarAdapter;

/**
 * Home B dating block: a row of member avatars; a tap anywhere opens the dating module.
 */
public class DatingLayout extends HomeModuleLayout {

    private final DatingAvatarAdapter adapter;
    private OnClickDatingListener listener;
    private FuncResp func;

    public DatingLayout(@NonNull Context context) {
        this(context, null);
    }

    public DatingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // buildSection creates listView and the header views, so it must run before the adapter is
        // attached and before setTexts touches titleView, moreView or subtitleView.
        buildSection(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new DatingAvatarAdapter(context);
        listView.setAdapter(adapter);
        // The listener sits on the whole FrameLayout, so the avatar row carries no click handling
        // of its own here.
        setOnClickListener(v -> {
            if (listener != null && func != null) listener.onDatingClick(func);
        });
    }

    @Override
    public String getModuleType() {
        return "dating";
    }

    public void setTexts(String title, String more, String subtitle) {
        titleView.setText(title);
        moreView.setText(more);
        subtitleView.setText(subtitle);
    }

    public void setFunc(@Nullable FuncResp func) {
        this.func = func;
    }

    public void setAvatars(@Nullable List<DatingUserAvatar> avatars) {
        // A null list reaches the adapter as an empty one, and the row is hidden for both null and
        // empty lists; for example, an empty list leaves the header visible with no avatar row
        // beneath it.
        adapter.setAvatars(avatars == null ? new ArrayList<>() : avatars);
        listView.setVisibility(avatars == null || avatars.isEmpty() ? GONE : VISIBLE);
    }

    public void setOnClickDatingListener(OnClickDatingListener listener) {
        this.listener = listener;
    }

    public interface OnClickDatingListener {
        void onDatingClick(FuncResp func);
    }
}
