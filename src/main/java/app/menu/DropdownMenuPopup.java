/*
 * A popup menu anchored to a view, made of a shadowed list of menu items with a pointer arrow. The
 * constructor inflates the layout and wires up the list adapter. showMenu positions the arrow and
 * shadow, picks a white or black theme and fills in the items; showAt then displays the popup. A
 * tapped item is passed to LinkHandler along with the fragment from setFragment, so setFragment
 * should be called before any item can be clicked.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeSearchDropdownMenuAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.common.LinkHandler;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;

public class DropdownMenuPopup extends PopupWindow {
    private Context context;

    private BaseFragment fragment;

    private BaseActivity activity;

    private ImageView arrowImage;
    private RecyclerView menuList;
    private ShadowLayout shadowLayout;

    private CHomeSearchDropdownMenuAdapter adapter;

    public DropdownMenuPopup(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, LayoutIds.DROPDOWN_MENU_LAYOUT, null);
        this.setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // The width is fixed at 125dp, converted to pixels for the current density.
        setWidth(DensityUtil.dp2px(context, 125.0F));
        menuList = view.findViewById(ViewIds.MENU_RECYCLER);
        menuList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new CHomeSearchDropdownMenuAdapter(context);
        menuList.setAdapter(adapter);
        // Clicks are routed through onMenuItemClick, which ignores null items and uses the
        // fragment field as it stands at click time.
        adapter.setOnItemClickListener((position, holderId, item) -> {
            onMenuItemClick(position, holderId, item);
        });
        shadowLayout = view.findViewById(ViewIds.SHADOW_LAYOUT);
        arrowImage = view.findViewById(ViewIds.ARROW_IMAGE);
    }

    private void onMenuItemClick(int position, int holderId, CustomHomeDropdownMenuResp.MenuItem item) {
        if (item == null) {
            return;
        }
        LinkHandler.handleFragmentHomeLink(fragment, item.getLinkInfo(), item.getLink());
    }

    public void showMenu(CustomHomeDropdownMenuResp dropdownMenuResp) {
        if (dropdownMenuResp == null) {
            return;
        }
        // With these constants, in dp before pixel rounding, the arrow's end margin is 10 + 10 =
        // 20. Since 10 − 2 = 8 is at least 6, the arrow gets a top margin of 8 − 6 = 2 and the
        // shadow's margin is left alone. The else branch runs only if these numbers change.
        int arrowRightMargin = DensityUtil.dp2px(context, 10.0F);
        int shadowPadding = DensityUtil.dp2px(context, 2.0F);
        int contentPadding = DensityUtil.dp2px(context, 6.0F);
        ViewGroup.LayoutParams layoutParams;
        ViewGroup.MarginLayoutParams arrowLayoutParams = (ViewGroup.MarginLayoutParams)arrowImage.getLayoutParams();
        arrowLayoutParams.setMarginEnd(DensityUtil.dp2px(context, 10.0F) + arrowRightMargin);
        // Align the arrow with the shadow's top edge: move whichever view sits higher down
        if (arrowRightMargin - shadowPadding >= contentPadding) {
            arrowLayoutParams.topMargin = arrowRightMargin - shadowPadding - contentPadding;
        } else {
            layoutParams = shadowLayout.getLayoutParams();
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = contentPadding - (arrowRightMargin - shadowPadding);
            shadowLayout.setLayoutParams(layoutParams);
        }
        arrowImage.setLayoutParams(arrowLayoutParams);

        // isBgWhite drives three settings together: the adapter's dark-text flag, a white shadow
        // fill and a white arrow tint. Otherwise the fill and arrow are black and dark text is
        // off.
        adapter.setDarkText(dropdownMenuResp.isBgWhite());
        if (dropdownMenuResp.isBgWhite()) {
            shadowLayout.setShadow(1, Color.parseColor("#0F00041A"), Color.WHITE, 0f, shadowPadding, arrowRightMargin, DensityUtil.dp2px(context, 10.0F));

            arrowImage.setImageResource(DrawableRes2.ARROW_DOWN);
            DrawableUtils.setImageTintHex(arrowImage, "#ffffff");
        } else {
            shadowLayout.setShadow(1, Color.parseColor("#0F00041A"), Color.BLACK, 0f, shadowPadding, arrowRightMargin, DensityUtil.dp2px(context, 10.0F));
            arrowImage.setImageResource(DrawableRes2.ARROW_DOWN);
            DrawableUtils.setImageTintHex(arrowImage, "#000000");
        }
        // showMenu only prepares content; showAt must be called to put the popup on screen.
        adapter.setItems(dropdownMenuResp.getMenuItemList());
    }

    public void showAt(View view, int xOff, int yOff) {
        // Anchors below the view, with END|TOP gravity aligning the popup to the anchor's end side
        // before the xOff and yOff offsets apply.
        showAsDropDown(view, xOff, yOff, Gravity.END | Gravity.TOP);
    }

    public void setFragment(BaseFragment fragment) {
        // Stored for item clicks; until this is called, LinkHandler receives a null fragment.
        this.fragment = fragment;
        if (this.activity != null) {
            this.activity = (BaseActivity) fragment.getActivity();
        }
    }

    public void setArrowVisible(boolean visible) {
        // INVISIBLE keeps the arrow's space, so hiding it does not shift the shadowed list.
        arrowImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
