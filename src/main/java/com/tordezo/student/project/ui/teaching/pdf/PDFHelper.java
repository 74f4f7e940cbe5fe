/*
 * Opens a PDF with MuPDF once and renders single pages into new bitmaps at their native page size,
 * reusing one Cookie for every draw.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.artifex.mupdfdemo.MuPDFCore;

public class PDFHelper {
    private MuPDFCore core;
    private MuPDFCore.Cookie cookie;
    private int pageCount=-1;

    /**
     * Throws if MuPDF cannot open the file; PDFBitmapFactory catches this.
     */
    public PDFHelper(Context context,String fileName) throws Exception {
        this.core = new MuPDFCore(context, fileName);
        this.cookie = core.new Cookie();
        this.pageCount = core.countPages();
    }

    public int getPageCount() {
        return pageCount;
    }


    public Bitmap getPage(int pageNumber) {
        // Negative indices and those above pageCount return null without touching the core.
        if (pageNumber > pageCount || pageNumber<0)
            return null;
        PointF pagerSize = core.getPageSize(pageNumber);
        int width= (int) pagerSize.x;
        int heigh= (int) pagerSize.y;
        Log.e("pdfhelper","width = "+width +" heigh"+heigh);
        // ARGB_4444 uses 2 bytes per pixel, so a 595 x 842 page takes about 1 MB of the factory's
        // cache.
        Bitmap bitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.ARGB_4444);
        // Draws the whole page at 1:1 scale: both the patch and the full size are width x heigh,
        // starting at 0,0.
        core.drawPage(bitmap, pageNumber, width, heigh, 0, 0, width, heigh, cookie);

        return bitmap;
    }
}
