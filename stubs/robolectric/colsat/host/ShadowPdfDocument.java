/*
 * Stand-in for the host's missing part: Robolectric has no native side for Android's
 * android.graphics.pdf.PdfDocument (startPage fails with "document is closed!"). This shadow,
 * registered for the tests and the start command in robolectric.properties, gives each page a
 * Canvas that draws on a white page-sized Bitmap, and writes the finished pages as a PDF with the
 * served iText 2.1.7, each page's bitmap as a full-page image. The app's own report code runs
 * unchanged through it.
 */
package colsat.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final Map<PdfDocument.Page, Bitmap> open = new IdentityHashMap<>();
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
        open.put(page, bitmap);
        return page;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(open.remove(page));
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (pages.isEmpty()) {
            throw new IOException("no pages");
        }
        Document pdf = new Document();
        try {
            PdfWriter.getInstance(pdf, out);
            for (Bitmap bitmap : pages) {
                Rectangle size = new Rectangle(bitmap.getWidth(), bitmap.getHeight());
                pdf.setPageSize(size);
                pdf.setMargins(0, 0, 0, 0);
                if (pdf.isOpen()) {
                    pdf.newPage();
                } else {
                    pdf.open();
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                Image image = Image.getInstance(png.toByteArray());
                image.scaleAbsolute(size.getWidth(), size.getHeight());
                image.setAbsolutePosition(0, 0);
                pdf.add(image);
            }
            pdf.close();
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    @Implementation
    protected void close() {
        open.clear();
    }
}
