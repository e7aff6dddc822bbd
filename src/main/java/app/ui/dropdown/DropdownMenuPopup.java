/*
 * A popup window that lists menu links. The constructor builds a fixed 125 by 190 dp window
 * holding a list, a shadow box and an arrow image. bindData lays out the arrow and shadow, styles
 * them for a white or dark background and fills the list. showAt then drops the popup from an
 * anchor view. A tapped item opens its link through LinkHandler for the fragment last given to
 * setFragment, or null if none was given. In DIY home preview mode the activity shows a hint
 * instead.
 */
package app.ui.dropdown;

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

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.common.LinkHandler;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

public class DropdownMenuPopup extends PopupWindow {
    private Context context;

    private RecyclerView recyclerView;
    private CHomeSearchDropdownMenuAdapter adapter;

    private ShadowLayout shadowLayout;
    private ImageView arrowView;
    private BaseFragment fragment;
    private BaseActivity activity;

    public DropdownMenuPopup(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        View contentView = View.inflate(context, LayoutIds.dropdownMenuPopup , null);
        setContentView(contentView);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        int width = DensityUtil.dpToPx(context , 125.0F);
        int height = DensityUtil.dpToPx(context , 190.0F);

        setWidth(width);
        setHeight(height);

        recyclerView = contentView.findViewById(ViewIds.menuList);

        recyclerView.setLayoutManager(new LinearLayoutManager(context , RecyclerView.VERTICAL , false));
        adapter = new CHomeSearchDropdownMenuAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((int position, int type, CustomHomeDropdownMenuResp.MenuItem item) -> onMenuItemClick(context , position , type , item));

        shadowLayout = contentView.findViewById(ViewIds.shadowLayout);

        arrowView = contentView.findViewById(ViewIds.arrowImage);



    }

    private void onMenuItemClick(Context context , int position , int type, CustomHomeDropdownMenuResp.MenuItem item) {
        if(item==null){
            return;
        }
        // The hint path needs an activity, so when there is none the link is handled even in
        // preview mode.
        if(activity!=null&&AppInfoUtils.isDiyHomePreviewMode(context)){
            activity.showPreviewHint();
            return;
        }
        LinkHandler.handleFragmentHomeLink(fragment , item.getLinkInfo() , item.getLink());

    }

    public void bindData(CustomHomeDropdownMenuResp data) {
        // A null response leaves the popup's earlier layout, styling and items unchanged.
        if(data==null){
            return;
        }

        int shadowMaclayoutMargins = DensityUtil.dpToPx(context , 10.0F);
        int shadowDiffDp = DensityUtil.dpToPx(context , 2.0F);
        int shadowOffsetDp = DensityUtil.dpToPx(context , 6.0F);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();

        // The arrow's end margin is 10 dp plus the 10 dp shadow margin, 20 dp in all.
        mlp.setMarginEnd(DensityUtil.dpToPx(context , 10.0F) + shadowMaclayoutMargins);
        // Either push the arrow down or the shadow box down so that both line up
        int diff = shadowMaclayoutMargins - shadowDiffDp;
        // At density 1, diff is 10 - 2 = 8 against an offset of 6, so the arrow gets a top margin
        // of 2 and the shadow box is left as it is. If diff were smaller, the shadow box would
        // move down by offset - diff instead.
        if (diff >= shadowOffsetDp) {
            mlp.topMargin = diff - shadowOffsetDp;
        }else {
            int offset = shadowOffsetDp - diff;

            ViewGroup.MarginLayoutParams shadowLp = (ViewGroup.MarginLayoutParams) shadowLayout.getLayoutParams();
            shadowLp.topMargin = offset;
            shadowLayout.setLayoutParams(shadowLp);
        }

        // This is applied after both branches, so the end margin set above always takes effect.
        arrowView.setLayoutParams(mlp);

        // A white background gets dark text, a white shadow fill and a white-tinted arrow.
        // Otherwise the fill and the arrow tint are black.
        adapter.setDarkText(data.isBgWhite());
        if(data.isBgWhite()){
            shadowLayout.setShadow(1 , Color.parseColor("#0F00041A") , Color.WHITE , 0.0F , shadowDiffDp , shadowMaclayoutMargins , DensityUtil.dpToPx(context , 10.0F));
            arrowView.setImageResource(DrawableRes2.dropdownArrow);
            DrawableUtils.setImageTintHex(arrowView , "#ffffff");
        }else {
            shadowLayout.setShadow(1 , Color.parseColor("#0F00041A") , Color.BLACK , 0.0F , shadowDiffDp , shadowMaclayoutMargins , DensityUtil.dpToPx(context , 10.0F));
            arrowView.setImageResource(DrawableRes2.dropdownArrow);
            DrawableUtils.setImageTintHex(arrowView , "#000000");
        }

        adapter.setItems(data.getMenuItemList());
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        if(fragment!=null){
            // A null fragment leaves activity unchanged, so an activity from an earlier call is
            // kept.
            activity = (BaseActivity) fragment.getActivity();
        }
    }

    public void showAt(View asDrop , int x , int y) {
        // x and y offset the popup from the anchor's bottom, and Gravity.END aligns the popup's
        // end edge with the anchor's end.
        showAsDropDown(asDrop , x , y , Gravity.END);
    }

}
