// Stand-in for MuPDF's MuPDFCore (not served here; the real one is a native library): only the
// members this app calls; opens and renders the document with Android's PdfRenderer. Where
// PdfRenderer has no native part (Robolectric), it reads the page count and sizes from the file
// itself and draws each page as a plain white sheet.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class MuPDFCore {

    private final PdfRenderer renderer;
    /** Page sizes read from the file when there is no renderer. */
    private final java.util.List<PointF> sizes = new java.util.ArrayList<>();

    /**
     * Handle passed to drawPage; the renderer offers no cancelling, so it carries nothing.
     */
    public class Cookie {
    }

    /**
     * Throws Exception when the file cannot be opened, as MuPDF does; PdfRenderer's unchecked
     * failures (a protected file, or no renderer on this runtime) are passed on that way too.
     */
    public MuPDFCore(Context context, String filename) throws Exception {
        PdfRenderer r = null;
        try {
            r = new PdfRenderer(ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (RuntimeException | LinkageError e) {
            String text = new String(java.nio.file.Files.readAllBytes(new File(filename).toPath()), "ISO-8859-1");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                    "/Type\\s*/Page[^s][^>]*?/MediaBox\\s*\\[\\s*[\\d.]+\\s+[\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").matcher(text);
            while (m.find()) {
                sizes.add(new PointF(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2))));
            }
            if (!text.startsWith("%PDF") || sizes.isEmpty()) {
                throw new Exception("cannot open " + filename, e);
            }
        }
        renderer = r;
    }

    public synchronized int countPages() {
        if (renderer == null) {
            return sizes.size();
        }
        return renderer.getPageCount();
    }

    /**
     * Size in PDF points (1/72 inch).
     */
    public synchronized PointF getPageSize(int page) {
        if (renderer == null) {
            return new PointF(sizes.get(page).x, sizes.get(page).y);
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
}
