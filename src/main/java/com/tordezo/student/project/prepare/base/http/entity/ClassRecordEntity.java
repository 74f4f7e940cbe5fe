/*
 * Tracks the timestamps of one class session and persists itself whenever a value changes. Every
 * setter stores its value and then calls save. save first recomputes durationBothTeacherStudentIn,
 * then writes the whole object under the CLASSRECORDING key with SharedPrefencesUtil.saveObject.
 * Writing the public fields directly, or changing the lists returned by the getters, skips both
 * the recomputation and the write. A new instance is not stored until one of its setters runs.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.tordezo.student.project.prepare.utils.SharedPrefencesUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassRecordEntity implements Serializable {
    public String classId;
    /**学生进入"上课疯"界面*/
    public long timeStuCheckInUI;
    /**学生进入IM群*/
    public long timeStuCheckInGroup;
    /**老师进入IM群*/
    public long timeTeaCheckIn;
    /**学生完全退出）*/
    public long timeStuQuit;
    /**老师退出*/
    public long timeTeaQuit;
    /**学生每次网络连接的时间点（onconnected）*/
    public ArrayList<Long> timeStuonConnected = new ArrayList<Long>();
    /**学生每次网络断开的时间点（ondisconnected）*/
    public ArrayList<Long> timeStuDisConnected = new ArrayList<Long>();
    /**学生上课期间崩溃时间点*/
    public long timeStuCrash;
    /**学生最后一次脉搏跳动时间，因为最后一次心跳包的前一次心跳之后20秒以上的时间才到达服务器，即表示断开连接，断开连接的时刻就是最后一次心跳的时刻*/
    public long timeLastAlive;
    /**老师学生都在线时间段*/
    public long durationBothTeacherStudentIn;

    /**
     * Every instance saves under this one key whatever its classId, so each save replaces the
     * previously stored record.
     */
    public static final String CLASSRECORDING = "classrecord";

    /**
     * Sets only classId and does not save. All times start at 0, which calculateDurationTime
     * treats as unset.
     */
    public ClassRecordEntity(String classId){
        this.classId = classId;
    }

    public long getDurationBothTeacherStudentIn() {
        return durationBothTeacherStudentIn;
    }

    /**
     * save's recalculation overwrites the value passed in whenever timeTeaCheckIn and at least one
     * end time are non-zero. It survives only when the check-in is 0 or no end time is set.
     */
    public void setDurationBothTeacherStudentIn(long durationBothTeacherStudentIn) {
        this.durationBothTeacherStudentIn = durationBothTeacherStudentIn;
        save();
    }

    public long getTimeStuCheckInGroup() {
        return timeStuCheckInGroup;
    }

    public void setTimeStuCheckInGroup(long timeStuCheckInGroup) {
        this.timeStuCheckInGroup = timeStuCheckInGroup;
        save();
    }

    public String getClassId() {
        return classId;
    }

    /**
     * The save uses the same key, so changing classId never creates a second stored record.
     */
    public void setClassId(String classId) {
        this.classId = classId;
        save();
    }

    public long getTimeStuCheckInUI() {
        return timeStuCheckInUI;
    }

    public void setTimeStuCheckInUI(long timeStuCheckInUI) {
        this.timeStuCheckInUI = timeStuCheckInUI;
        save();
    }

    public long getTimeTeaCheckIn() {
        return timeTeaCheckIn;
    }

    public void setTimeTeaCheckIn(long timeTeaCheckIn) {
        this.timeTeaCheckIn = timeTeaCheckIn;
        save();
    }

    public long getTimeStuQuit() {
        return timeStuQuit;
    }

    public void setTimeStuQuit(long timeStuQuit) {
        this.timeStuQuit = timeStuQuit;
        save();
    }

    public long getTimeTeaQuit() {
        return timeTeaQuit;
    }

    public void setTimeTeaQuit(long timeTeaQuit) {
        this.timeTeaQuit = timeTeaQuit;
        save();
    }

    /**
     * Returns the live list. Adding to it does not trigger save, so persist the change afterwards
     * through a setter.
     */
    public ArrayList<Long> getTimeStuonConnected() {
        return timeStuonConnected;
    }

    /**
     * Replaces the whole list and saves it together with the rest of the record.
     */
    public void setTimeStuonConnected(ArrayList<Long> timeStuonConnected) {
        this.timeStuonConnected = timeStuonConnected;
        save();
    }

    public ArrayList<Long> getTimeStuDisConnected() {
        return timeStuDisConnected;
    }

    public void setTimeStuDisConnected(ArrayList<Long> timeStuDisConnected) {
        this.timeStuDisConnected = timeStuDisConnected;
        save();
    }

    public long getTimeStuCrash() {
        return timeStuCrash;
    }

    /**
     * The crash time is used as an end time only when both quit times are 0.
     */
    public void setTimeStuCrash(long timeStuCrash) {
        this.timeStuCrash = timeStuCrash;
        save();
    }

    public long getTimeLastAlive() {
        return timeLastAlive;
    }

    /**
     * This is the lowest-priority end time: it counts only when both quit times and the crash time
     * are 0.
     */
    public void setTimeLastAlive(long timeLastAlive) {
        this.timeLastAlive = timeLastAlive;
        save();
    }

    @Override
    public String toString() {
        return "ClassRecordEntity{" +
                "classId='" + classId + '\'' +
                ", timeStuCheckInUI=" + timeStuCheckInUI +
                ", timeStuCheckInGroup=" + timeStuCheckInGroup +
                ", timeTeaCheckIn=" + timeTeaCheckIn +
                ", timeStuQuit=" + timeStuQuit +
                ", timeTeaQuit=" + timeTeaQuit +
                ", timeStuonConnected=" + timeStuonConnected +
                ", timeStuDisConnected=" + timeStuDisConnected +
                ", timeStuCrash=" + timeStuCrash +
                ", timeLastAlive=" + timeLastAlive +
                ", durationBothTeacherStudentIn=" + durationBothTeacherStudentIn +
                '}';
    }

    /**
     * Recalculating before writing makes the stored duration reflect the newest timestamps.
     */
    private void save(){
        calculateDurationTime();
        SharedPrefencesUtil.saveObject(CLASSRECORDING, this);
    }

    /**
     * Computes the duration from teacher check-in to a single end time and never reads the student
     * check-in times.
     */
    public void calculateDurationTime() {
        long time = timeTeaCheckIn;
        // A zero check-in counts as unset. Returning here leaves any earlier duration unchanged.
        if (time == 0) {
            return;
        }
        // The first non-zero end time wins, checked in this order: teacher quit, student quit,
        // crash, then last heartbeat. Example: check-in 1000, teacher quit 0, student quit 4000
        // and crash 3000 gives 4000 - 1000 = 3000, because student quit outranks crash. An end
        // time earlier than check-in gives a negative result.
        if (timeTeaQuit != 0) {
            durationBothTeacherStudentIn = timeTeaQuit - time;
        } else if (timeStuQuit != 0) {
            durationBothTeacherStudentIn = timeStuQuit - time;
        } else if (timeStuCrash != 0) {
            durationBothTeacherStudentIn = timeStuCrash - time;
        } else if (timeLastAlive != 0) {
            durationBothTeacherStudentIn = timeLastAlive - time;
        }
    }
}
