/*
 * Reads ClassMessage rows for one class from the LitePal database, keyed on start_time_relative.
 * Each query binds classid as a placeholder, writes the time argument into the SQL text and orders
 * results ascending by start_time_relative. The DAO is a lazily created singleton that holds no
 * state.
 */
package com.tordezo.student.project.db;

import android.util.Log;

import com.tordezo.student.project.entity.ClassMessage;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClassMessageDao {


    private static ClassMessageDao instance;

    private ClassMessageDao() {
    }

    public static ClassMessageDao getInstance() {
        if (instance == null)
            instance = new ClassMessageDao();
        return instance;
    }




    public List<ClassMessage> getLastSecondMessage(String classid, long time) {
        Log.i("getLastSecondMessage", "classid = "+ classid + " start_time_relative = " + time );
        // Selects the one-unit window (time-1, time]; e.g. time 10 returns rows whose
        // start_time_relative is above 9 and at most 10.
        return DataSupport.where("((classid = ?) and (start_time_relative > '" + (time - 1) + "') and " +
                "(start_time_relative <= '" + time + "'))", String.valueOf(classid)).order("start_time_relative asc").find(ClassMessage.class);


    }


    public ClassMessage getLastClassModeMessage(String classid, int time) {
        // findLast on ascending order gives the latest type-410 row at or before time, or null if
        // there is none.
        return DataSupport.where("((classid = ?) and (start_time_relative <= '" + time + "')and (type = '410') )", String.valueOf(classid)).
                order("start_time_relative asc").findLast(ClassMessage.class);
    }

    public int getLastIncentivenCount(String classid, int time) {
        // Loads every matching type-403 row only to count them.
        return DataSupport.where("((classid = ?) and (start_time_relative <= '" + time + "')and (type = '403') )", String.valueOf(classid)).
                order("start_time_relative asc").find(ClassMessage.class).size();
    }


    public List<ClassMessage> getLastChatMsg(String classid, int time) {
        // Type 1 and type 2 rows up to time, oldest first.
        return DataSupport.where("((classid = ?) and (start_time_relative <= '" + time + "')and (type = '1' or type = '2'))", String.valueOf(classid))
                .order("start_time_relative asc").find(ClassMessage.class);
    }

    /**
     * All messages of the class up to and including time, oldest first.
     */
    public List<ClassMessage> getMessageBefore(String classid, long time) {
        return DataSupport.where("((classid = ?) " +
                "and (start_time_relative <= '" + time + "'))", String.valueOf(classid)).order("start_time_relative asc").find(ClassMessage.class);
    }

}
