/*
 * Shows a centred confirmation dialog that previews a friend card: avatar, name and user id, plus
 * a line naming the current user. Send passes the friend's id, name and avatar and the stored
 * relative position to KumanMsgKit.sendFriendCard, then closes. newInstance packs the three inputs
 * into the arguments bundle. onCreate reads them back into fields and keeps the host activity.
 * onCreateDialog then inflates the layout, binds it from those fields and sizes the window, so it
 * relies on onCreate having run first.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.uikit.model.ChatFriendInfo;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class SendFriendDialogFragment extends DialogFragment {

    /**
     * Taken from getActivity in onCreate. It is used for avatar loading and for the dp-to-pixel
     * width conversion.
     */
    private Context activity;

    private ChatFriendInfo friendInfo;
    /**
     * Passed unchanged to sendFriendCard. It becomes 0 when the fragment has no arguments.
     */
    private int relativePosition;
    private String currentUserName;

    /**
     * Each friend field falls back to an empty string when friendInfo is null, so the dialog still
     * builds and shows blanks rather than failing.
     */
    private void bindViews(View view) {
        ((TextView) view.findViewById(ViewIds.tvCurrentUserName)).setText(getString(StringRes2.friend_cards_text_from, currentUserName));
        ImageView ivAvatar = view.findViewById(ViewIds.ivAvatar);
        // avatar_default_img is given as the default drawable to loadUrlCropped. An empty URL is
        // passed when there is no friend.
        GlideImageLoader.loadUrlCropped(activity, friendInfo == null ? "" : friendInfo.getAvatar(),
                56, 56, 22, DrawableRes2.avatar_default_img, ivAvatar);
        ((TextView) view.findViewById(ViewIds.tvName)).setText(friendInfo == null ? "" : friendInfo.getName());
        ((TextView) view.findViewById(ViewIds.tvUserId)).setText(getString(StringRes2.friend_cards_text_user_id, friendInfo == null ? "" : friendInfo.getUserId()));
        // Cancel only closes the dialog and sends nothing.
        view.findViewById(ViewIds.tvCancel).setOnClickListener(this::onCancelClick);
        view.findViewById(ViewIds.tvSend).setOnClickListener(this::onSendClick);
    }

    private void onCancelClick(View v) {
        // Closing with state loss allowed lets the dialog close even after the host has saved its
        // instance state, where a plain dismiss can throw.
        dismissAllowingStateLoss();
    }

    private void onSendClick(View v) {
        // With no friend, the card is still sent with empty id, name and avatar.
        KumanMsgKit.sendFriendCard(friendInfo == null ? "" : friendInfo.getUserId(),
                friendInfo == null ? "" : friendInfo.getName(),
                friendInfo == null ? "" : friendInfo.getAvatar(),
                relativePosition,
                false);
        dismissAllowingStateLoss();
    }

    /**
     * The bundle keys must match the ones read in onCreate. Because the data lives in the
     * arguments, it is restored when the fragment is recreated.
     */
    public static SendFriendDialogFragment newInstance(ChatFriendInfo chatFriend, String currentUserName, int currentRelativePosition) {
        SendFriendDialogFragment fragment = new SendFriendDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SendFriendDialogFragment.chatFriend", chatFriend);
        bundle.putString("SendFriendDialogFragment.currentUserName", currentUserName);
        bundle.putInt("SendFriendDialogFragment.currentRelativePosition", currentRelativePosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void applyWindowLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        // Without a window there are no layout attributes to change, so the default size is kept.
        if(null == window) return;

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The dialog is 250 dp wide, converted to pixels for the current screen; its height wraps
        // the content.
        int width = DensityUtil.dpToPx(activity, 250);
        wlp.width = width;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);     //set the attributes to window
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle arguments = getArguments();
        // With no arguments the defaults are a null friend, an empty user name and position 0.
        friendInfo = arguments == null ? null : arguments.getParcelable("SendFriendDialogFragment.chatFriend");
        currentUserName = arguments == null ? "" : arguments.getString("SendFriendDialogFragment.currentUserName", "");
        relativePosition = arguments == null ? 0 : arguments.getInt("SendFriendDialogFragment.currentRelativePosition");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Falls back to the base DialogFragment dialog when no activity is attached; otherwise the
        // MMDialog style is used.
        Dialog dialog = null;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.MMDialog);
        }
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup container = null;
        if (window != null) {
            // The decor view is only used to resolve the inflated root's layout params. Because
            // attachToRoot is false, setContentView does the actual attaching.
            container = (ViewGroup) window.getDecorView();
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(LayoutIds.kumanchat_dialog_fragment_chat_send_friend, container, false);
        bindViews(view);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The back key and taps outside the dialog also close it, without sending.
        dialog.setCanceledOnTouchOutside(true);
        // Runs after setContentView so the width and gravity apply to the dialog that is shown.
        applyWindowLayout(dialog);

        return dialog;
    }
}
