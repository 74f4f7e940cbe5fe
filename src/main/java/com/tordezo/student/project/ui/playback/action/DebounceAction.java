/*
 * Handles debounced RxBus events for the playback fragment; code 109 carries a page index and
 * scrolls the PDF pager to that page.
 */
package com.tordezo.student.project.ui.playback.action;

import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.ui.playback.PlayBackVideoFragment;
import com.tordezo.student.project.ui.teaching.pdf.PageView;

import rx.functions.Action1;

public class DebounceAction implements Action1<Events<?>> {

    private PlayBackVideoFragment fragment;

    public DebounceAction(PlayBackVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Events<?> events) {
        switch (events.code){
            // PDF page change
            case 109:
                // content must be an Integer for this code, or the cast throws.
                int position = (Integer) events.content;
                scrollToPage(position);
                break;
        }
    }

    private void scrollToPage(int page) {
        // The view at the saved page index has its size reset when the target differs from the
        // current page; a null view is skipped.
        PageView pageView = (PageView) fragment.pageRecyclerView.getItemView(fragment.pageNum);
        if (null != pageView && page != fragment.pageRecyclerView.getCurrentPage()) {
            pageView.resetSize();
        }
        fragment.pageRecyclerView.scrollToPosition(page);
    }

}
