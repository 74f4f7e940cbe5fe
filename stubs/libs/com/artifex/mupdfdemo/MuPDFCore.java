// Stand-in for MuPDF's MuPDFCore (not served here; the real one is a native library): only the
// members this app calls; opens and renders the document with Android's PdfRenderer.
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
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (RuntimeException | LinkageError e) {
            throw new Exception("cannot open " + filename, e);
        }
    }

    public synchronized int countPages() {
        return renderer.getPageCount();
    }

    /**
     * Size in PDF points (1/72 inch).
     */
    public synchronized PointF getPageSize(int page) {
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
