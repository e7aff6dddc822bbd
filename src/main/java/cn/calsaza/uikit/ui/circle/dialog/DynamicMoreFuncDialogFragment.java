/*
 * Shows a bottom sheet with reward, report and cancel actions for one dynamic post. newInstance
 * stores the post and the reward flag in a shared ValueCache. onCreate takes them out and builds
 * two CommunityVideoInfoResp targets from the post. onCreateDialog then inflates the layout, wires
 * the buttons and replaces their labels with site texts. Reward and report clicks go to a
 * caller-supplied ActionListener; cancel only closes the dialog.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
import android.content.Context;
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

import app.common.ValueCache;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import app.res3.LayoutIds;
import app.resource.StyleIds;
import app.res.ids.ViewIds;
import app.util.LanguageStorage;

/**
 * 描述信息： 动态的更多操作窗口
 */
public class DynamicMoreFuncDialogFragment extends BaseDialogFragment {

	private TextView rewardView ;
	private TextView reportView;
	private TextView cancelView;

	/**
	 * Optional; when none is set, reward and report clicks do nothing.
	 */
	private ActionListener actionListener ;

	/**
	 * Both targets stay null when no post info was cached, and are then handed to the listener as
	 * null.
	 */
	private CommunityVideoInfoResp rewardTarget = null ;//被打赏的用户信息
	private CommunityVideoInfoResp reportTarget = null;//被举报的动态信息
	/**
	 * Assigned in onCreate, which runs before onCreateDialog, so attachRootView already sees the
	 * cached value.
	 */
	private boolean rewardEnabled; //是否开启了打赏功能
	/**
	 * Kept so onSaveInstanceState can write it back under the same key.
	 */
	private CircleDynamicInfoResp dynamicInfo;


	private void onRewardClick(View v) {
		if (null != actionListener) {
			//打赏
			actionListener.onReward(rewardTarget);
		}
	}

	private void onReportClick(View v) {
		if (null != actionListener) {
			actionListener.onReport(reportTarget);
		}
	}

	private void onCancelClick(View v) {
		//取消
		dismissAllowingStateLoss();
	}

	/**
	 * Arguments go through a shared ValueCache instead of a Bundle, so they live only in memory
	 * and do not survive the process being killed.
	 */
	public static DynamicMoreFuncDialogFragment newInstance(CircleDynamicInfoResp dynamicInfoResp, boolean isRewardOpen) {
		// The cache keys are fixed, so the cache holds the values of only one pending instance at
		// a time; each onCreate has to run before the next newInstance call.
		DynamicMoreFuncDialogFragment fragment  = new DynamicMoreFuncDialogFragment();

		ValueCache.getInstance().put("DynamicMoreFuncDialogFragment.dynamicInfo",dynamicInfoResp);
		ValueCache.getInstance().put("DynamicMoreFuncDialogFragment.isRewardOpen",isRewardOpen);
		return fragment;
	}


	/**
	 * 更新底部 按钮上的文案
	 */
	private void bindSiteTexts() {
		Context context = getContext();
		// With no site config the method returns early, and the buttons keep whatever text the
		// layout gives them.
		TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
		if (null == siteConfig) {
			return;
		}
		rewardView.setText(siteConfig.getTextRewards());
		reportView.setText(siteConfig.getTextReport());
		cancelView.setText(siteConfig.getTextCancel());
	}

	@Override
	protected void attachRootView(View views) {
		super.attachRootView(views);
		rewardView = views.findViewById(ViewIds.rewardView);
		// A hidden reward button gets no click listener.
		if(rewardEnabled) {
			rewardView.setVisibility(View.VISIBLE);
			rewardView.setOnClickListener((v)->onRewardClick(v));
		}else {
			rewardView.setVisibility(View.GONE);
		}

		reportView = views.findViewById(ViewIds.reportView);
		reportView.setOnClickListener(v -> onReportClick(v));
		cancelView = views.findViewById(ViewIds.cancelView);
		cancelView.setOnClickListener((v)-> onCancelClick(v));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The values are taken out of the cache; onSaveInstanceState puts them back so a
		// recreated dialog finds them again.
		CircleDynamicInfoResp dynamicInfoResp = (CircleDynamicInfoResp) ValueCache.getInstance().takeOrDefault("DynamicMoreFuncDialogFragment.dynamicInfo", null);
		dynamicInfo = dynamicInfoResp;
		// If the keys are absent, the post is null and the reward button is shown.
		rewardEnabled = (Boolean) ValueCache.getInstance().takeOrDefault("DynamicMoreFuncDialogFragment.isRewardOpen",true);
		if(null != dynamicInfoResp){
			// The reward target carries id, user id and name. The report target carries id, name
			// and content but no user id.
			rewardTarget = new CommunityVideoInfoResp();
			rewardTarget.setId(dynamicInfoResp.getId());
			rewardTarget.setUserId(dynamicInfoResp.getUserId());
			rewardTarget.setUsername(dynamicInfoResp.getUsername());
			reportTarget = new CommunityVideoInfoResp();
			reportTarget.setId(dynamicInfoResp.getId());
			reportTarget.setUsername(dynamicInfoResp.getUsername());
			reportTarget.setContent(dynamicInfoResp.getContent());
		}
	}





	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		ValueCache.getInstance().put("DynamicMoreFuncDialogFragment.dynamicInfo",dynamicInfo);
		ValueCache.getInstance().put("DynamicMoreFuncDialogFragment.isRewardOpen",rewardEnabled);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Window window;
		WindowManager.LayoutParams attributes;
		Dialog dialog;
		if (getActivity() == null) {
			dialog = super.onCreateDialog(savedInstanceState);
		} else {
			dialog = new Dialog(getActivity(), StyleIds.SmallShareDialogFragmentStyle);
		}
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = dialog.getWindow();
		ViewGroup containerView = null;

		if (window != null) {
			containerView = (ViewGroup) window.getDecorView();
			attributes = window.getAttributes();
			attributes.gravity = Gravity.BOTTOM;
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			// Bottom gravity with wrap-content height makes a sheet only as tall as its buttons.
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

			attributes.windowAnimations = StyleIds.BottomDialogFragmentAnimation;
			window.setAttributes(attributes);
		}
		View shareView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogDynamicMoreFunc, containerView, false);

		// bind events
		attachRootView(shareView);
		// Must follow attachRootView, which assigns the three TextViews written here.
		bindSiteTexts();
		dialog.setContentView(shareView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;


	}

	/**
	 * Must be set by the caller after newInstance; the listener is a plain field and is not
	 * restored when the fragment is recreated.
	 */
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Receives the prebuilt targets, either of which may be null.
	 */
	public interface ActionListener {
		void onReward(CommunityVideoInfoResp rewardTarget);

		void onReport(CommunityVideoInfoResp reportTarget);

	}
}
