// Stand-in for LitePal 1.x (org.litepal, not served here): only the members this app calls;
// the real ClusterQuery collects where/order and runs the SELECT on the model's table.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String mWhere;

    private final String[] mArgs;

    private String mOrder;

    ClusterQuery(String[] conditions) {
        mWhere = conditions == null || conditions.length == 0 ? null : conditions[0];
        mArgs = mWhere == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** An SQL ORDER BY clause without the keywords, e.g. "start_time_relative asc". */
    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, mOrder, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, mOrder != null ? mOrder : "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        if (mOrder == null) {
            List<T> list = query(modelClass, "id desc", "1");
            return list.isEmpty() ? null : list.get(0);
        }
        List<T> list = query(modelClass, mOrder, null);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private <T> List<T> query(Class<T> modelClass, String order, String limit) {
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.tableName(modelClass), null,
                mWhere, mArgs, null, null, order, limit);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(DataSupport.fromCursor(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
