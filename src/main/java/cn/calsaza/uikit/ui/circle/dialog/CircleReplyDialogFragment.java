/*
 * Shows a full-screen bottom dialog where the user types text for one target id, optionally
 * inserting emoji from a face panel that can be toggled. newInstance puts the mode flag and the id
 * in the Bundle, and onCreate reads them back. onCreateDialog inflates the layout and
 * attachRootView wires the views. Sending, by button or keyboard action, goes through sendText,
 * which asks the session manager whether the user is logged in and then either calls one of two
 * request methods or opens sign-in. The face toggle and the input field share focus and keyboard
 * state, so opening one closes the other.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiError;
import app.callback.ResultCallback;
import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;
import emoji.FaceEmoji;
import app.keyboard.KeyboardUtils;
import app.data.remote.CommunityVideoApi;
import app.res3.LayoutIds;
import res.ResString;
import app.resource.StyleIds;
import app.res.ids.ViewIds;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

/**
 * 描述信息： 评论or回复 窗口
 */
public class CircleReplyDialogFragment extends BaseDialogFragment {

	/**
	 * Chooses the request in sendText: true goes to sendVideoReply, false to sendVideoComment. Set
	 * in onCreate from the arguments.
	 */
	private boolean isComment = true;
	private String targetId ;
	private Context context ;
	/**
	 * Created anew in each onResume rather than in onCreate.
	 */
	private CommunityVideoApi commentService ;
	private FaceEditText editText ;
	private FaceView faceView ;
	/**
	 * Read once in onCreate and shown by both success callbacks.
	 */
	private String successMessage;


	/**
	 * Runs after the CheckBox has already flipped its checked state, because CompoundButton
	 * toggles before it calls the click listener. So checked means the face panel is now opening
	 * and the keyboard has to go.
	 */
	private void onCheckBoxClicked(CheckBox faceToggle, View v) {
		if (faceToggle.isChecked()) {
			// 隐藏软键盘
			hideKeyboard();

		} else {
			// 显示软键盘
			showKeyboard();
		}
	}

	/**
	 * Panel visibility follows the checked state alone; both a toggle tap and onEditClick change
	 * it through this listener.
	 */
	private void onFaceToggleChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			faceView.setVisibility(View.VISIBLE);
		} else {
			faceView.setVisibility(View.GONE);
		}
	}


	private void onEditClick(CheckBox faceToggle, View v) {
		// Unchecking fires onFaceToggleChanged, which hides the face panel before the keyboard
		// appears; no change event fires when the box is already unchecked.
		faceToggle.setChecked(false);
		//设置输入框可获取焦点
		editText.setFocusableInTouchMode(true);

		editText.setFocusable(true);

		//获取焦点 光标出现
		editText.requestFocus();

		editText.findFocus();
		showKeyboard();
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Sends only for editor action id 4 with non-empty text. Returning false in every case
		// leaves the event unconsumed, so the default editor handling still runs.
		if (4 == (actionId) && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
			sendText(targetId, editText.getText().toString());
			hideKeyboard();
			dismissAllowingStateLoss();
		}

		return false;
	}

	private void onSendClick(TextView sendView,View v) {
		// Drops a tap that comes too soon after the previous one on the same view, so a double tap
		// cannot post twice.
		if (CommonUtil.isFastDoubleClick(sendView)) {
			return;
		}
		// Empty text is ignored and the dialog stays open; whitespace-only text has non-zero
		// length and is sent.
		if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
			sendText(targetId, editText.getText().toString());
			hideKeyboard();
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Takes the target id, the typed text and the login result. When logged in, it posts through
	 * getCommentInfo and shows a toast: the server message on failure (empty if the error is null)
	 * or successMessage on success. When not logged in, it opens sign-in instead.
	 */
	private void sendVideoReply(String text, String string, Boolean tag) {
		if (tag) {
			commentService.getCommentInfo(text, string, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
				@Override
				public void onFail(ApiError apiError) {
					editText.setFocusable(false);
					String message = null == apiError ? "" : apiError.getMessage() ;
					Toast.makeText(context,message ,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(CommunityVideoCommentResp communityVideoCommentResp) {
					editText.setFocusable(false);
					Toast.makeText(context, successMessage,Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			//打开登录页面
			navigateToSignIn();
		}
	}

	/**
	 * Same flow as sendVideoReply, but the post goes through getCommentDetail.
	 */
	private void sendVideoComment(String text, String string,Boolean tag) {
		if (tag) {
			commentService.getCommentDetail(text, string, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
				@Override
				public void onFail(ApiError apiError) {
					editText.setFocusable(false);
					String message = null == apiError ? "" : apiError.getMessage() ;
					Toast.makeText(context,message ,Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(CommunityVideoCommentResp communityVideoCommentResp) {
					editText.setFocusable(false);
					Toast.makeText(context, successMessage,Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			//打开登录页面
			navigateToSignIn();
		}
	}

	/**
	 * Arguments travel in the Bundle, so they survive recreation; onCreate reads them with the
	 * same two keys.
	 */
	public static CircleReplyDialogFragment newInstance(boolean isComment, String id) {
		Bundle args = new Bundle();
		args.putBoolean("CircleReplyDialogFragment.isComment", isComment);
		args.putString("CircleReplyDialogFragment.ID", id);
		CircleReplyDialogFragment fragment = new CircleReplyDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * The login check answers through a callback, so the request may start after this method
	 * returns. The text is already held in trim, which is why clearing the field at the end does
	 * not lose it.
	 */
	private void sendText(String targetId, String trim) {
		if (isComment) {
			UserSessionManager.getInstance().isLoggedIn((tag) -> {
				sendVideoReply(targetId, trim, tag);
			});
		} else {
			UserSessionManager.getInstance().isLoggedIn((tag) -> {
				sendVideoComment(targetId, trim, tag);
			});

		}

		//最后清空数据
		editText.setText("");

	}

	/**
	 * hideKeyboard makes the field unfocusable, so focusability has to be restored here before
	 * requesting focus.
	 */
	private void showKeyboard() {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		KeyboardUtils.showKeyboard(editText);
	}

	/**
	 * Dropping focusability stops the field from grabbing focus again until showKeyboard or
	 * onEditClick runs.
	 */
	private void hideKeyboard() {
		editText.clearFocus();
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		KeyboardUtils.hideViewKeyboard(editText);
	}

	private void onCloseClick(View rootView,View v) {
		KeyboardUtils.hideViewKeyboard(rootView);
		super.dismissAllowingStateLoss();
	}





	@Override
	protected void attachRootView(View views) {
		super.attachRootView(views);

		final View rootView = views;
		// The root layout fills the whole window, so a click that reaches it, such as a tap on the
		// area around the input, closes the dialog through onCloseClick.
		views.setOnClickListener(v -> onCloseClick(rootView,v));


		//表情开关
		CheckBox faceToggle = views.findViewById(ViewIds.faceToggle);
		faceToggle.setOnClickListener((v)->onCheckBoxClicked(faceToggle,v));

		faceToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onFaceToggleChanged(buttonView, isChecked));

		//表情
		faceView = views.findViewById(ViewIds.faceView);
		faceView.setFaceViewListener(new FaceView.FaceViewListener() {
			@Override
			public void onEmojiSelected(FaceEmoji emoji) {
				//处理输入框的事件
				if (null != editText && null != emoji) {
					editText.insertEmoji(emoji);
				}
			}

			// Sends a single key-down of the delete key to the field, which acts like pressing
			// backspace.
			@Override
			public void onDeleteClick() {
				// 处理输入框里面的删除事件
				editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}

			@Override
			public void onSend() {

			}
		});

		//输入框
		editText = views.findViewById(ViewIds.commentInput);
		AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
		// Uses an empty hint when no app config is stored.
		String hint = null == appConfig ? "" : appConfig.getDefaultCommentHint();
		editText.setHint(hint);
		editText.setOnClickListener((v)->onEditClick(faceToggle,v));

		// Keeps the input method out of its fullscreen extract editor, so the dialog's own field
		// stays visible, and labels the action key as send.
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEND);

		editText.setOnEditorActionListener( (v, actionId, event) -> onEditorAction(v, actionId, event));

		TextView sendView = views.findViewById(ViewIds.sendView);
		sendView.setOnClickListener((v)->onSendClick(sendView,v));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		successMessage = getString(ResString.commentSuccess);
		Bundle arguments = getArguments();
		// When arguments are missing, isComment is false and targetId is empty. When arguments
		// exist without the key, isComment defaults to true.
		isComment = (null != arguments && arguments.getBoolean("CircleReplyDialogFragment.isComment", true));
		targetId = (null != arguments) ? arguments.getString("CircleReplyDialogFragment.ID", ""):"";

	}

	private void initData() {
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
			// Full height lets the root view cover the screen, so taps outside the input area land
			// on its close listener.
			attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

			attributes.windowAnimations = StyleIds.SmallShareDialogFragmentAnimation;
			window.setAttributes(attributes);
		}
		// Inflating against the decor view with attachToRoot false resolves the layout params
		// without attaching the view; setContentView attaches it below.
		View shareView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogCircleReply, containerView, false);

		// bind events
		attachRootView(shareView);
		initData();
		dialog.setContentView(shareView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		commentService = new CommunityVideoApi(context);

	}


}
