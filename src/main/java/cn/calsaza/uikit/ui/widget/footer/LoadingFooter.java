/*
 * Builds its row in the constructor: a centred horizontal layout with an 18 dp spinner and 13 sp
 * grey text, starting in the loading state. setNoMoreData stores the flag and switches the
 * display. onStateChanged only brings back the loading display while the flag is false, so the
 * no-more text survives later pulls. Both display methods read the text fields on each call, so
 * subclasses can change them before the next switch.
 */
package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import app.resource.StringRes2;

/**
 * Load-more footer: a spinner with the loading text while the next page loads, and the no-more
 * text once the list has reached its end.
 */
public class LoadingFooter extends SimpleComponent implements RefreshFooter {

    protected final ProgressBar progressBar;
    protected final TextView textView;
    protected String loadingText;
    protected String noMoreText;
    protected boolean noMoreData;

    public LoadingFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Translate style moves the footer along with the content as it is pulled up.
        mSpinnerStyle = SpinnerStyle.Translate;
        loadingText = context.getString(StringRes2.loadingText);
        noMoreText = context.getString(StringRes2.noMoreText);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setMinimumHeight(dp(50));
        int size = dp(18);
        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(size, size);
        barParams.setMarginEnd(dp(8));
        content.addView(progressBar, barParams);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF999999);
        content.addView(textView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(content, params);
        showLoading();
    }

    private int dp(float value) {
        // Truncates to whole pixels, so at density 2.75, 18 dp gives 49 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
    }

    protected void showNoMore() {
        progressBar.setVisibility(View.GONE);
        textView.setText(noMoreText);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The flag is kept so onStateChanged and subclasses can tell which display is up.
        this.noMoreData = noMoreData;
        if (noMoreData) {
            showNoMore();
        } else {
            showLoading();
        }
        // True tells the refresh layout that this footer shows the no-more state itself.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Pulling up or loading while more data exists returns to the loading display; every other
        // state change leaves the display as it is.
        if (!noMoreData && (newState == RefreshState.PullUpToLoad || newState == RefreshState.Loading)) {
            showLoading();
        }
    }
}
