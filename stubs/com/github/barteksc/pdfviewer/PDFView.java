/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which no registry here
 * serves and which renders through a native library. Written from PdfViewerActivity's calls: it
 * copies the stream to a cache file, opens it with android.graphics.pdf.PdfRenderer and shows the
 * first page with the page count, or the error when the stream cannot be copied. Where PdfRenderer
 * cannot run (it needs the platform's native PDF library), the count is read from the document's
 * page objects; a file that is not a PDF, or has none, shows no document, as a missing one does.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends LinearLayout {
    private final TextView status;
    private final ImageView page;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        status = new TextView(context);
        status.setTextColor(Color.DKGRAY);
        page = new ImageView(context);
        page.setAdjustViewBounds(true);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getPageCount() {
        return pageCount;
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    void show(InputStream stream, int defaultPage) {
        pageCount = 0;
        page.setImageDrawable(null);
        if (stream == null) {
            status.setText("PDF: no document");
            return;
        }
        File file = new File(getContext().getCacheDir(), "pdfview.pdf");
        try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            status.setText("PDF: " + e.getMessage());
            return;
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            status.setText(pageCount + " pages");
            if (pageCount > 0) {
                try (PdfRenderer.Page first = renderer.openPage(Math.min(Math.max(defaultPage, 0), pageCount - 1))) {
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, first.getWidth()), Math.max(1, first.getHeight()), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    first.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.setImageBitmap(bitmap);
                }
            }
        } catch (Exception | LinkageError e) {
            if (pageCount == 0) {
                pageCount = countPages(file);
            }
            status.setText(pageCount > 0 ? pageCount + " pages" : "PDF: no document");
        }
    }

    /** The page objects ("/Type /Page") of a document written without compressed object streams. */
    private static int countPages(File file) {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                return 0;
            }
            java.util.regex.Matcher page = java.util.regex.Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            int count = 0;
            while (page.find()) {
                count++;
            }
            return count;
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public void load() {
            show(stream, defaultPage);
        }
    }
}
