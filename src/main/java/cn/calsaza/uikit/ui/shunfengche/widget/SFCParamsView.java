/*
 * Filter bar with a three-column grid of car types and a sort label; picks from the grid or from
 * the sort dialog are forwarded to OnSelectTypeListener. setSelection sets passenger mode, the
 * selected car type and the current sort. setAttachFragment must be called before the sort label
 * can open its dialog, which is added to that fragment's child fragment manager.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.shunfengche.adapter.PullDownCarTypeAdapter;
import cn.calsaza.uikit.ui.shunfengche.dialog.SFCSortDialogFragment;

import app.res.ResId;
import app.resource2.LayoutRes2;

public class SFCParamsView extends FrameLayout {
    private Context context;
    private RecyclerView carTypeList;
    private TextView sortText;
    private SFCHomeClientFactory.SFCSort sort;
    private PullDownCarTypeAdapter carTypeAdapter;
    private BaseFragment attachFragment;
    /**
     * Passenger mode, true until setSelection changes it; it is passed to each new sort dialog
     * and, through setPassengerMode, to the adapter.
     */
    private boolean enabled = true;
    /**
     * Latest dialog shown; onSortSelected dismisses it.
     */
    private SFCSortDialogFragment sortDialog;

    private OnSelectTypeListener selectTypeListener;

    public SFCParamsView(@NonNull Context context) {
        this(context, null);
    }

    public SFCParamsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCParamsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(LayoutRes2.sfcParamsView, this);
        carTypeList = root.findViewById(ResId.carTypeList);
        carTypeList.setLayoutManager(new GridLayoutManager(context, 3));
        // Field initializers run before this, so the adapter always starts with enabled true.
        carTypeAdapter = new PullDownCarTypeAdapter(context, enabled);
        carTypeList.setAdapter(carTypeAdapter);
        carTypeAdapter.setListener(this::onCarTypeSelected);

        sortText = root.findViewById(ResId.sortText);

        sortText.setOnClickListener(this::showSortDialog);
    }

    /**
     * Only the car type is forwarded; value and index are not used.
     */
    private void onCarTypeSelected(int value, int index, SFCHomeClientFactory.CarType carType) {
        if (null != selectTypeListener) {
            selectTypeListener.onSelectCarType(carType);
        }
    }

    /**
     * The label takes the text chosen in the dialog and the listener gets the sort value. The sort
     * field only changes in setSelection, so the next dialog opens with the sort last passed
     * there.
     */
    private void onSortSelected(SFCHomeClientFactory.SFCSort sort, String value) {
        setSelectedSort(value);
        if (null != selectTypeListener) {
            selectTypeListener.onSelectSort(sort);
        }
        sortDialog.dismissAllowingStateLoss();
    }

    private void showSortDialog(View view) {
        // Without an attached fragment a click does nothing.
        if (null == attachFragment) return;
        // A new dialog is built on every click, given the current passenger mode and sort.
        sortDialog = SFCSortDialogFragment.newInstance(enabled, sort);
        sortDialog.setListener(this::onSortSelected);
        // The dialog is added with an empty tag, and state loss is allowed so committing after the
        // fragment's state is saved does not throw.
        attachFragment
                .getChildFragmentManager()
                .beginTransaction()
                .add(sortDialog, "")
                .commitAllowingStateLoss();
    }

    public void setSiteConfig(TextSiteConfigResp siteConfigResp) {
        // A null config is ignored.
        if (null == siteConfigResp) return;
        carTypeAdapter.updateTexts(siteConfigResp);
    }

    /**
     * Sets the label text directly, then updates the adapter's mode before selecting the car type.
     */
    public void setSelection(boolean isPassenger, SFCHomeClientFactory.CarType carType, SFCHomeClientFactory.SFCSort sort, String sortText) {
        this.enabled = isPassenger;
        this.sort = sort;
        this.sortText.setText(sortText);
        carTypeAdapter.setPassengerMode(isPassenger);
        carTypeAdapter.selectType(carType);
    }

    public void setAttachFragment(BaseFragment fragment) {
        attachFragment = fragment;
    }

    public void setOnSelectTypeListener(OnSelectTypeListener listener) {
        selectTypeListener = listener;
    }

    public void setSelectedSort(String sort) {
        // Changes only the label; the listener is not notified.
        if (null != sortText)
            sortText.setText(sort);
    }

    public interface OnSelectTypeListener {
        void onSelectSort(SFCHomeClientFactory.SFCSort sort);
        void onSelectCarType(SFCHomeClientFactory.CarType type);
    }
}
