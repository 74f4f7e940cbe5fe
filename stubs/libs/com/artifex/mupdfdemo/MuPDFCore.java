// Stand-in for MuPDF's MuPDFCore (not served here; the real one is a native library): only the
// members this app calls; opens and renders the document with Android's PdfRenderer. Where that
// renderer does not run (the host), the page count and size are read from the file's text and each
// page is drawn plain (white, with its number).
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

    private PdfRenderer renderer;
    private int plainPages;
    private PointF plainSize = new PointF(595, 842);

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
            String text = new String(java.nio.file.Files.readAllBytes(new File(filename).toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
            while (m.find()) {
                plainPages++;
            }
            if (!text.startsWith("%PDF") || plainPages == 0) {
                throw new Exception("cannot open " + filename, e);
            }
            m = java.util.regex.Pattern.compile("/MediaBox\\s*\\[\\s*([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)").matcher(text);
            if (m.find()) {
                plainSize = new PointF(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)), Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)));
            }
        }
    }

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
        // PdfRenderer only renders into ARGB_8888 bitmaps.
        Bitmap target = bm.getConfig() == Bitmap.Config.ARGB_8888 ? bm
                : Bitmap.createBitmap(patchW, patchH, Bitmap.Config.ARGB_8888);
        target.eraseColor(Color.WHITE);
        if (renderer == null) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(pageH / 8f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            new Canvas(target).drawText(String.valueOf(page + 1), pageW / 2f - patchX, pageH / 2f - patchY, paint);
        } else {
            try (PdfRenderer.Page p = renderer.openPage(page)) {
                Matrix matrix = new Matrix();
                matrix.setScale((float) pageW / p.getWidth(), (float) pageH / p.getHeight());
                matrix.postTranslate(-patchX, -patchY);
                p.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }
        if (target != bm) {
            new Canvas(bm).drawBitmap(target, 0, 0, null);
            target.recycle();
        }
    }
}
