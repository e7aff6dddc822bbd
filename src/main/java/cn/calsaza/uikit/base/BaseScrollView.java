package cn.calsaza.uikit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.widget.HomeNestedScrollView;
import app.core.FragmentVisibilityListener;

/**
 * Base scroll view whose constructor runs readAttributes, prepare and initView in that order, all
 * before any subclass constructor body.
 */
public abstract class BaseScrollView extends HomeNestedScrollView implements FragmentVisibilityListener {
    public Context context;

    public BaseScrollView(@NonNull Context context) {
        this(context, null);
    }

    public BaseScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Overrides of these hooks run before subclass fields are initialized, so they must not
        // rely on those fields.
        readAttributes(attrs);
        initData();
        initView();
    }

    protected void readAttributes(AttributeSet attrs) {
    }

    /**
     * Reads what the view shows; runs in the constructor before initView.
     */
    public void initData() {
    }

    /**
     * Finds and sets up the child views; runs in the constructor.
     */
    public void initView() {
    }

    /**
     * Lets go of what the view holds (timers, players) when its page goes away.
     */
    public void release() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    /**
     * 寻ID
     */
    @SuppressWarnings("unchecked")
    protected final <E extends View> E findView(View view, int id) {
        if (view == null) {
            throw new NullPointerException("自定义view 不可为空");
        }

        return (E) view.findViewById(id);
    }
}
