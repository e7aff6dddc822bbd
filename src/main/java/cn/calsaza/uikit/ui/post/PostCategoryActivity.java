/*
 * Shows a category picker two levels deep. onPrepare fetches first-level categories from
 * TiebaRepository and keeps as TreeNode entries only those without a redirect URL.
 * loadSecondCategories then requests the children of every kept category, and a counter shared by
 * all callbacks shows the list once each request has succeeded or failed. Choosing a category
 * closes the screen and posts an AlbumListHolder holding that node on the default EventBus instead
 * of returning an activity result.
 */
package cn.calsaza.uikit.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.MultiLanguageTextResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.post.adapter.FirstCategoryAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import com.google.gson.Gson;

import app.data.remote.TiebaRepository;

import app.res2.ViewIds;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.LanguageStorage;
import app.model.TreeNode;
import app.album.AlbumListHolder;
import app.callback.ResultCallback;
import api.ApiError;

public class PostCategoryActivity extends BaseActivity {

    private final String TAG = PostCategoryActivity.class.getSimpleName();

    private Context context;

    private TextView titleView;
    private ProgressBar loadingBar;

    private FirstCategoryAdapter categoryAdapter;

    /**
     * First-level nodes built by onPrepare; loadSecondCategories attaches each node's children.
     */
    private final List<TreeNode> firstCategories = new ArrayList<>();

    private TiebaRepository categoryRepository;
    /**
     * Number of second-level requests finished, counting both successes and failures; it is never
     * reset, and the list is shown when it equals firstCategories.size().
     */
    private int loadedCount = 0;

    /**
     * Started with plain startActivity; the choice is delivered through EventBus, not a result.
     */
    public static void open(Activity context) {
        Intent intent = new Intent(context, PostCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.postCategoryLayout);
        context = this;
        categoryRepository = new TiebaRepository(context);
        // Views must be found before applySiteTexts writes titleView and before onPrepare uses
        // loadingBar and categoryAdapter.
        onPrepareLayout();
        applySiteTexts();
        onPrepare();
    }

    /**
     * Shows the spinner and fetches first-level categories. On failure it only logs, so the
     * spinner stays visible.
     */
    @Override
    protected void onPrepare() {
        loadingBar.setVisibility(View.VISIBLE);
        categoryRepository.getFirstCategories(new ResultCallback<List<CategoryResp>, ApiError>() {
            @Override
            public void onSuccess(List<CategoryResp> categoryBeans) {
                for (CategoryResp categoryBean : categoryBeans) {
                    if (categoryBean == null) {
                        continue;
                    }
                    // Entries with a redirect URL are skipped, as are null entries.
                    if (!TextUtils.isEmpty(categoryBean.getRedirectUrl())) {
                        continue;
                    }
                    TreeNode category = new TreeNode();
                    category.setChecked(false);
                    // The category id is kept in the node's url field; loadSecondCategories reads
                    // it back with getUrl to request the children.
                    category.setUrl(categoryBean.getCategoryId());
                    category.setTitle(categoryBean.getTypeName());
                    firstCategories.add(category);
                }
                // If no categories survive the filter, no requests are made, so the empty list is
                // shown and the spinner hidden here.
                if (firstCategories.isEmpty()) {
                    categoryAdapter.setCategories(firstCategories);
                    loadingBar.setVisibility(View.GONE);
                    return;
                }
                loadSecondCategories();
            }

            @Override
            public void onFail(ApiError error) {
                Logger.i(TAG + ", getPostFirstCategoryList failed," +
                        " errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }
        });
    }

    @Override
    protected void onPrepareLayout() {
        LinearLayout root = findViewById(ViewIds.rootLayout);
        root.setPadding(0, super.getStatusBarHeight(), 0, 0);
        titleView = findViewById(ViewIds.postCategoryTitle);
        findViewById(ViewIds.backImage).setOnClickListener(this::onBackClick);
        RecyclerView categoryList = findViewById(ViewIds.categoryList);
        categoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        categoryList.setLayoutManager(new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryAdapter = new FirstCategoryAdapter(context);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategorySelectedListener(this::onFirstCategorySelected);
        loadingBar = findViewById(ViewIds.categoryProgress);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Ignores null. Otherwise the screen finishes and the node is posted for whichever subscriber
     * holds AlbumListHolder.
     */
    private void onFirstCategorySelected(TreeNode category) {
        if (category == null) {
            return;
        }
        finish();
        EventBus.getDefault().post(new AlbumListHolder(category));
    }

    /**
     * Sends one second-level request per first-level category from a single loop without waiting
     * between them. With 3 categories, the list appears on the third completion, whatever mix of
     * success and failure.
     */
    private void loadSecondCategories() {
        for (int i = 0; i < firstCategories.size(); i++) {
            // Each callback captures its own node, so children always land on the category that
            // was requested.
            final TreeNode category = firstCategories.get(i);
            categoryRepository.getSecondCategories(category.getUrl(),
                    new ResultCallback<List<CategoryResp>, ApiError>() {
                        @Override
                        public void onSuccess(List<CategoryResp> categoryBeans) {
                            List<TreeNode> categories = new ArrayList<>();
                            for (CategoryResp categoryBean : categoryBeans) {
                                if (categoryBean == null) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(categoryBean.getRedirectUrl())) {
                                    continue;
                                }
                                TreeNode subcategory = new TreeNode();
                                subcategory.setChecked(false);
                                subcategory.setUrl(categoryBean.getCategoryId());
                                subcategory.setTitle(categoryBean.getTypeName());
                                categories.add(subcategory);
                            }
                            // Children pass the same null and redirect filter as the first level.
                            category.setChildren(categories);
                            loadedCount++;
                            if (loadedCount == firstCategories.size()) {
                                categoryAdapter.setCategories(firstCategories);
                                loadingBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(ApiError error) {
                            Logger.i(TAG + ", get second category list failed," +
                                    " errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
                            // A failed request still gets an empty child list and still advances
                            // the counter; without the increment the list and spinner would never
                            // be updated.
                            category.setChildren(new ArrayList<>());
                            loadedCount++;
                            if (loadedCount == firstCategories.size()) {
                                categoryAdapter.setCategories(firstCategories);
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Same site-text lookup as the other post screens; only the title is set, as an empty string
     * if the text is null.
     */
    private void applySiteTexts() {
        String json = LanguageStorage.getMultiLanguageJson(getApplicationContext());
        MultiLanguageTextResp resp = new Gson().fromJson(json, MultiLanguageTextResp.class);
        TextSiteConfigResp siteConfig = resp == null ? null : resp.getSiteConfig();
        if (siteConfig == null) {
            return;
        }
        titleView.setText(siteConfig.getTextPostCategory() == null ? "" : siteConfig.getTextPostCategory());
    }
}
