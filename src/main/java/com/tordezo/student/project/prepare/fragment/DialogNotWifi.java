/*
 * Dialog warning that no Wi-Fi connection is in use, showing the tip passed to newInstance. Cancel
 * only closes it. OK calls the optional OKListener set through setOKListener and then closes it.
 */
package com.tordezo.student.project.prepare.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 未接入wifi 提示框
 */

public class DialogNotWifi extends DialogFragment {

    public static DialogNotWifi newInstance(String tip) {

        Bundle args = new Bundle();
        args.putString("tip",tip);
        DialogNotWifi fragment = new DialogNotWifi();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A no-title request has to be made before the dialog's content is set, which is why it
        // happens here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_not_wifi,container,false);
        initLayout(view);
        return view;
    }

    private void initLayout(View view){
        ((TextView)view.findViewById(R.id.tv_tip_not_wifi)).setText(getArguments().getString("tip"));
        // Cancel dismisses without notifying the listener.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional and is held only in a field, not in the arguments, so a
                // dialog recreated by the system has none and OK then only dismisses.
                if(mListener != null) {
                    mListener.onOK();
                }
                dismiss();
            }
        });

    }
    private OKListener mListener;
    public void setOKListener(OKListener listener){
        mListener = listener;
    }

    public interface OKListener{
        void onOK();
    }

}
