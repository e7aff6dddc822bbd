package cn.calsaza.uikit.ui.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.uikit.databinding.DialogFragmentMinePublicAccountCodeBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

/**
 * Shows the site's public account (its QR image and name from the app config); a tap anywhere on
 * the content closes it.
 */
public class MinePublicAccountCodeDialogFragment extends DialogFragment {

    public static MinePublicAccountCodeDialogFragment newInstance() {
        return new MinePublicAccountCodeDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFragmentMinePublicAccountCodeBinding binding = DialogFragmentMinePublicAccountCodeBinding.inflate(inflater, container, false);
        Context context = requireContext();
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // Without a stored config the dialog still opens, with the placeholder and no name.
        String qrImage = config == null ? "" : config.getWechatQrImage();
        binding.captionText.setText(config == null ? "" : config.getWechatName());
        GlideImageLoader.loadUrl(context, qrImage, 0f, RoundedCornersTransformation.CornerType.ALL, 20,
                DrawableRes2.PLACEHOLDER, binding.qrCodeImage);
        binding.contentLayout.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
