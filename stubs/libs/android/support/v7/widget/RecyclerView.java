// Stand-in for the old support library's RecyclerView (com.android.support:recyclerview-v7, left
// out of the build): only the types that the melnykov FloatingActionButton names in its
// hide-on-scroll methods, so that the button loads. The app never attaches it to a RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
