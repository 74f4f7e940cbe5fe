/*
 * Builds the four evaluation page fragments for one teacher, one per EvaluateType in index order 0
 * to 3, and hands them to the view. The activity relies on that order to match tab positions.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Context;

import androidx.annotation.IntDef;

import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class TeacherEvaluationDetailPresenter extends BaseMvpPresenter<TeacherEvaluationDetailView> {
    /**
     * Created on first use and cleared on each initFragment call, so calling it again does not
     * append duplicate pages.
     */
    private List<BaseFragment> fragmentLists;
    private Context context;

    public TeacherEvaluationDetailPresenter(TeacherEvaluationDetailView mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void initFragment(String teacherId) {
        if (fragmentLists == null){
            fragmentLists = new ArrayList<>();
        }
        fragmentLists.clear();
        TeacherEvaluationFragment evaluationFragmentAll = TeacherEvaluationFragment.getInstance(EvaluateType.ALL, teacherId);
        TeacherEvaluationFragment evaluationFragmentGood = TeacherEvaluationFragment.getInstance(EvaluateType.GOOD, teacherId);
        TeacherEvaluationFragment evaluationFragmentMedium = TeacherEvaluationFragment.getInstance(EvaluateType.MEDIUM, teacherId);
        TeacherEvaluationFragment evaluationFragmentBad = TeacherEvaluationFragment.getInstance(EvaluateType.BAD, teacherId);
        fragmentLists.add(evaluationFragmentAll);
        fragmentLists.add(evaluationFragmentGood);
        fragmentLists.add(evaluationFragmentMedium);
        fragmentLists.add(evaluationFragmentBad);
        // The same list instance is passed each time, so the view receives the rebuilt contents.
        mvpView.fragmentMapData(fragmentLists);
    }

    /**
     * Each value is used as the fragment's filter type, its pager index and its tab key.
     */
    @IntDef({EvaluateType.ALL, EvaluateType.GOOD, EvaluateType.MEDIUM, EvaluateType.BAD})
    public @interface EvaluateType{
        int ALL = 0;
        int GOOD = 1;
        int MEDIUM = 2;
        int BAD = 3;
    }
}
