/*
 * Displays a PDF loaded from a URL passed in through open, with the title bar showing the URL's
 * last path segment. open stores the URL in the intent extras, and onCreate reads it back with an
 * empty string as the default. onCreate then calls onPrepareLayout before onPrepare, so the views
 * and the title exist before loading starts. loadPdf opens the URL stream on a background thread
 * and hands it to the PDFView on the main thread, which shows pages that swipe horizontally from
 * page 0.
 */
package cn.calsaza.uikit.ui.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.bar.ModuleTitleBar;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class PdfViewerActivity extends BaseActivity {
    private PDFView pdfView;
    private ModuleTitleBar titleBar;

    private String url;

    private void loadPdf(String url) {
        // A one-element array lets the anonymous task, which can only capture effectively final
        // locals, store the stream it opens in the background so that onPostExecute can read it.
        InputStream[] inputStreams = new InputStream[1];
        new AsyncTask<Void, Void, Void>() {
            @SuppressLint({"WrongThread", "StaticFieldLeak"})
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Only opening the connection runs off the main thread. On IOException the
                    // slot stays null, and onPostExecute still passes that null to fromStream.
                    inputStreams[0] = new URL(url).openStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                pdfView.fromStream(inputStreams[0])
                        .enableAnnotationRendering(true)
                        .enableAntialiasing(true)
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .spacing(0)
                        .swipeHorizontal(true)
                        .load();
            }
        }.execute();

    }


    public static void open(Activity activity, String url) {
        if (null == activity || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, PdfViewerActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads back.
        bundle.putString("PdfViewerActivity.url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPdfViewer);

        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        this.url = bundle == null ? "" : bundle.getString("PdfViewerActivity.url", "");

        // The layout must be prepared first, because onPrepare starts the load, and its
        // onPostExecute uses the pdfView that is looked up in onPrepareLayout.
        onPrepareLayout();
        onPrepare();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        loadPdf(this.url);
    }

    @Override
    protected void onPrepareLayout() {
        this.pdfView = findViewTyped(ViewIds.pdfView);
        this.titleBar = findViewTyped(ViewIds.titleBar);
        ((ViewGroup.MarginLayoutParams) this.titleBar.getLayoutParams()).topMargin = getStatusBarHeight();

        Uri uri = Uri.parse(this.url);
        List<String> segments = uri.getPathSegments();
        if (segments != null && !segments.isEmpty()) {
            String title = segments.get(segments.size() - 1);
            titleBar.setTitle(title);
        }

        titleBar.setMoreEnabled(false);
        titleBar.setOnClickTitleBarListener(new ModuleTitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Runs BaseActivity's onBackPressed to close the screen.
                PdfViewerActivity.super.onBackPressed();
            }

            @Override
            public void onMoreCheckedChange(boolean checked) {

            }

            @Override
            public void onCirclePostClick() {

            }
        });
    }
}
