/*
 * Shows a grid row of one start time across four or five upcoming days and lets the user pick
 * which of those day-and-time slots to book. TeacherTimeSelectView's adapter calls setStatus and
 * then setData for each row, passing the same selection list, the slot times and the open-slot
 * keys. Each cell is tagged "yyyyMMdd:HH:mm" in GMT+8, so it can be matched against the open-slot
 * list and the selection list. A tap adds or removes that key in the shared list, refreshes the
 * adapter and reports the change back through the adapter.
 */
package com.tordezo.student.project.ui.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.retrofit.pojo.BookedDatePOJO;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TeacherTimeSelectItemView extends FrameLayout implements View.OnClickListener {
    Context context;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    View linItem;
    ImageView ivEightPercent;

    TeacherTimeSelectView.TeacherTimeSelectAdapter adapter;
    /**
     * The same list instance is shared with TeacherTimeSelectView and every row, so adding or
     * removing here changes the parent's selection directly.
     */
    List<String> selectedPostion;

    int max_class_day_of_week;
    String max_class_piece_of_day_float;
    private float maxClassPieceOfDayFloat;
    StudentInfo mStudentInfo;
    int max_class_piece_of_day;
    boolean is_monthly;
    boolean isFive;
    boolean isRadio;
    boolean isFei;
    private static final String TAG = "TeacherTimeSelectItemView";

    public TeacherTimeSelectItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_teacher_time_select, this);
        textView1 = findViewById(R.id.tv_one);
        textView2 = findViewById(R.id.tv_two);
        textView3 = findViewById(R.id.tv_three);
        textView4 = findViewById(R.id.tv_four);
        textView5 = findViewById(R.id.tv_five);

        linItem = findViewById(R.id.lin_item);
        ivEightPercent = findViewById(R.id.iv_eighty_percent);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
    }
    /**
     * Must run before setData, because setData reads isFive to decide whether the fifth column is
     * shown.
     */
    public void setStatus(boolean isFive,boolean isRadio,boolean isFei){
        this.isFive = isFive;
        this.isRadio = isRadio;
        this.isFei = isFei;
    }

    /**
     * position indexes into times, which holds one "HH:mm" entry per row; column n stands for
     * today plus n-1 days. A null openClass disables every cell and returns before any tags are
     * set.
     */
    public void setData(int position, TeacherTimeSelectView.TeacherTimeSelectAdapter adapter, List<String> selectedPostion, String[] times, List<String> openClass){
        this.adapter = adapter;
        this.selectedPostion = selectedPostion;
        textView5.setVisibility(isFive?VISIBLE:GONE);


        textView1.setText(times[position]);
        textView2.setText(times[position]);
        textView3.setText(times[position]);
        textView4.setText(times[position]);
        textView5.setText(times[position]);

        if(openClass==null){
            textView1.setEnabled(false);
            textView1.setAlpha(0.2f);

            textView2.setEnabled(false);
            textView2.setAlpha(0.2f);

            textView3.setEnabled(false);
            textView3.setAlpha(0.2f);

            textView4.setEnabled(false);
            textView4.setAlpha(0.2f);

            textView5.setEnabled(false);
            textView5.setAlpha(0.2f);
            return;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(TeacherTimeSelectView.TIME_ZONE));
        calendar.setTime(new Date());
        // Cell keys join the GMT+8 day and the row time, for example "yyyyMMdd:06:20". These must
        // match the strings TeacherTimeSelectView builds from open classes and the entries kept in
        // selectedPostion.
        String startTime = getDay(calendar.getTimeInMillis())+":"+times[position];
        String startTime2 = getDay(calendar.getTimeInMillis()+24*60*60*1000)+":"+times[position];
        String startTime3 = getDay(calendar.getTimeInMillis()+48*60*60*1000)+":"+times[position];
        String startTime4 = getDay(calendar.getTimeInMillis()+72*60*60*1000)+":"+times[position];
        String startTime5 = getDay(calendar.getTimeInMillis()+96*60*60*1000)+":"+times[position];
        textView1.setTag(startTime);
        textView2.setTag(startTime2);
        textView3.setTag(startTime3);
        textView4.setTag(startTime4);
        textView5.setTag(startTime5);


        // is_monthly is stored on the view because onClick reads it later.
        is_monthly = UserProfileManger.getInstance().getIs_Monthly();
        max_class_piece_of_day = UserProfileManger.getInstance().getMax_Class_Piece_Of_Day();
        String max_class_piece_of_day_float = UserProfileManger.getInstance().getMax_class_piece_of_day_float();
        Logger.t(TAG).i("className:TeacherTimeSelectItemView methodName:setData max_class_piece_of_day_float:"+max_class_piece_of_day_float);
            maxClassPieceOfDayFloat = NumberUtil.toFloat(max_class_piece_of_day_float);

            if (is_monthly){
                linItem.setBackgroundResource(R.drawable.bg_teacher_list_time_selected);
                ivEightPercent.setVisibility(GONE);
            }else {
                // Rows 18 through 35 hold the slots 12:00 to 17:40, since each hour from 06:00
                // takes three rows. In this branch they get the plain background and the
                // eighty-percent badge.
                if (isFei){
                    if (position < 36&&position > 17){
                        linItem.setBackgroundResource(R.drawable.bg_teacher_list_time);
                        ivEightPercent.setVisibility(VISIBLE);
                    }else {
                        linItem.setBackgroundResource(R.drawable.bg_teacher_list_time_selected);
                        ivEightPercent.setVisibility(GONE);
                    }
                }else {
                    linItem.setBackgroundResource(R.drawable.bg_teacher_list_time_selected);
                    ivEightPercent.setVisibility(GONE);
                }
            }

        // Only today's column is checked against the current time. For example, "08:05" becomes
        // 805 and "08:00" becomes 800, so that cell is disabled. When openClass is non-empty, the
        // containment checks below set the enabled state again.
        int canSelectTime = toInt(getCanSelectTime().replace(":", ""));
        int timeSelect = toInt(times[position].replace(":", ""));
        if(canSelectTime>timeSelect){
            textView1.setEnabled(false);
            textView1.setAlpha(0.2f);
        }else {
            textView1.setEnabled(true);
            textView1.setAlpha(1f);
        }

        // A cell is enabled only if its exact day-and-time key is in openClass.
        if (openClass.size() > 0){

            boolean contains = openClass.contains(startTime);
            textView1.setEnabled(contains);
            textView1.setAlpha(contains?1f:0.2f);

            boolean contains2 = openClass.contains(startTime2);
            textView2.setEnabled(contains2);
            textView2.setAlpha(contains2?1f:0.2f);

            boolean contains3 = openClass.contains(startTime3);
            textView3.setEnabled(contains3);
            textView3.setAlpha(contains3?1f:0.2f);

            boolean contains4 = openClass.contains(startTime4);
            textView4.setEnabled(contains4);
            textView4.setAlpha(contains4?1f:0.2f);

            boolean contains5 = openClass.contains(startTime5);
            textView5.setEnabled(contains5);
            textView5.setAlpha(contains5?1f:0.2f);
        }

        // Selection is set again on every bind, so recycled rows show the shared list and not
        // their previous state.
        textView1.setSelected(selectedPostion.contains(startTime));
        textView2.setSelected(selectedPostion.contains(startTime2));
        textView3.setSelected(selectedPostion.contains(startTime3));
        textView4.setSelected(selectedPostion.contains(startTime4));
        textView5.setSelected(selectedPostion.contains(startTime5));
    }

    /**
     * Returns -1 for empty input. If parsing fails and the string starts with '0', it drops that
     * first '0' and tries again, and otherwise returns -1. Plain digit strings such as "0620"
     * parse directly to 620.
     */
    public static int toInt(String str) {
        if (TextUtils.isEmpty(str)) return -1;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            if (str.startsWith("0")) return toInt(str.replaceFirst("0", ""));
            return -1;
        }
    }

        /**
         * Returns the current time plus ten minutes as "HH:mm" in GMT+8. Slots earlier than this
         * cannot be chosen today.
         */
        public static String getCanSelectTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone(TeacherTimeSelectView.TIME_ZONE));
        Long now = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(now);
        instance.set(Calendar.MINUTE,instance.get(Calendar.MINUTE)+10);
        Long time = instance.getTimeInMillis();
        return formatter.format(time);
    }

    /**
     * Formats epoch millis as the GMT+8 day "yyyyMMdd", which is the date half of a cell key.
     */
    public static String getDay(long time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        formatter.setTimeZone(TimeZone.getTimeZone(TeacherTimeSelectView.TIME_ZONE));
        return formatter.format(time);
    }

    /**
     * Converts "yyyyMMdd" into a "MM月dd日" label and returns null if it cannot be parsed. Both
     * formatters use the device time zone, so they match each other.
     */
    public static String  getDateFromFormatString(String dateTime){
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = sdf2.parse(dateTime);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("LongLogTag")
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag is the cell key set in setData.
        String tag = (String) v.getTag();
        Logger.i(tag);
        // Tapping a cell that is already chosen removes it. Otherwise the key is added, after the
        // list is cleared first in single-choice mode.
        if (selectedPostion.contains(tag)){
            selectedPostion.remove(tag);
            v.setSelected(false);
        }else {
            if (isRadio) selectedPostion.clear();
            if (is_monthly) {
                Log.e(TAG,""+ClassInfo.chooseClasses.size());
                // A key without ':' is not added in monthly mode.
                if (!tag.contains(":")){
                    return;
                }
                String date = tag.split(":")[0];
                String s = getDateFromFormatString(date);
                long timeFromDate2 = DateUtil.getTimeFromDate2(date);
                String organ = date;
                String time2 = String.valueOf(timeFromDate2);
                int checkMax = 0;
                for (BookedDatePOJO.BookedDate timePiece : ClassInfo.chooseClasses){
                    if (time2.equals(String.valueOf(timePiece.date_time))){
                        checkMax = timePiece.class_num;
                    }
                }
                int c = 0;
                for (int i = 0;i < selectedPostion.size();i++){
                    String s1 = selectedPostion.get(i);
                    if (s1.contains(organ)){
                        c++;
                    }
                }
            }

            selectedPostion.add(tag);
            v.setSelected(true);
            // A full refresh is needed because a single-choice clear can deselect a cell in some
            // other row.
            adapter.notifyDataSetChanged();
        }

        // This runs after both removal and addition, so the listener always gets the updated
        // selection.
        adapter.dataChanged();

    }

}
