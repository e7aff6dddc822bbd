/*
 * Runs the mall home's flash sale block. attachPresenter asks the repository for the running
 * session and stores its end time and the gap between server and device clocks. It then starts a
 * once-a-second countdown on the main thread and loads that session's goods into a horizontal
 * list. Either request failing, a null session or an empty goods list hides the whole block. The
 * countdown reschedules itself until time runs out and is removed when the view leaves the window.
 * Goods taps open their URL in the owning fragment, and the "more" tap goes to the ClickCallback.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ditie.portal.R;

import java.util.List;
import java.util.Locale;

import api.ApiError;

import app.callback.ClickCallback;
import app.callback.ResultCallback;
import app.data.remote.MallApiRepository;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FlashSaleChangCiResp;
import cn.calsaza.nativeui.server.resp.MallFlashSaleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.mall.adapter.MallFlashSaleAdapter;

/**
 * 爆品抢购 block of the mall home: loads the current flash sale session and its goods, and counts
 * down to the end of the session once a second.
 */
public class MallFlashSaleView extends BaseView {

    private TextView titleView;
    private TextView countdownView;
    private TextView moreView;
    private MallFlashSaleAdapter adapter;
    private BaseFragment fragment;
    private ClickCallback moreListener;

    /**
     * Bound to the main looper, so the countdown updates the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Session end and the offset between the server clock and this device, in seconds. */
    private long endTimeSeconds;
    /**
     * Server time minus device time when the session loaded, so the countdown follows the server
     * clock even if the device clock is off.
     */
    private long clockOffsetSeconds;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Seconds left against the estimated server time. Example: server now 1000, device
            // 990, so the offset is 10. With an end of 4661 and the device at 1000, the estimated
            // server time is 1010 and 3651 seconds are left.
            long left = endTimeSeconds - (System.currentTimeMillis() / 1000 + clockOffsetSeconds);
            if (left <= 0) {
                // The chain ends here with no further post, and the display stays at zero.
                countdownView.setText("00:00:00");
                return;
            }
            // Locale.ROOT keeps the digits ASCII. Hours do not wrap at 24: 3651 shows as 01:00:51
            // and 100000 as 27:46:40.
            countdownView.setText(String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60));
            handler.postDelayed(this, 1000);
        }
    };

    public MallFlashSaleView(@NonNull Context context) {
        super(context);
    }

    public MallFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_section_list, this);
        titleView = findView(view, R.id.tv_section_title);
        // The section's description slot shows the countdown.
        countdownView = findView(view, R.id.tv_section_desc);
        moreView = findView(view, R.id.tv_section_more);
        moreView.setOnClickListener(this::onMoreClick);
        RecyclerView list = findView(view, R.id.rv_section);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new MallFlashSaleAdapter(context);
        list.setAdapter(adapter);
        // Only the URL of the tapped item is used; without a fragment the tap is ignored.
        adapter.setListener((position, type, url) -> {
            if (fragment != null) {
                fragment.openUrl(url);
            }
        });
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(ClickCallback listener) {
        this.moreListener = listener;
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        // The adapter receives the site texts too, for its item labels.
        adapter.updateTexts(config);
        titleView.setText(config.getTextFlashSale());
        moreView.setText(config.getTextMore());
    }

    /**
     * Loads the running session, then its goods; without a session the block hides itself.
     */
    public void attachPresenter(MallApiRepository repository) {
        repository.getFlashSaleChangCi(new ResultCallback<FlashSaleChangCiResp, ApiError>() {
            @Override
            public void onSuccess(FlashSaleChangCiResp session) {
                if (session == null) {
                    setVisibility(GONE);
                    return;
                }
                clockOffsetSeconds = session.getNowTime() - System.currentTimeMillis() / 1000;
                endTimeSeconds = session.getEndTime();
                // Removing any pending run before posting keeps a repeated attachPresenter from
                // running two countdowns at once.
                handler.removeCallbacks(countdown);
                handler.post(countdown);
                // Goods are requested only after a session arrives, keyed by that session's value;
                // loadGoods decides whether the block shows.
                loadGoods(repository, session.getChangci());
            }

            @Override
            public void onFail(ApiError error) {
                setVisibility(GONE);
            }
        });
    }

    private void loadGoods(MallApiRepository repository, String session) {
        repository.getFlashSaleList(session, new ResultCallback<List<MallFlashSaleResp>, ApiError>() {
            @Override
            public void onSuccess(List<MallFlashSaleResp> list) {
                adapter.replaceItems(list);
                // The block appears only when the session has goods.
                setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onFail(ApiError error) {
                setVisibility(GONE);
            }
        });
    }

    private void onMoreClick(View v) {
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (moreListener != null) {
            moreListener.onClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the once-a-second chain; only a new attachPresenter posts it again.
        handler.removeCallbacks(countdown);
    }
}
