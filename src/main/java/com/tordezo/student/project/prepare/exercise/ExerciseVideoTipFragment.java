/*
 * Shows a tip page inside the video exercise. The tip argument is split into main and secondary
 * text. The optional isFirst and isLast argument keys switch the category label and reveal a
 * finish button that ends the parent ExerciseVideoFragment.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.PrepareBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 练习提示页
 */

public class ExerciseVideoTipFragment extends PrepareBaseFragment{
    private View btnFinish;
    private LinearLayout lin_finish;

    /**
     * Only the tip is stored here. The caller must add isFirst or isLast to the arguments, and
     * initLayout checks only whether those keys are present.
     */
    public static ExerciseVideoTipFragment newInstance(String tip) {

        Bundle args = new Bundle();
        args.putString("tip", tip);
        ExerciseVideoTipFragment fragment = new ExerciseVideoTipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_exercise_video_tip,container,false);
        initLayout(root);
        return root;
    }

    public void initLayout( View  root){
        TextView tv_info = (TextView) root.findViewById(R.id.tv_info);
        TextView tv_sub = (TextView) root.findViewById(R.id.tv_sub);
        TextView textTipCategory=(TextView) root.findViewById(R.id.textTipCategory);
        btnFinish=root.findViewById(R.id.btn_finish);
        lin_finish=(LinearLayout)root.findViewById(R.id.lin_finish);

        String tip = getArguments().getString("tip");
        //含"|"时，前半部分为主文字，后半部分为副文字
        if(tip != null && tip.contains("|")) {
            // The bar is escaped because split takes a regular expression. "Title|Detail" sets
            // Title and Detail, and any parts after a second bar are ignored.
            String[] array = tip.split("\\|");
            // A tip made only of bars, such as "|", splits into an empty array and leaves both
            // texts unchanged. "Title|" gives one element, so the sub text keeps its layout value
            // and stays visible.
            if(array.length != 0) {
                tv_info.setText(array[0]);
                if (array.length > 1) {
                    tv_sub.setText(array[1]);
                }
            }
        }
        else {
            // Without a bar the whole tip becomes the main text and the sub line is hidden.
            tv_info.setText(tip);
            tv_sub.setVisibility(View.GONE);
        }
        if (getArguments().containsKey("isFirst")){
            textTipCategory.setText(getString(R.string.video_tip_introduction));
        }
        if(getArguments().containsKey("isLast")){
            lin_finish.setVisibility(View.VISIBLE);
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is first reported to the analytics agent. The next line requires
                    // the parent fragment to be an ExerciseVideoFragment, otherwise the cast
                    // fails.
                    VdsAgent.onClick(this, v);
                    ((ExerciseVideoFragment)(getParentFragment())).finish();
                }
            });

        }

    }
}
