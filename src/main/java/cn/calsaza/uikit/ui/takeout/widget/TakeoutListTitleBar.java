/*
 * A title bar with back, menu and address controls. Each control forwards a tap to one
 * TitleBarClickListener after a repeat-tap check. initView inflates the layout and wires the three
 * click handlers. setLocAddress writes the address text, shortened when it is long.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import res.LayoutRes;

/**
 * 外卖列表标题栏
 */
public class TakeoutListTitleBar extends BaseView {

    private ImageView backButton;
    private TextView menuTextView;
    private TitleBarClickListener clickListener;
    private TextView addressTextView;

    public TakeoutListTitleBar(@NonNull Context context) {
        super(context);
    }

    public TakeoutListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutListTitleBar(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    /**
     * Each of the three handlers passes its own view to CommonUtil.isFastDoubleClick before
     * notifying the listener. A tap is dropped when no listener is set.
     */
    private void onBackClicked(View view){
        if (CommonUtil.isFastDoubleClick(backButton)){
            return;
        }
        if (clickListener != null){
            clickListener.onBackClick();
        }
    }

    private void onMenuClicked(View view){
        if (CommonUtil.isFastDoubleClick(menuTextView)){
            return;
        }
        if (clickListener != null){
            clickListener.onMenuClick();
        }
    }

    private void onAddressClicked(View view){
        if (CommonUtil.isFastDoubleClick(addressTextView)){
            return;
        }
        if (clickListener != null){
            clickListener.onAddressClick();
        }
    }

    /**
     * Handlers are attached as the views are found. The listener is read only at click time, so
     * setOnClickTitleBarListener may be called before or after this.
     */
    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.layout_takeout_list_title_bar, this);
        backButton = findView(view, IdRes.iv_back);
        backButton.setOnClickListener(this::onBackClicked);
        menuTextView = findView(view, IdRes.tv_menu);
        menuTextView.setOnClickListener(this::onMenuClicked);
        addressTextView = findView(view, IdRes.tv_address);
        addressTextView.setOnClickListener(this::onAddressClicked);
    }

    /**
     * Addresses longer than 9 characters are cut to their first 8 plus "...". A 12-character
     * address shows 8 characters and the ellipsis, while one of exactly 9 characters is shown
     * whole. Before initView the address view is null and the call does nothing.
     */
    public void setLocAddress(String address){
        if (addressTextView != null){
            if (address.length() > 9){
                StringBuilder loc = new StringBuilder();
                loc.append(address.substring(0, 8)).append("...");
                addressTextView.setText(loc.toString());
            }else{
                addressTextView.setText(address);
            }

        }
    }

    /**
     * All three callbacks take no arguments, and setting a listener is optional.
     */
    public interface TitleBarClickListener{
        void onBackClick();
        void onMenuClick();
        void onAddressClick();
    }

    public void setOnClickTitleBarListener(TitleBarClickListener listener){
        this.clickListener = listener;
    }
}
