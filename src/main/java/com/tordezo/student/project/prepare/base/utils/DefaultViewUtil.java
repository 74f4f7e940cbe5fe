/*
 * Finds two placeholder views, a "no data" container and a "network down" container, through a
 * caller-supplied lookup, and toggles their visibility. init must run before the show, hide and
 * text methods. Until then, or when the lookup is null or finds nothing, those methods do nothing.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.view.View;
import android.widget.TextView;

import com.tordezo.student.R;

public class DefaultViewUtil {

    private FindViewInterface findViewInterface;

    public DefaultViewUtil(FindViewInterface findViewInterface) {
        this.findViewInterface = findViewInterface;
    }

    public void init() {
        initDefaultNoDataView();
        initDefaultNetworkDownView();
    }

    // networkdown view
    public View networkDownView;

    private void initDefaultNetworkDownView() {
        if (findViewInterface == null) return;
        // The lookup may return null if the host layout lacks this id; every later method checks
        // for that.
        networkDownView = findViewInterface.findView(R.id.container_network_down);
    }

    /**
     * @return true if networkView is not null.
     */
    public boolean showNetworkDownView() {
        // The boolean lets a caller fall back to its own handling when the layout has no
        // network-down container.
        if (networkDownView == null) return false;
        networkDownView.setVisibility(View.VISIBLE);
        return true;
    }

    public void hideNetworkDownView() {
        if (networkDownView == null) return;
        // GONE rather than INVISIBLE, so the container also stops taking up layout space.
        networkDownView.setVisibility(View.GONE);
    }

    // no data view
    public View noDataView;

    private void initDefaultNoDataView() {
        if (findViewInterface == null) return;
        noDataView = findViewInterface.findView(R.id.container_no_data);
    }

    public void showNoDataView() {
        if (noDataView == null) return;
        noDataView.setVisibility(View.VISIBLE);
    }

    public void hideNoDataView() {
        if (noDataView == null) return;
        noDataView.setVisibility(View.GONE);
    }

    public void setNoDataText(String text) {
        if (noDataView == null) return;
        // The text view is searched for only inside the no-data container; if it is absent, the
        // text is left unchanged.
        TextView textView = (TextView) noDataView.findViewById(R.id.text_no_data);
        if (textView != null)
            textView.setText(text);
    }


    /**
     * Implemented by the host screen to resolve an id within its layout, which keeps this helper
     * free of any particular host type.
     */
    public interface FindViewInterface {
        View findView(int viewId);
    }



}
