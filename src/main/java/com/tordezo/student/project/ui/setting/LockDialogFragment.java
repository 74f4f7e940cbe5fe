/*
 * Guards an action behind a small multiplication question. newInstance creates the fragment, and
 * onCreateView inflates the layout and hands it to initLayout. initLayout wires the confirm
 * button, then calls randomOutput, which shows the question and stores the expected product in
 * result. The confirm handler compares the typed text against result and calls the registered
 * OKListener only on a match. Callers should call setOKListener before the user confirms;
 * otherwise a correct answer just closes the dialog.
 */
package com.tordezo.student.project.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 锁弹框
 */

public class LockDialogFragment extends DialogFragment {

    private EditText editText;
    /**
     * Expected product of the current question, written by randomOutput and read by isRightAnswer.
     */
    private int result;
    private LinearLayout lvConfirm;

    private OKListener mListener;

    public static LockDialogFragment newInstance(String tip) {
        LockDialogFragment frag = new LockDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tip", tip);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar must be removed before the dialog's content is set, which is why it is
        // requested here, before the dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_lock, container, false);
        initLayout(view);
        return view;
    }

    private void initLayout(View view) {
        lvConfirm = (LinearLayout) view.findViewById(R.id.lv_confirm);
        editText = (EditText) view.findViewById(R.id.edt_answer);

        lvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String answer = editText.getText().toString();
                // Empty input goes straight to the wrong-answer branch. Both branches dismiss, so
                // a wrong answer closes the dialog with a toast instead of letting the user try
                // again.
                if(!TextUtils.isEmpty(answer) && isRightAnswer(answer)){
                    if(mListener!=null){
                        mListener.onOK();
                    }
                    dismiss();
                }else{
                    ToastUtil.showShort("回答错误");
                    dismiss();
                }
            }
        });

        randomOutput(view);
    }

    /**
     * Text that parseInt rejects, such as "abc", " 12" or a number beyond int range, counts as
     * wrong instead of crashing. For the question 3 times 4, only "12" returns true.
     */
    private boolean isRightAnswer(String answer) {
        try {
            return Integer.parseInt(answer) == result;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setOKListener(OKListener listener){
        this.mListener = listener;
    }

    /**
     * The product is stored in the same step that builds the question text, so the check always
     * matches what is shown. For example, factors 7 and 8 display as "7乘以8等于" and set result to
     * 56.
     */
    private void randomOutput(View view) {
        int multiplier = PrizeCupView.RandomGenerator.getIntRandom(1, 10);
        int multiplicand = PrizeCupView.RandomGenerator.getIntRandom(1, 10);
        result = multiplier * multiplicand;
        String question = multiplier + "乘以" + multiplicand + "等于";

        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question_tips);
        tvQuestion.setText(question);
    }


    public interface OKListener{
        void onOK();
    }

}
