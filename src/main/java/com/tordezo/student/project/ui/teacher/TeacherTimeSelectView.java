/*
 * Builds a scrolling grid of class start times, with one row per 20-minute slot from 06:00 to
 * 23:40 and one column per day, plus a title bar of dates. The day count is fixed when the view is
 * created: five days from 18:00 onward in GMT+8, four days before that. Open classes supplied
 * through setOpenClass become "yyyyMMdd:HH:mm" keys that enable matching cells in
 * TeacherTimeSelectItemView rows. The rows edit the shared selectedPostion list, and dataChanged
 * maps the selected keys back to ClassStatus objects for the listener.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.entity.ClassStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TeacherTimeSelectView extends FrameLayout {

    private final TeacherTimeSelectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Field initializers run before the constructor body, so the dates and slot times are ready
     * when the title bar and adapter use them.
     */
    private String[] titleArrays = selectDates();

    public String[] classTime = getClassTime();

    private static final int ONE_DAY_IN_MILLIS = 24 * 60 * 60 * 1000;

    private onSelectChangedListener listener;

    private List<String> selectedPostion = new ArrayList<>();

    /**
     * Holds open-slot keys, or null when the last setOpenClass received an empty list; rows treat
     * null as "all disabled".
     */
    private List<String> openClass = new ArrayList<>();

    private boolean isRadio = false;
    private boolean isFei = false;

    public TeacherTimeSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_teacher_time_select, this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeacherTimeSelectAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayout titleBarLayout = findViewById(R.id.ll_title_bar_layout);

        // Assumes the title bar layout has at least as many TextView children as there are dates.
        // Only the first four or five are made visible.
        for (int i = 0; i < titleArrays.length; i++) {
            TextView child = (TextView) titleBarLayout.getChildAt(i);
            child.setVisibility(VISIBLE);
            child.setText(getTitleTime(titleArrays[i], i == 0));
        }
    }

    /**
     * Counts the leading slots that fall before now plus ten minutes and scrolls to the first slot
     * after them. For example, at 08:05 the seven slots from 06:00 to 08:00 are skipped, so it
     * scrolls to index 7, which is 08:20.
     */
    public void setSelectNextTime(boolean cansSelect){
        if (cansSelect){
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE));
            calendar.setTime(new Date());
            int c = 0;
            for (int  i = 0;i < classTime.length;i++){
                if (TeacherTimeSelectItemView.toInt(TeacherTimeSelectItemView.getCanSelectTime().replace(":",""))>
                        TeacherTimeSelectItemView.toInt(classTime[i].replace(":",""))){
                    c++;
                }else {
                    break;
                }
            }
            recyclerView.scrollToPosition(c);
        }
    }

    /**
     * Uses only the first selected key: the text after its first ':' gives "HH:mm", and the view
     * scrolls to the matching row.
     */
    public void scrollToSelect(){
        if (selectedPostion.size()>0){
            String s = selectedPostion.get(0);
            String timeSelect = s.substring(s.indexOf(":") + 1);
            for (int i = 0;i < classTime.length;i++){
                if (classTime[i].equals(timeSelect)){
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }


    public void setIsRadio(boolean radio){
        isRadio = radio;
        adapter.notifyDataSetChanged();
    }
    public void setIsFei(boolean fei){
        isFei = fei;
        adapter.notifyDataSetChanged();
    }

    private List<ClassStatus> classStatusList = new ArrayList<>();

    /**
     * begin_time is read as epoch seconds, so it is multiplied by 1000 before formatting. It is
     * formatted the same way as the row cell keys. A null list is ignored and leaves the previous
     * state in place.
     */
    public void setOpenClass(List<ClassStatus> data) {
        if (data == null) return;
        classStatusList = data;
        if (data.size() == 0){
            openClass = null;
            adapter.notifyDataSetChanged();
            return;
        }
        openClass = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd:HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
        for (ClassStatus datum : data) {
            String s = format.format(Long.valueOf(datum.begin_time) * 1000);
            openClass.add(s);
        }
        adapter.notifyDataSetChanged();

        // Scrolls toward the saved choice from TimeSelectWindow, or else the first open class. The
        // +9 offset is clamped to the last row, index 53.
        String timeSelect = DataStaicSave.selectTime==null?openClass.get(0):DataStaicSave.selectTime;
        String substring = timeSelect.substring(timeSelect.indexOf(":") + 1);
        for (int i = 0;i < classTime.length;i++){
            if (classTime[i].equals(substring)){
                recyclerView.scrollToPosition(Math.min(i + 9, classTime.length - 1));
                break;
            }
        }
    }

    public List<String> getSelectedTime(){
        return selectedPostion;
    }


    public void setOnSelectChangedListener(onSelectChangedListener listener){
        this.listener = listener;
    }

    class TeacherTimeSelectAdapter extends RecyclerView.Adapter<TeacherTimeSelectAdapter.TeacherTimeSelectHold> {

        @NonNull
        @Override
        public TeacherTimeSelectHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TeacherTimeSelectHold(new TeacherTimeSelectItemView(parent.getContext(), null));
        }

        @Override
        public void onBindViewHolder(@NonNull TeacherTimeSelectHold holder, int position) {
            // Passing titleArrays.length == 5 keeps the fifth column in step with the title bar.
            holder.timeSelectItemView.setStatus(titleArrays.length == 5,isRadio,isFei);
            holder.timeSelectItemView.setData(position,this,selectedPostion,classTime,openClass);
        }

        @Override
        public int getItemCount() {
            return classTime.length;
        }


        /**
         * Goes through every ClassStatus and keeps those whose formatted start key is selected,
         * preserving the order of the input list. Nothing happens when no listener is set.
         */
        public void dataChanged() {
            if (listener != null){
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd:HH:mm");
                format.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
                List<ClassStatus> list  = new ArrayList<>();
                for (ClassStatus datum : classStatusList) {
                    String s = format.format(Long.valueOf(datum.begin_time) * 1000);
                    if (selectedPostion.contains(s)){
                        list.add(datum);
                    }
                }
                listener.onSelectChanged(list);
            }
        }

        class TeacherTimeSelectHold extends RecyclerView.ViewHolder {
            TeacherTimeSelectItemView timeSelectItemView;
            public TeacherTimeSelectHold(View itemView) {
                super(itemView);
                timeSelectItemView = (TeacherTimeSelectItemView)itemView;
            }
        }
    }

    /**
     * All day and time strings use this fixed offset, so cell keys, open-class keys and titles
     * agree whatever the device time zone is.
     */
    public static final String TIME_ZONE = "GMT+08:00";


    /**
     * Expects "yyyy-MM-dd EE". The first column shows "今天" in place of the weekday, and the first
     * day of a month also shows "month/day" rather than only the day.
     */
    public static String getTitleTime(String dateTime, boolean isToday) {
        if (TextUtils.isEmpty(dateTime)) return "";
        String date = dateTime.split(" ")[0];
        String week = dateTime.split(" ")[1];
        String month = date.split("-")[1];
        String day = date.split("-")[2];
        String startTime2 = isToday ? "今天" : week;
        if ("01".equals(day)) {
            return month + "/" + day + "\n" + startTime2;
        } else {
            return day + "\n" + startTime2;
        }
    }

    private String[] selectDates() {
        Long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EE");
        formatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));

        SimpleDateFormat hourFormatter = new SimpleDateFormat("H");
        hourFormatter.setTimeZone(TimeZone.getTimeZone(TIME_ZONE));
        // The current hour is taken in GMT+8, not device time.
        final int hour = Integer.decode(hourFormatter.format(now)); // 获取当前小时


        if (hour >= 18) {
            return new String[]{
                    formatter.format(now),
                    formatter.format((now + ONE_DAY_IN_MILLIS)),
                    formatter.format((now + ONE_DAY_IN_MILLIS * 2)),
                    formatter.format((now + ONE_DAY_IN_MILLIS * 3)),
                    formatter.format((now + ONE_DAY_IN_MILLIS * 4)),
            };
        } else {
            return new String[]{
                    formatter.format(now),
                    formatter.format((now + ONE_DAY_IN_MILLIS)),
                    formatter.format((now + ONE_DAY_IN_MILLIS * 2)),
                    formatter.format((now + ONE_DAY_IN_MILLIS * 3)),
            };
        }
    }
    /**
     * Builds 54 entries: hours 6 to 23 times three minute marks. Hours below 10 get a leading
     * zero, so every entry is "HH:mm". Row i is hour 6 + i/3 and minute 20*(i%3). The trailing
     * comma is cut off before splitting.
     */
    private String[] getClassTime() {
        StringBuilder classTimeTemp = new StringBuilder();
        String times[] = {":00", ":20", ":40"};
        for (int i = 6; i < 10; i++) {
            for (int j = 0; j < 3; j++) {
                classTimeTemp.append("0" + i + times[j]);
                classTimeTemp.append(",");
            }
        }
        for (int i = 10; i < 24; i++) {
            for (int j = 0; j < 3; j++) {
                classTimeTemp.append("" + i + times[j]);
                classTimeTemp.append(",");
            }
        }
        String s = classTimeTemp.toString();
        String substring = s.substring(0, s.length() - 1);
        return substring.split(",");
    }






    public interface onSelectChangedListener{
        void onSelectChanged(List<ClassStatus> data);
    }
}
