/*
 * Drives the app in Robolectric against a stub server and checks how the PDF viewer handles three
 * kinds of file link. It writes a generated two-page PDF into the app's cache directory and opens
 * its file URI through LoadActivity. It expects the viewer page to name the file and count two
 * pages. Then it opens a link to a file that was never written, and a plain-text file saved under
 * a .pdf name, and expects each to show the no-document message.
 */
package cn.calsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.calsaza.uikit.ui.LoadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/** PDF viewer: a link to a .pdf opens the viewer with the document's pages; a missing file, or one that is not a PDF, shows no document. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PdfViewerTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh stub server for each test; the matching @After stops it, so no test sees
        // another's server.
        server = StubServer.fromSettings().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pdfLinkOpensTheViewerWithItsPages() throws Exception {
        AppDriver driver = new AppDriver();
        driver.toHome("北京");
        // The file goes in the running page's own cache directory, so the file: URI points
        // somewhere the app can read.
        File pdf = new File(driver.current().getCacheDir(), "guide.pdf");
        Files.write(pdf.toPath(), twoPagePdf());
        // what a tapped link does: LoadActivity sends .pdf links to the viewer
        LoadActivity.open(driver.current(), pdf.toURI().toString());
        driver.follow();
        driver.settle(2000);
        driver.screenshot("pdf-viewer");
        assertEquals("PdfViewerActivity", driver.current().getClass().getSimpleName());
        String text = driver.screenText();
        assertTrue(text, text.contains("guide.pdf") && text.contains("2 pages"));

        // Nothing is written under this name, so the link points at a file that does not exist.
        LoadActivity.open(driver.current(), new File(pdf.getParentFile(), "missing.pdf").toURI().toString());
        driver.follow();
        driver.settle(2000);
        driver.screenshot("pdf-missing");
        String missing = driver.screenText();
        assertTrue(missing, missing.contains("missing.pdf") && missing.contains("PDF: no document"));

        File notPdf = new File(pdf.getParentFile(), "notes.pdf");
        // ASCII text with no PDF structure; only the file name says PDF.
        Files.write(notPdf.toPath(), "plain text, not a PDF".getBytes(StandardCharsets.US_ASCII));
        LoadActivity.open(driver.current(), notPdf.toURI().toString());
        driver.follow();
        driver.settle(2000);
        String plain = driver.currentText();
        assertTrue(plain, plain.contains("notes.pdf") && plain.contains("PDF: no document"));
    }

    /** A plain two-page PDF: objects, then the cross-reference table with their byte offsets. */
    private static byte[] twoPagePdf() {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table counts the four objects plus the free entry 0, so it opens with "0 5"; entry 0
        // uses the PDF format's free-list generation 65535.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at "N 0 obj". The
            // text is ASCII, so character count equals byte count. For example, the first object
            // starts at 9, the length of "%PDF-1.4\n", giving "0000000009 00000 n \n", a fixed
            // 20-byte entry.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // Byte offset of the "xref" keyword, which is written after startxref so a reader can find
        // the table.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
