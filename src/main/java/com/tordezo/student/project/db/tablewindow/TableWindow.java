/*
 * Builds a table popup from a LitePal model class. The constructor takes the class's public
 * non-static fields as columns and turns their names into a header row. It then loads the stored
 * records and converts each field value to text. The rows are shown in a ListView, through
 * DataArrayAdapter, inside a horizontal scroll view.
 */
package com.tordezo.student.project.db.tablewindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.litepal.crud.DataSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup showing every stored row of one LitePal model class: a header of its public fields, then
 * one line per record, 100 dp per column, scrolled sideways when wider than the screen.
 */
public class TableWindow extends PopupWindow {

    public TableWindow(Activity activity, Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getFields()) {
            // Static fields belong to the class, not to a record, so they make no columns.
            if (!Modifier.isStatic(field.getModifiers())) {
                columns.add(field);
            }
        }

        List<List<String>> rows = new ArrayList<>();
        List<String> header = new ArrayList<>();
        for (Field field : columns) {
            header.add(field.getName());
        }
        rows.add(header);
        for (Object record : DataSupport.where().find(modelClass)) {
            List<String> row = new ArrayList<>();
            for (Field field : columns) {
                try {
                    // String.valueOf turns a null field value into "null".
                    row.add(String.valueOf(field.get(record)));
                } catch (IllegalAccessException e) {
                    // An unreadable value leaves an empty cell, so the row keeps one cell per
                    // column.
                    row.add("");
                }
            }
            rows.add(row);
        }

        ListView listView = new ListView(activity);
        listView.setAdapter(new DataArrayAdapter(activity, 0, rows));
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(listView, new ViewGroup.LayoutParams(
                Math.max(1, columns.size()) * Utility.dp2px(activity, 100), ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utility.dp2px(activity, 400));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
