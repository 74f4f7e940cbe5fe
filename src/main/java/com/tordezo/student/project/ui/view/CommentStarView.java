/*
 * Shows either a prompt to leave a comment or a row of stars, depending on whether a ClassComment
 * is given. The constructor inflates the layout into this view and looks up both rows. setData
 * then picks which row is visible and, for an existing comment, lights stars through setScore.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.project.entity.ClassComment;

public class CommentStarView extends FrameLayout {

    LinearLayout llStar;
    LinearLayout llGoComment;

    public CommentStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comment_star,this);
        llStar = (LinearLayout) findViewById(R.id.ll_star);
        llGoComment = (LinearLayout) findViewById(R.id.ll_go_comment);
    }

    public void setData(ClassComment classComment){
       if (classComment == null){
           llGoComment.setVisibility(VISIBLE);
           llStar.setVisibility(GONE);
       }else {
           llGoComment.setVisibility(GONE);
           llStar.setVisibility(VISIBLE);
           // The comment's choice is shifted up by 3 to get the number of lit stars, so a choice
           // of 1 lights 4 stars.
           int score = classComment.choice + 3;
           setScore(score);
       }
    }

    private void setScore(int score) {
        int childCount = llStar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = llStar.getChildAt(i);
            // Children before index score are selected and the rest cleared. With five children, a
            // score of 4 lights the first four, any score above the child count lights all, and
            // zero or less lights none.
            childAt.setSelected(i < score);
        }
    }
}
