/*
 * Forwards each click on the attached view to the WebActivity given at construction, by calling
 * b() on its g_4 field. The clicked view itself is not used.
 */
package app.web;

import android.view.View;

import com.sina.weibo.sdk.web.WebActivity;

public final class WebShareClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebShareClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.g_4.b();
    }
}
