/*
 * Shows each row of a ListView as a horizontal strip of single-line text cells, one cell per
 * string in the row's list. Cells are created only when no recycled row is passed in. A recycled
 * row keeps its existing cells and only gets new texts.
 */
package com.tordezo.student.project.db.tablewindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DataArrayAdapter extends ArrayAdapter<List<String>> {

    public DataArrayAdapter(Context context, int textViewResourceId, List<List<String>> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<String> items = getItem(position);
        LinearLayout linearLayout;
        if (convertView == null) {
            linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams params;
            // Each cell is a fixed box of 100 by 30 dp, converted to pixels. Long values therefore
            // end in an ellipsis instead of widening the column.
            int width = Utility.dp2px(getContext(), 100);
            int height = Utility.dp2px(getContext(), 30);
            for (int i = 0; i < items.size(); i++) {
                params = new LinearLayout.LayoutParams(width, height);
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout.addView(textView, params);
            }
        } else {
            linearLayout = (LinearLayout) convertView;
        }
        // Cells are filled by index, so a recycled row must have at least as many TextView
        // children as this row has items.
        for (int i = 0; i < items.size(); i++) {
            TextView textView = (TextView) linearLayout.getChildAt(i);
            textView.setText(items.get(i));
        }
        return linearLayout;
    }

}
