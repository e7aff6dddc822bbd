/*
 * Hosts two recording pages in a ViewPager with tabs: a hold-to-record page from HoldRecordControl
 * and a tap-to-record page from TapRecordControl, plus a RecordPlayView for reviewing tap
 * recordings. init(Activity) must run after construction: it creates both controls, wires their
 * results and builds the pages and custom tab views. A tap result goes to the play view through
 * onRecordReady. A hold result is posted as EventOnRecordFinish and, when recordDating is set,
 * uploaded. Outside views are attached through setRecordView, which toggles the panel after hiding
 * the keyboard, and setHideToggle. release uses the controls that init creates.
 */
package cn.calsaza.uikit.ui.widget.record;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnRecordFinish;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.ui.widget.AutoFitViewPager;
import cn.calsaza.uikit.ui.widget.pager.AutoFitPagerAdapter;
import cn.calsaza.uikit.ui.widget.tab.HNTabLayout;

import com.google.gson.Gson;

import app.ui.tabs.TitledView;

import record.TapRecordControl;

import app.data.remote.UploadManager;

import java.util.ArrayList;
import java.util.List;

import resource.ArrayRes;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.common.AudioRecorder;

import app.callback.PageCallbacks;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import app.util.FileUtils;

import record.HoldRecordControl;

import app.callback.ResultCallback;

import api.ApiError;

public class RecordView extends LinearLayout {

    private final String TAG = RecordView.class.getSimpleName();

    private HNTabLayout tabLayout;
    private AutoFitViewPager viewPager;
    private AutoFitPagerAdapter pagerAdapter;
    private RecordPlayView recordPlayView;
    private final List<TitledView> tabItems = new ArrayList<>();
    private final Context context;

    private TapRecordControl voiceRecorder;
    private HoldRecordControl recorderHelper;

    private final AudioRecorder audioHelper;

    /**
     * Comes from the recordDating XML attribute or from setRecordDating; only onRecordFinish reads
     * it.
     */
    private boolean recordDating = false;
    /**
     * Receives the hold control's gesture callbacks; it may be null, so every forward below checks
     * it.
     */
    private PageCallbacks hintListener;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.RecordView);
        recordDating = ta.getBoolean(ResourceIds.RecordView_recordDating, false);
        // The TypedArray is recycled once the one attribute has been read.
        ta.recycle();

        audioHelper = AudioRecorder.getInstance(this.context.getApplicationContext());
        initViews();
        loadButtonTexts();
    }

    /**
     * 收起输入键盘，并切换当前面板的显示和隐藏
     */
    private void toggleInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // When the panel is hidden, the keyboard is hidden and the panel shown 100 ms later;
        // otherwise the keyboard is hidden only if it was shown implicitly, and the panel is
        // hidden 100 ms later.
        if (RecordView.this.getVisibility() == View.GONE) {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            postDelayed(this::showView, 100);
        } else {
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            postDelayed(this::hideView, 100);
        }
    }


    private void initViews() {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.view_record, this);
        tabLayout = rootView.findViewById(ViewIds.tab_record);
        // Restyles the tab titles: 14sp in the selected colour, 12sp in the unselected colour;
        // reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new HNTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(HNTabLayout.Tab tab) {
                    selectTab(tab);
            }

            @Override
            public void onTabUnselected(HNTabLayout.Tab tab) {
                deselectTab(tab);
            }

            @Override
            public void onTabReselected(HNTabLayout.Tab tab) {

            }
        });
        viewPager = rootView.findViewById(ViewIds.vp_record);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new AutoFitPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Part of the inflated layout; onRecordReady gives it a source and shows it.
        recordPlayView = rootView.findViewById(ViewIds.record_play_view);
    }


    private void showView() {
        setVisibility(VISIBLE);
    }

    private void hideView() {
        setVisibility(GONE);
    }

    /**
     * A tap recording is handed to the play view for review; confirming there posts the finish
     * event.
     */
    private void onRecordReady(int duration, String path) {
        recordPlayView.setRecordSource(duration, path);
        recordPlayView.setVisibility(VISIBLE);
    }

    /**
     * 录音完成，发送事件，需要时上传到服务器
     */
    private void onRecordFinish(int duration, String path) {
        EventBus.getDefault().post(new EventOnRecordFinish(duration, path));
        // The event is always posted; the upload happens only when recordDating is true.
        if (recordDating) {
            //上传录音文件
            uploadRecord(path);
        }
    }

    /**
     * ACTION_DOWN hides the panel at once and ACTION_UP calls this view's performClick; returning
     * false leaves the touched view to handle the event as well.
     */
    private boolean onHideTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        return false;
    }

    private void onRecordClick(View v) {
        toggleInputMethod();
    }

    /**
     * 上传录音
     */
    private void uploadVoice(byte[] record, String recordPath) {
        // The second argument is the user id that uploadRecord passes in; when it is empty nothing
        // is uploaded.
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }

        UploadManager uploadManager = new UploadManager(context);
        // Success and failure are only logged; there is no retry and no callback to the caller.
        uploadManager.uploadDatingAuthAudio(recordPath, record, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp data) {
                Logger.v(TAG + ", post voice recommend  success");
            }

            @Override
            public void onFail(ApiError api) {
                Logger.i(TAG + ", uploadDatingRecord failed, errCode:" + api.getErrCode() + "  errMsg:" + api.getErrMsg());
            }
        });
    }

    /**
     * 选中Tab时的文字颜色控制
     */
    private void selectTab(HNTabLayout.Tab tab) {

        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        // A holder is built on each call and needs the tab's custom view to contain tv_tab_title.
        TabTitleHolder holder = new TabTitleHolder(tab.getCustomView());
        holder.titleView.setTextSize(14);
        holder.titleView.setTextColor(DrawableUtils.getColor(context, ColorRes2.tab_text_selected));
    }

    /**
     * 未选中Tab时的文字颜色控制
     */
    private void deselectTab(HNTabLayout.Tab tab) {

        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TabTitleHolder holder = new TabTitleHolder(tab.getCustomView());
        holder.titleView.setTextSize(12);
        holder.titleView.setTextColor(DrawableUtils.getColor(context, ColorRes2.tab_text_unselected));
    }

    static class TabTitleHolder {
        private final TextView titleView;

        TabTitleHolder(View itemView) {
            this.titleView = itemView.findViewById(ViewIds.tv_tab_title);
        }
    }

    private void loadButtonTexts() {
        String json = LanguageStorage.getMultiLanguageJson(context);
        MultiLanguageTextResp multiLanguageTextResp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp textSiteConfig = multiLanguageTextResp == null ? null : multiLanguageTextResp.getSiteConfig();
        if (textSiteConfig == null) {
            return;
        }

        // When called from the constructor tabItems is still empty, so this returns early; only
        // the call from init replaces the resource titles with server texts.
        String[] titles = new String[2];
        titles[0] = textSiteConfig.getTextRecord() == null ? "" : textSiteConfig.getTextRecord();
        titles[1] = textSiteConfig.getTextTap() == null ? "" : textSiteConfig.getTextTap();
        if (tabItems.isEmpty()) {
            return;
        }
        if (tabItems.get(0) != null) {
            tabItems.get(0).setTitle(titles[0]);
        }
        // The second title is applied only when a second page exists.
        if (tabItems.size() >= 2 && tabItems.get(1) != null) {
            tabItems.get(1).setTitle(titles[1]);
        }
        // Sets the items again so the adapter picks up the new titles.
        pagerAdapter.setItems(tabItems);
    }

    private void uploadRecord(String recordPath) {
        byte[] record = FileUtils.readFileBytes(recordPath);
        // If the file cannot be read, nothing is uploaded; the finish event has already been
        // posted.
        if (record == null) {
            return;
        }
        // The user id delivered to the callback becomes the second argument of uploadVoice.
        UserSessionManager.getInstance().fetchUserId((id) -> uploadVoice(record, id));
    }

    /**
     * 初始化录音控件
     */
    public void init(Activity context) {
        if (context == null) {
            // With a null activity no controls or pages are created, so release, which uses both
            // controls, must not be called.
            return;
        }
        voiceRecorder = new TapRecordControl(context);
        voiceRecorder.setListener(this::onRecordReady);

        recorderHelper = new HoldRecordControl(context);
        recorderHelper.setListener(this::onRecordFinish);
        // Forwards to hintListener when each callback fires, so setShowRecordHintListener works
        // whether it is called before or after init.
        recorderHelper.setGestureListener(new PageCallbacks() {
            @Override
            public void onLoadStart() {
                if (hintListener != null) {
                    hintListener.onLoadStart();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (hintListener != null) {
                    hintListener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed() {
                if (hintListener != null) {
                    hintListener.onLoadFailed();
                }
            }

            @Override
            public void onLoadFinish() {
                if (hintListener != null) {
                    hintListener.onLoadFinish();
                }
            }
        });

        // The string array must have at least two entries, one for each page title.
        String[] titles = context.getResources().getStringArray(ArrayRes.record_tab_titles);
        tabItems.clear();
        tabItems.add(new TitledView(titles[0], recorderHelper.createView()));
        tabItems.add(new TitledView(titles[1], voiceRecorder.createView()));
        pagerAdapter.setItems(tabItems);
        // Runs before the tab views are built, so the server texts, if present, are the titles
        // copied into them below.
        loadButtonTexts();
        for (int i = 0; i < tabItems.size(); i++) {
            // 获取每个Tab标签View的引用
            View item = View.inflate(this.context, LayoutIds.item_record_tab, null);
            // Tab i corresponds to tabItems entry i; a missing tab ends init early, which also
            // skips the spacing and the setCurrentItem(0) call below.
            HNTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(item);
            TabTitleHolder holder = new TabTitleHolder(item);
            holder.titleView.setText(tabItems.get(i).getTitle());

            // Gives the first tab the selected style, matching setCurrentItem(0) below.
            if (i == 0) {
                selectTab(tab);
            }
        }

        // 20dp spacing converted to pixels.
        tabLayout.setTabSpacing(DensityUtil.dpToPx(this.context, 20), false);
        viewPager.setCurrentItem(0);
    }

    /**
     * 设置 隐藏 当前面板关闭按钮
     */
    public void setHideToggle(View closeRecordView) {
        // Uses a touch listener, so the panel hides on ACTION_DOWN rather than on click; see
        // onHideTouch.
        closeRecordView.setOnTouchListener(this::onHideTouch);
    }

    /**
     * 设置ViewPager是否禁止滑动
     */
    public void setPagerSlide(boolean disableSwipe) {
        viewPager.setIsPageNoSlide(disableSwipe);
    }

    public void setRecordDating(boolean recordDating) {
        this.recordDating = recordDating;
    }

    /**
     * 设置录音按钮
     */
    public void setRecordView(View recordButton) {
        if (recordButton == null) {
            return;
        }
        recordButton.setOnClickListener(this::onRecordClick);
    }

    public void setShowRecordHintListener(PageCallbacks hintListener) {
        this.hintListener = hintListener;
    }

    /**
     * 释放
     */
    public void release() {
        // Deletes the recorder's file, resets both controls and stops the play view's ticker; both
        // controls must have been created by init first.
        audioHelper.deleteRecord();
        voiceRecorder.reset();
        recorderHelper.reset();
        recordPlayView.resetRecord();
    }

}
