/*
 * Message-page title bar that inflates its layout in the constructor and wires three buttons. The
 * clean button is debounced and forwards to the CleanMessageListener. The search and friend-list
 * buttons need an owner fragment, are debounced, and then pass a callback to
 * UserSessionManager.isLoggedIn. That callback either sends the user to the fragment's login or
 * opens a page under the app config's user index URL. setTexts fills the title and the all-read
 * label from a site text config.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.message.MessageFragment;

public class MessageTitleBar extends FrameLayout {

    public interface CleanMessageListener{
        void onCleanMessage();
    }

    private TextView titleView;
    private TextView allReadView;
    private ViewGroup cleanView;
    private ImageView searchView;
    private ImageView friendListView;

    /**
     * Public, and also set through setPossessFragment. The click handlers check it for null, while
     * the login callbacks use it without a check.
     */
    public MessageFragment ownerFragment ;

    private CleanMessageListener cleanListener;

    private Context context;
    public MessageTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public MessageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        View root = View.inflate(this.context, LayoutIds.message_title_bar,this);

        this.titleView = root.findViewById(ViewIds.message_title);
        this.allReadView = root.findViewById(ViewIds.message_all_read);

        this.cleanView = root.findViewById(ViewIds.message_clean);
        this.cleanView.setOnClickListener(this::onCleanClick);

        this.searchView = root.findViewById(ViewIds.message_search);
        this.searchView.setOnClickListener(this::onSearchClick);

        this.friendListView = root.findViewById(ViewIds.message_friend_list);
        this.friendListView.setOnClickListener(this::onFriendListClick);
    }

    private void onCleanClick(View view) {
        if (CommonUtil.isFastDoubleClick(this.cleanView)) {
            return;
        }
        // Clicks are debounced even when no listener is set; without a listener they have no
        // effect.
        if (this.cleanListener != null){
            this.cleanListener.onCleanMessage();
        }
    }

    private void onSearchPermission(Boolean isLoggedIn) {
        // isLoggedIn arrives boxed, so the session manager must pass a non-null value; unboxing
        // null here would throw.
        if (!isLoggedIn){
            this.ownerFragment.login();
            return;
        }

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(this.context);
        if (appConfigModel != null){
            // The page is the config's user index followed by "/im/search_list.html"; without a
            // config nothing is opened after the login check passes.
            this.ownerFragment.openUrl(appConfigModel.getUserIndex() + "/im/search_list.html");
        }
    }

    private void onSearchClick(View view) {
        // Without an owner fragment the click is dropped before the debounce and the login check,
        // because both callbacks need the fragment.
        if (this.ownerFragment == null){
            return;
        }
        if (CommonUtil.isFastDoubleClick(this.searchView)){
            return;
        }
        UserSessionManager.getInstance().isLoggedIn(this::onSearchPermission);
    }

    private void onFriendListPermission(Boolean isLoggedIn) {
        if (!isLoggedIn){
            this.ownerFragment.login();
            return;
        }

        AppConfigModel appConfigModel = AppInfoUtils.getAppConfig(this.context);
        if (appConfigModel != null){
            // Same as the search path, but it opens "/im/f_list.html" under the user index.
            this.ownerFragment.openUrl(appConfigModel.getUserIndex() + "/im/f_list.html");
        }
    }

    private void onFriendListClick(View view) {
        if (this.ownerFragment == null){
            return;
        }
        if (CommonUtil.isFastDoubleClick(this.friendListView)){
            return;
        }
        UserSessionManager.getInstance().isLoggedIn(this::onFriendListPermission);
    }

    public void setTexts(TextSiteConfigResp textSiteConfigResp) {
        // A null config leaves the current title and all-read texts unchanged.
        if (textSiteConfigResp == null){
            return;
        }

        this.titleView.setText(textSiteConfigResp.getTextMessage());
        this.allReadView.setText(textSiteConfigResp.getTextAllRead());
    }

    public void setOnCleanMessageListener(CleanMessageListener listener) {
        this.cleanListener = listener;
    }

    public void setPossessFragment(MessageFragment fragment) {
        this.ownerFragment = fragment;
    }
}
