/*
 * Abstract base for the native screens. It plugs the swipe-back helper into the activity
 * lifecycle, pins the font scale to 1, and gives every screen a transparent status bar when its
 * content view is set. The helper is created in onCreate and attached in onPostCreate.
 * findViewById, getSwipeBackLayout and setContentView all depend on it, so subclasses must call
 * super.onCreate before setting content. Activity results reach the share SDK only after the
 * privacy prompt has been shown.
 */
package cn.calsaza.nativeui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import cn.calsaza.business.model.AppInfoModel;

import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import app.keyboard.KeyboardUtils;

import app.util.AppInfoUtils;

/**
 * 原生界面的基类
 */
public abstract class HNBaseActivity extends FragmentActivity implements SwipeBackActivityBase{

    private final String tag = HNBaseActivity.class.getSimpleName();

    private SwipeBackActivityHelper swipeBackHelper;

    private AppInfoModel appInfoModel = AppInfoModel.INSTANCE;

    /**
     * Points at the same map held by the AppInfoModel singleton, so every screen reads and writes
     * shared app info.
     */
    protected Map<String, Object> infos = appInfoModel.infos;

    /**
     * 沉侵式透明状态栏
     * @param activity
     */
    public void setTranslucentStatusBar(Activity activity) {
        int SDKVersion = Build.VERSION.SDK_INT;
        // The window is first laid out behind the status bar and given a transparent bar color. On
        // M and above the icons turn dark, on N and above the system's semi-transparent overlay is
        // cleared through reflection (failures are only printed), and below N the translucent flag
        // is added back.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = activity.getWindow();
        View view = window.getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        if(SDKVersion >= Build.VERSION_CODES.M) {
            // This call replaces the visibility flags set above with light-status-bar plus
            // fullscreen layout, so the icons draw dark on the transparent bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if(SDKVersion >= Build.VERSION_CODES.N) {
            Window win = getWindow();
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(win.getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }else { // 版本小于24
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the activity's own hierarchy are looked up through the swipe-back
        // helper.
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res==null ? null : res.getConfiguration();
        // The configuration is changed in place and pushed back, so text keeps its default size
        // whatever font scale the system sets.
        if (config != null && config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Throws if called before onCreate has created the helper.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share SDK only once the privacy flag is set.
        if (AppInfoUtils.isPrivacyShown(getApplicationContext())) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onPostCreate, setContentView and findViewById use it.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is turned translucent first, so the screen underneath shows while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The status bar is styled and the swipe listener attached only after the layout is set,
        // so every subclass layout gets both.
        super.setContentView(layoutResID);
        setTranslucentStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // 滑动返回开始自动归位时收起键盘
                if(state == SwipeBackLayout.STATE_SETTLING)
                    KeyboardUtils.hideKeyboard(HNBaseActivity.this);
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

        });
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }


}
