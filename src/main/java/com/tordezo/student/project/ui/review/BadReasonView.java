/*
 * Builds a vertical three-level layout from a BadReason tree: a bold title for the node, a plain
 * label for each child, and a clickable tag for each grandchild, with the grandchild id stored as
 * the view tag. Tags from every instance are kept in a static registry, so a click can clear all
 * of them before the clicked tag is selected. The selected ids are held in the caller's list,
 * which this view changes directly.
 */
package com.tordezo.student.project.ui.review;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ScreenUtils;
import com.tordezo.student.project.retrofit.pojo.CommentPOJO;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BadReasonView extends LinearLayout implements View.OnClickListener {
    private CommentPOJO.BadReason badReason;
    private List<String> selectedBadReason;
    /**
     * Static, so it gathers tags from every instance on the open screen. Clearing the selection
     * therefore also reaches tags in other rows.
     */
    private static List<TextView> allReasonView = new ArrayList<>();

    public BadReasonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The node's data and each child's data must be non-null, since both are iterated without
     * checks.
     */
    public void setData(CommentPOJO.BadReason badReason, List<String> selectedBadReason) {
        this.selectedBadReason = selectedBadReason;
        this.badReason = badReason;
        // A rebound row drops its earlier tags, and tags of a closed screen go too.
        for (Iterator<TextView> it = allReasonView.iterator(); it.hasNext(); ) {
            TextView tag = it.next();
            // A tag whose parent is this view belongs to an earlier binding and is about to be
            // removed. A tag with another context belongs to a different screen, so it is dropped
            // from the registry.
            if (tag.getParent() == this || tag.getContext() != getContext()) {
                it.remove();
            }
        }
        removeAllViews();
        TextView tvTitle = getTitle();
        tvTitle.setText(this.badReason.name);
        addView(tvTitle);
        for (CommentPOJO.BadReason reason : badReason.data) {
            TextView tv = getReason();
            tv.setText(reason.name);
            addView(tv);
            for (CommentPOJO.BadReason r : reason.data) {
                TextView tvReason = getReasonTag();
                tvReason.setText(r.name);
                tvReason.setTag(r.id);
                // The initial state is read from the shared list, so a rebound row shows earlier
                // choices.
                tvReason.setSelected(selectedBadReason.contains(r.id));
                addView(tvReason);
                allReasonView.add(tvReason);
            }
        }
        requestLayout();
    }

    private TextView getTitle() {
        TextView tvTitle = new TextView(getContext());
        float dimension = getResources().getDimension(R.dimen.secondTextSeiz);
        // getDimension returns pixels, but setTextSize with one argument takes sp, so the value is
        // converted back.
        tvTitle.setTextSize(ScreenUtils.px2sp(getContext(), dimension));
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return tvTitle;
    }

    private TextView getReason() {
        TextView tvReason = new TextView(getContext());
        tvReason.setTextSize(14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is one dp in pixels, as returned by ScreenUtils. If it is 3, the margins below are
        // 15, 30, 0 and 30 px.
        int dp1 = ScreenUtils.dip2px(getContext(), 1);
        params.setMargins(5 * dp1, 10 * dp1, 0, 10 * dp1);
        tvReason.setLayoutParams(params);
        return tvReason;
    }

    private TextView getReasonTag() {
        TextView tvReason = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_badreason_tag, this, false);
        int dp1 = ScreenUtils.dip2px(getContext(), 1);
        // Tags fill the width at a fixed height of 30 dp, with a larger right margin of 20 dp.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 30 * dp1);
        params.setMargins(5 * dp1, 0, 20 * dp1, 10 * dp1);
        tvReason.setLayoutParams(params);
        tvReason.setOnClickListener(this);
        return tvReason;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clear runs first and also deselects v, so the toggle below always ends with v
        // selected and its id as the only entry in the list.
        clearAllBadReason();
        v.setSelected(!v.isSelected());
        // The id was stored as a String by setData.
        String reasonId = (String) v.getTag();
        if (v.isSelected()) {
            selectedBadReason.add(reasonId);
        } else {
            selectedBadReason.remove(reasonId);
        }
    }

    private void clearAllBadReason() {
        for (View v : allReasonView) {
            if (v != null) {
                v.setSelected(false);
            }
        }
        selectedBadReason.clear();
    }
}
