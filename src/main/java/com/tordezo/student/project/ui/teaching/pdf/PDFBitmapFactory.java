/*
 * Renders pages of one PDF to bitmaps off the main thread and delivers them to PageView items,
 * keeping rendered pages in a memory-bounded LRU cache. getInstance keeps one factory for the
 * current file name and rebuilds it, with a new cache and PDFHelper, whenever a different name is
 * asked for. isHorizontal is a separate static check that opens a downloaded file only long enough
 * to compare its first page's width and height.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.util.LruCache;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.artifex.mupdfdemo.MuPDFCore;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PDFBitmapFactory {
    private static PDFBitmapFactory instance;
    /**
     * Name the current instance was built for, compared in getInstance to decide whether to
     * rebuild.
     */
    private static String fileName;
    private PDFHelper pdfHelper;
    private int maxMemory;
    private LruCache<Integer, Bitmap> bitmapHashMap;

    private PDFBitmapFactory(String fileName) {
        // Capped at int range: a heap over 2 GB (a desktop JVM) would wrap to a negative size.
        maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // The budget is one eighth of the heap limit, in bytes, because sizeOf returns each
        // bitmap's byte count; e.g. a 256 MB heap gives a 32 MB cache.
        bitmapHashMap = new LruCache<Integer, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                if (value == null)
                    return 0;
                else
                    return value.getByteCount();
            }

            //当item被回收或者删掉时调用。该方法当value被回收释放时触发，或者替换了value值，这时可以缓存旧的value值。
            @Override
            protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };

        // If the PDF cannot be opened the exception is caught and pdfHelper stays null, so
        // getCount reports 0 pages.
        try {
            pdfHelper = new PDFHelper(MyApplication.getContext(), fileName);
            bitmapHashMap.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PDFBitmapFactory getInstance(String fileName) {
        // fileName must not be null; any other name replaces the instance and drops the previous
        // cache with it.
        if (instance == null || !fileName.equals(PDFBitmapFactory.fileName)) {
            PDFBitmapFactory.fileName = fileName;
            instance = new PDFBitmapFactory(fileName);
        }
        return instance;
    }

    public static boolean isHorizontal(String path) {
        // The file opened is the local copy where DownloadUtil stores the download for path, not
        // path itself.
        final String saveFilePath = DownloadUtil.getExternalAppCachePath();
        int pointX = 0;
        int pointY = 0;
        String saveFileName = DownloadUtil.getDefaultFileName(path);
        final String filePath = saveFilePath + File.separator + saveFileName;
        MuPDFCore muPDFCore = null;
        try {
            muPDFCore = new MuPDFCore(MyApplication.getContext(), filePath);
            muPDFCore.countPages();
            PointF pageSize = muPDFCore.getPageSize(0);
            pointX = (int) pageSize.x;
            pointY = (int) pageSize.y;
            // Square pages count as horizontal; e.g. 842 x 595 gives true and 595 x 842 gives
            // false.
            return pointX >= pointY;
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be opened or measured is treated as horizontal.
            return true;
        } finally {
            if (muPDFCore != null) {
                // The native core is released on both the normal and the exception return.
                muPDFCore.onDestroy();
            }
        }

    }

    public int getCount() {
        return pdfHelper == null ? 0 : pdfHelper.getPageCount();

    }

    public void getPDF(final int pageNumber, final PageView pageView) {
        Observable.just(pageNumber)
                .map(new Func1<Integer, Bitmap>() {
                    @Override
                    public Bitmap call(Integer pnumber) {
                        // A cache hit skips rendering; a miss renders the page through pdfHelper
                        // on the io scheduler and stores it.
                        if (bitmapHashMap.get(pnumber) != null) {
                            return bitmapHashMap.get(pnumber);
                        }
                        Bitmap page = pdfHelper.getPage(pnumber);
                        bitmapHashMap.put(pnumber, page);
                        return page;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {


                    @Override
                    public void call(Bitmap bitmap) {
                        Log.e("pdfBitmap", "pageNumner = " + pageNumber + " have got");
                        // The holder may have been rebound to another page while rendering ran, so
                        // the tag set by PageAdapter drops a late result for an old position; the
                        // tag must be an Integer or the cast throws.
                        if ((int) pageView.getTag() == pageNumber) {
                            pageView.setBitmap(bitmap);
                        }
                    }
                });



    }

}
