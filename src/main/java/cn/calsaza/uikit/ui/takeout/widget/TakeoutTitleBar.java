/*
 * Builds the takeout title bar from an inflated layout and forwards three user actions to one
 * OnClickTitleBarListener set from outside: a back tap, a location tap and a toggle of the more
 * checkbox. initView connects each child view to a private handler. Each handler checks that a
 * listener is set before calling it, so actions are dropped while no listener is set. The public
 * setters restyle, fade or hide the children in place. moreVisible is the only state shared
 * between setters, and it keeps the message tag hidden while the more control is hidden.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import res.ColorRes2;
import app.resource.DrawableRes2;
import res.IdRes;
import app.resource2.LayoutRes2;

import app.util.DrawableUtils;

/**
 * Title bar for the takeout screens. Its child views exist only after initView() has inflated the
 * layout; until then the setters other than setLocAddress would throw on null fields.
 */
public class TakeoutTitleBar extends BaseView {
    private TextView titleView;
    private OnClickTitleBarListener clickListener;
    private TextView locationView;
    private ImageView msgTagView;
    private ImageView backButton;
    private CheckBox moreCheckBox;
    /**
     * Starts as true, so setMsgTagVisible can show the tag before setMoreVisible is ever called.
     */
    private boolean moreVisible = true;

    public TakeoutTitleBar(@NonNull Context context) {
        super(context);
    }

    public TakeoutTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        // Nothing to do here
    }

    @Override
    public void initView() {
        // The layout is inflated with this view as its root, so its children are attached under
        // the title bar and the lookups below search the returned root.
        View rootView = inflate(context, LayoutRes2.V0_TAKEOUT_TITLE_BAR, this);//子布局
        backButton = findView(rootView, IdRes.TITLE_LEFT_IMG);
        backButton.setOnClickListener(this::onBackClick);

        titleView = findView(rootView, IdRes.TITLE_DESC);
        titleView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));

        locationView = findView(rootView, IdRes.TITLE_TEXT_MSG);
        locationView.setOnClickListener(this::onLocationClick);

        msgTagView = findView(rootView, IdRes.SHOP_TAG_IMG);

        moreCheckBox = findView(rootView, IdRes.MORE_OPERATION);
        moreCheckBox.setOnCheckedChangeListener(this::onMoreCheckChanged);
    }

    /**
     * Only input longer than 10 characters is cut, down to its first 9 characters plus an
     * ellipsis. A 12-character address shows as 9 characters and "...", while one of exactly 10 is
     * shown whole. A call made before initView does nothing because locationView is still null.
     * The address must not be null, since its length is read first.
     */
    public void setLocAddress(String address) {
        if (locationView != null) {
            if (address.length() > 10) {
                locationView.setText(address.substring(0, 9) + "...");
            } else {
                locationView.setText(address);
            }
        }
    }
    /**
     * The fast-double-click check runs before the listener lookup, so a rapid second tap on the
     * back button is dropped even when a listener is set.
     */
    private void onBackClick(View view) {
        if (CommonUtil.isFastDoubleClick(backButton)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onBackClicked();
        }
    }

    private void onLocationClick(View view) {
        if (CommonUtil.isFastDoubleClick(locationView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onLocationClicked();
        }
    }

    /**
     * Unlike the two click handlers, this one has no double-click filter. It also fires when
     * setMoreChecked changes the state from code, because CompoundButton notifies its listener on
     * any change of checked state.
     */
    private void onMoreCheckChanged(CompoundButton button, boolean checked) {
        if (clickListener != null) {
            clickListener.onMoreToggled(checked);
        }
    }

    public void setOnClickTitleBarListener(OnClickTitleBarListener listener) {
        clickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * At an alpha of 0 or below, both views are set to GONE and leave the layout instead of
     * staying as invisible space. Any positive alpha makes them visible again, so 0.5 shows them
     * half transparent.
     */
    public void setTitleAndLocAlpha(float alpha) {
        this.titleView.setAlpha(alpha);
        this.locationView.setAlpha(alpha);
        if (alpha <= 0) {
            this.titleView.setVisibility(View.GONE);
            this.locationView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.locationView.setVisibility(View.VISIBLE);
        }
    }

    public void setMsgTagAlpha(float alpha) {
        this.msgTagView.setAlpha(alpha);
    }

    /**
     * The more-icon drawable, the back icon and the text colour of the title and location all
     * switch together, each resource chosen by the same white flag.
     */
    public void setWhiteStyle(boolean white) {
        moreCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(white ? DrawableUtils.getDrawable(context, DrawableRes2.IC_RIGHT_ARROW_WHITE) : DrawableUtils.getDrawable(context, DrawableRes2.mr_arrow_down), null, null, null);
        backButton.setImageResource(white ? DrawableRes2.ic_returnwhite : DrawableRes2.icon_return);
        titleView.setTextColor(DrawableUtils.getColor(context, white ? ColorRes2.theme_black2 : ColorRes2.white));
        locationView.setTextColor(DrawableUtils.getColor(context, white ? ColorRes2.theme_black2 : ColorRes2.white));
    }

    /**
     * INVISIBLE keeps the button's space in the layout. Disabling it and clearing clickable means
     * it also stops taking taps.
     */
    public void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
        backButton.setEnabled(false);
        backButton.setClickable(false);
    }

    /**
     * The flag is stored before the checkbox changes so that later setMsgTagVisible calls see it.
     * Hiding uses INVISIBLE, which keeps the checkbox's space in the layout.
     */
    public void setMoreVisible(boolean visible) {
        moreVisible = visible;
        if (visible) {
            moreCheckBox.setEnabled(true);
            moreCheckBox.setVisibility(View.VISIBLE);
        } else {
            moreCheckBox.setEnabled(false);
            moreCheckBox.setVisibility(View.INVISIBLE);
        }
    }

    public void setMoreChecked(boolean checked) {
        if (checked) {
            moreCheckBox.setChecked(true);
        } else {
            moreCheckBox.setChecked(false);
        }
    }

    /**
     * The tag is shown only when both visible and moreVisible are true. While the more control is
     * hidden, the tag is forced to GONE whatever is passed.
     */
    public void setMsgTagVisible(boolean visible) {
        if (moreVisible) {
            msgTagView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            msgTagView.setVisibility(View.GONE);
        }
    }


    /**
     * onMoreToggled receives the new checked state of the more checkbox, not a click.
     */
    public interface OnClickTitleBarListener {
        void onBackClicked();

        void onMoreToggled(boolean selected);

        void onLocationClicked();
    }
}
