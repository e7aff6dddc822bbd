package cn.calsaza.uikit.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Web view for rich post content (HTML from the server): it fits images to its width, hands links
 * and taps (on an image or elsewhere) to its listener, and grows with its content.
 */
public class BwvInfoView extends WebView {

    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>body{margin:0;word-wrap:break-word;}img{max-width:100%%;height:auto;}</style></head><body>%s</body></html>";

    private OnBwvClickListener listener;
    private Activity activity;
    private final GestureDetector tapDetector;

    public BwvInfoView(@NonNull Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BwvInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null) listener.onLinkClick(request.getUrl().toString());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                onTap();
                return false;
            }
        });
    }

    /**
     * The activity showing this view; taps are passed on only while it is alive.
     */
    public void setPossessActivity(Activity activity) {
        this.activity = activity;
    }

    public void setonBwvClickListener(OnBwvClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the HTML (or plain text) content.
     */
    public void loadHtml(String html) {
        loadDataWithBaseURL(null, String.format(PAGE, html == null ? "" : html), "text/html", "utf-8", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void onTap() {
        if (listener == null || (activity != null && activity.isFinishing())) return;
        HitTestResult result = getHitTestResult();
        int type = result == null ? HitTestResult.UNKNOWN_TYPE : result.getType();
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            listener.onImageClick(result.getExtra());
        } else if (type != HitTestResult.SRC_ANCHOR_TYPE) {
            listener.onNonImageClick();
            listener.onClick();
        }
    }

    /**
     * What a tap did. Callers take the callbacks they need.
     */
    public interface OnBwvClickListener {
        default void onImageClick(String imageUrl) {
        }

        default void onNonImageClick() {
        }

        default void onLinkClick(String url) {
        }

        default void onClick() {
        }
    }
}
