/*
 * Feeds a RecyclerView one PageView per PDF page, or a single blank white page when the path is
 * empty. The parent's measured size, read in onCreateViewHolder, sizes every page, and bound
 * holders get their bitmap later from PDFBitmapFactory.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PagerHolder> {
    private int height;
    private int width;
    private String path;
    private boolean drawLine = true;


    public PageAdapter(String path ) {
        this.path = path;
    }

    public PageAdapter(String path, boolean drawLine) {
        this.path = path;
        this.drawLine = drawLine;

    }

    @Override
    public PagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Read when a holder is created, so the parent must already be measured; later binds reuse
        // these values.
        width = parent.getMeasuredWidth();
        height = parent.getMeasuredHeight();
        PageView pageView = new PageView(parent.getContext(),null);
        return new PagerHolder(pageView);
    }

    @Override
    public void onBindViewHolder(PagerHolder holder, int position) {
            if (TextUtils.isEmpty(path)){
                // Blank page width is derived from the height; e.g. height 710 gives width 1000.
                int bitmapWidth = (int) (height / 0.71);
                Bitmap bitmap= Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#ffffff"));
                holder.pageView.setPageNum(position,width,height);
                holder.pageView.setBitmap(bitmap);
                
            }else{
                // The tag is set before the request so PDFBitmapFactory can tell whether this
                // holder still shows the page it asked for.
                holder.pageView.setTag(position);
                PDFBitmapFactory.getInstance(path).getPDF(position,holder.pageView);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                holder.pageView.setLayoutParams(layoutParams);
                holder.pageView.setPageNum(position,width,height);
                // Clears a recycled holder's old page until the rendered one arrives; the overlay
                // flag set next is read only when that bitmap reaches setBitmap.
                holder.pageView.setBitmap(null);
                holder.pageView.setDrawlineviewVisibility(drawLine);
            }
        
    }

    @Override
    public int getItemCount() {
        // An empty path shows exactly one blank page; otherwise the count comes from the factory,
        // which is 0 if the file failed to open.
        if (TextUtils.isEmpty(path)){
          return 1;
        }else
        return PDFBitmapFactory.getInstance(path).getCount();
    }


    class PagerHolder extends RecyclerView.ViewHolder {
        PageView pageView;

        public PagerHolder(PageView itemView) {
            super(itemView);
            this.pageView = itemView;

        }



    }
}
