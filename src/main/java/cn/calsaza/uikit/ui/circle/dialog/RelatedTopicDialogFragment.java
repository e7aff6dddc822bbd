/*
 * Shows a bottom sheet listing related topics page by page, loaded through one of two
 * CircleService calls chosen by type. onCreateDialog wires the views and starts the first load.
 * Each response passes through onPageLoaded, which stores the next page number and whether more
 * pages exist; bindTopics then either replaces or appends the adapter's list. Load-more on the
 * refresh layout asks for the next page while hasMore is true. Tapping a topic opens its url in
 * LoadActivity, and empty urls are ignored.
 */
package cn.calsaza.uikit.ui.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.callback.ResultCallback;
import cn.calsaza.nativeui.server.resp.CircleRelatedTopicResp;
import cn.calsaza.nativeui.server.resp.PageCircleRelatedTopicsResp;
import cn.calsaza.nativeui.server.resp.PageInfoResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.LoadActivity;
import cn.calsaza.uikit.ui.circle.adapter.CircleRelatedTopicAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import app.data.remote.CircleService;
import app.res3.LayoutIds;
import res.ResString;
import app.resource.StyleIds;
import app.res.ids.ViewIds;

/**
 * 描述信息： 参与的话题和大家都在聊的窗口
 */
public class RelatedTopicDialogFragment extends BaseDialogFragment {

	/**
	 * 1 selects createRelatedTopics; any other value, including the default 0, selects joinTopic.
	 */
	private int type;
	private CircleService topicService ;
	private Context context ;
	private RecyclerView recyclerView ;
	private SmartRefreshLayout refreshLayout;
	private ImageView closeView;
	private CircleRelatedTopicAdapter adapter;
	private String title ;
	/**
	 * The page to request next. It is set from the server's current page and advanced by one after
	 * each page that has more pages after it.
	 */
	private int page = 1;
	private boolean hasMore = false ;


	public static RelatedTopicDialogFragment newInstance(int type, String title) {
		Bundle args = new Bundle();
		RelatedTopicDialogFragment fragment = new RelatedTopicDialogFragment();
		args.putInt("InvolvedTopicDialogFragment.type",type);
		args.putString("InvolvedTopicDialogFragment.title",title);
		fragment.setArguments(args);
		return fragment;
	}



	private void openLoadPage(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		LoadActivity.openFromFragment(this,url);
	}

	/**
	 * 重新加载请求话题
	 */
	private void reloadTopics() {
		// Clears the no-more-data state, so load-more works again after an earlier last page.
		if(null != refreshLayout) {
			refreshLayout.setNoMoreData(false);
		}
		resetPaging();
		//请求话题
		requestTopics();
	}

	private void onCloseClick(View v) {
		//关闭窗口
		dismissAllowingStateLoss();
	}

	/**
	 * The page is left unchanged, so the next load-more retries the same page. A failure on page 1
	 * passes null as the replacement list; on later pages it appends null and keeps the rows
	 * already shown.
	 */
	private void onLoadFailed() {//加载失敗
		refreshLayout.finishLoadMore(false);
		if(page == 1) {
			bindTopics(true,null);
		}else {
			bindTopics(false ,null);
		}
	}

	private void onPageLoaded(PageCircleRelatedTopicsResp pageCircleRelatedTopicsResp) {
		// A null body only stops the load-more spinner as failed; the list and page stay as they
		// were.
		if (null == pageCircleRelatedTopicsResp) {
			refreshLayout.finishLoadMore(false);
			return;
		}
		PageInfoResp pageInfoResp = pageCircleRelatedTopicsResp.getPageInfo();
		// Missing page info keeps the current page and sets hasMore false. Example with totalPage
		// 3: currentPage 1 gives hasMore true, replaces the list and sets page to 2. currentPage 2
		// appends and sets page to 3. currentPage 3 appends, leaves page at 3 and marks no more
		// data.
		page = null == pageInfoResp ? page : pageInfoResp.getCurrentPage();
		hasMore = null != pageInfoResp &&
				page < pageInfoResp.getTotalPage();
		bindTopics(page == 1, pageCircleRelatedTopicsResp.getRelatedTopicList());


		if (hasMore) {
			page++;
			refreshLayout.finishLoadMore(true);
		} else {
			refreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

	/**
	 * closeView holds the view found under the emptyView id. Once it is gone the method returns
	 * early, so the recycler is made visible only on the first change.
	 */
	private void hideEmptyView() {
		if (null == closeView) {
			return;
		}
		if ((View.GONE) == (closeView.getVisibility())) {
			return;
		}

		closeView.setVisibility(View.GONE);
		if(null != recyclerView) {
			recyclerView.setVisibility(View.VISIBLE);
		}

	}

	private void initialLoad() {
		reloadTopics();
	}

	/**
	 * Only the url is used; position and id are ignored.
	 */
	private void onTopicClick(int position, int id, String url) {
		openLoadPage(url);
	}

	private void requestTopics() {

		if ((1) == (type)) {
			topicService.createRelatedTopics(page, new ResultCallback<PageCircleRelatedTopicsResp, ApiError>() {
				@Override
				public void onFail(ApiError apiError) {
					//加载失败
					onLoadFailed();
				}

				@Override
				public void onSuccess(PageCircleRelatedTopicsResp pageCircleRelatedTopicsResp) {
					onPageLoaded(pageCircleRelatedTopicsResp);
				}
			});
		} else {
			topicService.joinTopic(page, new ResultCallback<PageCircleRelatedTopicsResp, ApiError>() {
				@Override
				public void onFail(ApiError apiError) {
					onLoadFailed();
				}

				@Override
				public void onSuccess(PageCircleRelatedTopicsResp pageCircleRelatedTopicsResp) {
					onPageLoaded(pageCircleRelatedTopicsResp);
				}
			});
		}
	}

	/**
	 * Together with setNoMoreData(false) in reloadTopics, this makes the next request start again
	 * at page 1 and replace the list.
	 */
	public void resetPaging() {
		page = 1;
		hasMore = false;
	}




	@Override
	protected void attachRootView(View views) {
		super.attachRootView(views);
		closeView = views.findViewById(ViewIds.emptyView);
		refreshLayout = views.findViewById(ViewIds.refreshLayout);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Without more pages, the gesture is answered with the no-more-data state instead
				// of a request.
				if (hasMore) {
					requestTopics();
				}else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {

			}
		});

		TextView toolBarTitle = views.findViewById(ViewIds.titleView);
		// The title may be null when arguments exist without it.
		toolBarTitle.setText(title);

		ImageView closeButton = views.findViewById(ViewIds.closeButton);
		closeButton.setOnClickListener(v -> onCloseClick(v));


		recyclerView = views.findViewById(ViewIds.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		adapter = new CircleRelatedTopicAdapter(context);
		recyclerView.setAdapter(adapter);

		adapter.setListener((position, id, url)->onTopicClick(position,id,url));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle arguments = getArguments();
		type = (null != arguments) ? arguments.getInt("InvolvedTopicDialogFragment.type", 0) : 0;
		// Null arguments fall back to a string resource; arguments without the title key give
		// null.
		title = (null == arguments) ? getString(ResString.relatedTopicTitle):arguments.getString("InvolvedTopicDialogFragment.title");
		// Created here, before onCreateDialog triggers the first request.
		topicService = new CircleService(context);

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
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

			attributes.windowAnimations = StyleIds.BottomDialogFragmentAnimation;
			window.setAttributes(attributes);
		}
		View shareView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogRelatedTopic, containerView, false);

		// bind events
		attachRootView(shareView);
		initData();
		// Must follow attachRootView, because the request callbacks use refreshLayout and adapter,
		// which it assigns.
		initialLoad();
		dialog.setContentView(shareView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}


	/**
	 *
	 * @param clearRawData  清除老数据
	 * @param list 话题列表
	 */
	public void bindTopics(boolean clearRawData, List<CircleRelatedTopicResp> list) {

		// Replacing also hides the empty view and shows the list, even when list is null.
		if (clearRawData) {
			hideEmptyView();
			adapter.setTopics(list);
		}else {
			adapter.appendTopics(list);
		}


	}



}
