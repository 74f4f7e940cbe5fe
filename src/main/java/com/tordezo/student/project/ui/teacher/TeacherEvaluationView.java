/*
 * Callbacks the teacher evaluation screen offers its presenter: the presenter reads the teacher id
 * here and pushes refreshed or appended evaluation lists, count data, failure messages, and the
 * start and finish of both loading indicators.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.mvp.MvpView;
import com.tordezo.student.project.entity.TeacherEvaluateEntity;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationCountPOJO;

import java.util.List;

/**
 * getTeacherId is read on every list request and by the count request; an empty value blocks only
 * the count request.
 */
public interface TeacherEvaluationView extends MvpView{

    /**
     * 下拉刷新新增数据
     */
    void teacherEvaluateRefresh(List<TeacherEvaluateEntity> list);

    /**
     * 下拉刷新出错
     */
    void TeacherEvaluateRefreshFailure(String msg);

    /**
     * 上拉加载更多新增数据
     */
    void teacherEvaluateLoadMore(List<TeacherEvaluateEntity> list);

    /**
     * 上拉加载更多出错
     */
    void teacherEvaluateLoadMoreFailure(String msg);

    /**
     * 教师评论条数
     */
    void teacherEvaluateCount(TeacherEvaluationCountPOJO.Data data);

    /**
     * 获得tid
     */
    String getTeacherId();

    /**
     * 停止下拉刷新
     */
    void finishRefresh();

    /**
     * 执行下拉刷新
     */
    void startRefresh();

    /**
     * 执行上拉加载更多
     */
    void startLoadMore();

    /**
     * 停止上拉加载更多
     */
    void finishLoadMore();

}
