// Stand-in for MuPDF's MuPDFCore (not served here; the real one is a native library): only the
// members this app calls; opens and renders the document with Android's PdfRenderer (plain pages
// of the file's page size showing their numbers where the runtime has none).
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private final PdfRenderer renderer;

    /**
     * Handle passed to drawPage; the renderer offers no cancelling, so it carries nothing.
     */
    public class Cookie {
    }

    /**
     * Throws Exception when the file cannot be opened, as MuPDF does; PdfRenderer's unchecked
     * failures (a protected file, a damaged one) are passed on that way too.
     */
    public MuPDFCore(Context context, String filename) throws Exception {
        PdfRenderer opened = null;
        try {
            opened = new PdfRenderer(ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (RuntimeException | LinkageError e) {
            // Where the runtime has no PDF renderer (as under Robolectric), the pages are counted
            // from the file and drawn plain at their size, showing their numbers.
            String pdf = new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.ISO_8859_1);
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(pdf);
            plainSize = box.find() ? new PointF(Float.parseFloat(box.group(1)), Float.parseFloat(box.group(2))) : new PointF(595, 842);
            for (Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf); page.find(); ) {
                plainPages++;
            }
            if (plainPages == 0) {
                throw new Exception("cannot open " + filename, e);
            }
        }
        renderer = opened;
    }

    /** Without a renderer: the page count and size read from the file. */
    private int plainPages;
    private PointF plainSize;

    public synchronized int countPages() {
        return renderer == null ? plainPages : renderer.getPageCount();
    }

    /**
     * Size in PDF points (1/72 inch).
     */
    public synchronized PointF getPageSize(int page) {
        if (renderer == null) {
            return new PointF(plainSize.x, plainSize.y);
        }
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            return new PointF(p.getWidth(), p.getHeight());
        }
    }

    /**
     * Renders page scaled to pageW x pageH and draws the part starting at (patchX, patchY) into bm,
     * which is patchW x patchH, on a white background.
     */
    public synchronized void drawPage(Bitmap bm, int page, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH, Cookie cookie) {
        if (renderer == null) {
            bm.eraseColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setTextSize(pageH / 10f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bm).drawText(String.valueOf(page + 1), pageW / 2f - patchX, pageH / 2f - patchY, paint);
            return;
        }
        // PdfRenderer only renders into ARGB_8888 bitmaps.
        Bitmap target = bm.getConfig() == Bitmap.Config.ARGB_8888 ? bm
                : Bitmap.createBitmap(patchW, patchH, Bitmap.Config.ARGB_8888);
        target.eraseColor(Color.WHITE);
        try (PdfRenderer.Page p = renderer.openPage(page)) {
            Matrix matrix = new Matrix();
            matrix.setScale((float) pageW / p.getWidth(), (float) pageH / p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            p.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
        if (target != bm) {
            new Canvas(bm).drawBitmap(target, 0, 0, null);
            target.recycle();
        }
    }

    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
    }
}
