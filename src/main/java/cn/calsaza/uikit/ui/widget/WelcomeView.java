/*
 * Shows a horizontally paged, snapping list of guide images with a skip button, and tells a
 * WelcomeFinishListener when the guide ends. The guide ends when the skip button is pressed, or
 * when the adapter's skip callback fires while the last page is fully visible. setGuideImages
 * fills the pages, and setSkipVisibility and setStatusBarHeight adjust the skip button.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.splash.GuideAdapter;

import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

public class WelcomeView extends FrameLayout {
    private GuideAdapter guideAdapter;
    private TextView skipButton;
    private TextView enterButton;
    private Context context;
    private WelcomeFinishListener finishListener;

    public interface WelcomeFinishListener {
        void onWelcomeFinished();
    }

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
    }

    public WelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeView(@NonNull Context context) {
        this(context, null);
    }

    private void initViews() {
        View rootView = View.inflate(context, LayoutIds.viewWelcome, this);
        RecyclerView recyclerView = rootView.findViewById(ViewIds.welcomeGuideList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        guideAdapter = new GuideAdapter(context);
        recyclerView.setAdapter(guideAdapter);

        // The adapter's skip callback finishes the guide only from the last page and is ignored on
        // earlier pages.
        guideAdapter.setSkipListener(() -> {
            checkLastPageVisible(layoutManager);
        });

        // Snaps one page at a time so that one page ends up fully visible after a swipe, which the
        // last-page check depends on.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        skipButton = rootView.findViewById(ViewIds.welcomeSkip);
        skipButton.setOnClickListener(this::onSkipClick);
        enterButton = rootView.findViewById(ViewIds.welcomeEnter);
    }

    private void checkLastPageVisible(LinearLayoutManager layoutManager) {
        // With three images, the guide finishes only when position 2 is completely on screen.
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastPosition == guideAdapter.getItemCount() - 1) {
            if (finishListener != null) {
                finishListener.onWelcomeFinished();
            }
        }
    }

    private void onSkipClick(View v) {
        // Shows the enter button and then finishes at once, with no last-page check.
        enterButton.setVisibility(VISIBLE);

        if (finishListener != null) {
            finishListener.onWelcomeFinished();
        }
    }

    public void setGuideImages(List<String> imageUrls) {
        if (guideAdapter != null) {
            guideAdapter.setItems(imageUrls);
        }
    }

    public void setOnWelcomeFinishListener(WelcomeFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setSkipVisibility(int visibility) {
        if (skipButton != null) {
            skipButton.setVisibility(visibility);
        }
    }

    public void setStatusBarHeight(int statusBarHeight) {
        // Adds to the current top padding, so repeated calls accumulate.
        skipButton.setPadding(skipButton.getPaddingLeft(), skipButton.getPaddingTop() + statusBarHeight,
                skipButton.getPaddingRight(), skipButton.getPaddingBottom());
    }
}
