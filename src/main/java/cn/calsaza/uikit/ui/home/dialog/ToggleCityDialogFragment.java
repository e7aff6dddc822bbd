/*
 * Shows a dialog naming a given city and asks whether to switch to it. On confirm, the city is
 * saved as current, written as JSON into the web cookie and cookie store, the cookies are synced,
 * and EventOnSelectCity is posted before the listener is told. The city travels in the arguments
 * bundle as a Parcelable and is read in onCreate; onCreateDialog then builds the window, binds the
 * views and applies site config text. The cancel button and a dialog cancel both report onCancel
 * to the listener.
 */
package cn.calsaza.uikit.ui.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.common.event.EventOnSelectCity;

import com.google.gson.Gson;

import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import org.greenrobot.eventbus.EventBus;

import app.util.CookieRealmHelper;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;
import app.util.WebCookieManager;

public class ToggleCityDialogFragment extends DialogFragment {

    private Context context;
    /**
     * Optional and set through setListener; every call is null-checked, so without one the buttons
     * only change state and dismiss.
     */
    private CityToggleListener listener;
    /**
     * Read from the arguments; an empty SiteCityResp is used when the fragment has no arguments.
     */
    private SiteCityResp locCity;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView switchCityText;
    private TextView toggleCityText;

    public interface CityToggleListener {
        void onConfirm();

        void onCancel();
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(ViewIds.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton = view.findViewById(ViewIds.tv_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
        TextView locCityText = view.findViewById(ViewIds.tv_city_name);
        // Shows the city's Chinese name directly, whatever the site config text is.
        locCityText.setText(locCity.getChineseName());
        switchCityText = view.findViewById(ViewIds.tv_title);
        toggleCityText = view.findViewById(ViewIds.tv_content);
    }

    /**
     * A plain dismiss does not go through onCancel, so the listener hears onCancel only once here.
     */
    private void onCancelClick(View v) {
        if(listener != null) {
            listener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if(listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        // The same JSON goes to the web cookie and to CookieRealmHelper before the sync, so the
        // cookies already carry the new city when the event is posted.
        SiteCityUtils.saveCurrentCity(context, locCity);
        String json = new Gson().toJson(locCity);
        WebCookieManager.updateSiteCityCookie(context, json);
        CookieRealmHelper.setCityJson(context, json);
        CookieRealmHelper.saveCookieWithCity(context, WebCookieManager.getWebCookie(), json);
        WebCookieManager.syncCookiesToDomain(context, null);
        // 通知切换城市事件
        EventBus.getDefault().post(new EventOnSelectCity(locCity, null));
        if(listener != null) {
            listener.onConfirm();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Stored as a Parcelable argument, so the city is kept if the system recreates the fragment.
     */
    public static ToggleCityDialogFragment newInstance(SiteCityResp city) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ToggleCityDialogFragment.mLocCity", city);
        ToggleCityDialogFragment dialogFragment = new ToggleCityDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void loadTextConfig() {
        TextSiteConfigResp result = LanguageStorage.getSiteConfig(context);
        if(result == null) {
            return;
        }
        confirmButton.setText(result.getTextConfirm());
        cancelButton.setText(result.getTextCancel());
        switchCityText.setText(result.getTextCheckCurrentCity());
        toggleCityText.setText(result.getTextToggleCity());
    }

    public void setListener(CityToggleListener l) {
        this.listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle data = getArguments();
        locCity = data == null ? new SiteCityResp() : (SiteCityResp) data.getParcelable("ToggleCityDialogFragment.mLocCity");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog result = activity == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.custom_dialog);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup parent = null;
        Window window = result.getWindow();
        if(window != null) {
            parent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.dimAmount = 0.57f;
            // With centre gravity, a negative y offset of 60 (converted by DensityUtil.toPx) moves
            // the window above the screen centre.
            attributes.y = DensityUtil.toPx(context, -60.0F);
            attributes.windowAnimations = StyleIds.toggle_city_dialog_anim;
            window.setAttributes(attributes);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(LayoutIds.dialog_toggle_city, parent, false);
        // Views are bound first because loadTextConfig writes into them.
        bindViews(rootView);
        loadTextConfig();
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // reaches onCancel.
        result.setCanceledOnTouchOutside(false);
        result.setContentView(rootView);
        return result;
    }
}
