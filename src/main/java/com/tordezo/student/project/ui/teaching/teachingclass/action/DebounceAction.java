/*
 * Responds to Rx events with code 109 by moving the class view to the page number they carry. The
 * fragment's host activity decides the path. For PDF material, the current page view is reset and
 * the recycler scrolls to the page. Otherwise, the whiteboard drawing layer in the H5 overlay gets
 * the new page number and is laid out again.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.ui.teaching.pdf.PageView;
import com.tordezo.student.project.ui.teaching.teachingclass.ClassModeFragment;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

import rx.functions.Action1;

/**
 * 防抖
 */
public class DebounceAction implements Action1<Events<?>> {
    private ViewPagerRecyclerView recyclerView;
    private ClassModeFragment mClassModeFragment;

    public DebounceAction(ViewPagerRecyclerView recyclerView,ClassModeFragment classModeFragment){
        this.recyclerView=recyclerView;
        this.mClassModeFragment= classModeFragment;
    }

    @Override
    public void call(Events<?> events) {
        // Other codes are ignored. A 109 event must carry a non-null Integer, since the content is
        // cast and unboxed to int.
        if(events.code==109){
            scrollToPage((Integer)events.content);
        }
    }

    private void scrollToPage(int pageNum){
        if(!isPdfMaterial()){
            FrameLayout flOverlayContainer = mClassModeFragment.flH5OverlayContainer;
            // Only the first DrawLineView found is updated, because the return ends the loop. If
            // the overlay has none, nothing changes.
            for (int index = 0, size = flOverlayContainer.getChildCount(); index < size; index++) {
                View view = flOverlayContainer.getChildAt(index);
                if (view instanceof DrawLineView) {
                    DrawLineView dlv = (DrawLineView) view;
                    resizeAction(pageNum);
                    //重新设置页码
                    dlv.setPageNum(pageNum);
                    dlv.requestLayout();
                    return;
                }
            }
        }else{
          // Resets the page being left before scrolling away from it. A null item view is skipped.
          PageView itemView=(PageView) recyclerView.getItemView(recyclerView.getCurrentPage());
            if(itemView!=null){
                itemView.resetSize();
            }
            recyclerView.scrollToPosition(pageNum);
        }

    }

    /**
     * 获取指定页的 action
     */
    private void resizeAction(int pageNum) {
        WhiteboardManager.getInstance().getPageAction(pageNum);
    }

    private boolean isPdfMaterial() {
        if (mClassModeFragment.getActivity() != null && mClassModeFragment.getActivity() instanceof TeachingClassActivity) {
            TeachingClassActivity activity = (TeachingClassActivity) mClassModeFragment.getActivity();
            // An empty or null type, or "0", counts as PDF. Without a TeachingClassActivity host,
            // the method returns false and the overlay path is taken.
            return TextUtils.isEmpty(activity.getCurrentMaterialType()) || "0".equals(activity.getCurrentMaterialType());
        }
        return false;
    }
}
