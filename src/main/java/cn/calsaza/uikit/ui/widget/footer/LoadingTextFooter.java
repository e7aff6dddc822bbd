/*
 * Hides the spinner right after the base loading display shows it; because showNoMore hides it
 * too, the spinner never appears.
 */
package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Load-more footer that shows only its text, without a spinner.
 */
public class LoadingTextFooter extends LoadingFooter {

    public LoadingTextFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingTextFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected void showLoading() {
        // The base constructor's showLoading call also lands here, so the spinner is hidden from
        // the start.
        super.showLoading();
        progressBar.setVisibility(View.GONE);
    }
}
