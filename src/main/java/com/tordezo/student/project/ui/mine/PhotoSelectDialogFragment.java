package com.tordezo.student.project.ui.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;

/**
 * Bottom dialog offering camera, album or cancel. It hands the caller's request flag back through
 * the listener.
 */
public class PhotoSelectDialogFragment extends DialogFragment {


    @BindView(R.id.btn_photo)
    Button btnPhoto;
    @BindView(R.id.btn_album)
    Button btnAlbum;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    Unbinder unbinder;
    private int flag_take_photo;
    private int flag_choose_photo;

    /**
     * The listener lives only in this field, not in the arguments, so only the flags and photoName
     * are restored if the fragment is recreated.
     */
    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    private PhotoSelectListener listener;
    private String photoName;

    /**
     * Flags go into the arguments bundle so they survive recreation. They are read back in
     * onViewCreated.
     */
    public static PhotoSelectDialogFragment newInstance(int flag_take_photo, int flag_choose_photo, String photoName) {

        Bundle args = new Bundle();
        args.putInt("takePhoto", flag_take_photo);
        args.putInt("choosePhoto", flag_choose_photo);
        args.putString("photoName", photoName);
        PhotoSelectDialogFragment fragment = new PhotoSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Before the view: androidx's DialogFragment puts it in the dialog before onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().getWindow().setGravity(Gravity.BOTTOM);// 设置窗口的信息
        // A transparent window background leaves only the layout's own background, with no default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));// 设置window背景
        getDialog().getWindow().setWindowAnimations(R.style.Animation);// 设置窗口弹出动画

        // Zero padding plus the full display width makes the dialog span the screen edge to edge.
        // The height keeps the window's current value.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);// 设置边距
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);// 获取窗口当前分辨率
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);// 设置窗口宽高
        // Until these reads run, both flags stay 0.
        flag_take_photo = getArguments().getInt("takePhoto");
        flag_choose_photo = getArguments().getInt("choosePhoto");
        photoName = getArguments().getString("photoName");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound buttons once the view is gone, so the fragment keeps no references to
        // destroyed views.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_photo, R.id.btn_album, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // Each choice closes the dialog, even when no listener is set.
        switch (view.getId()) {
            case R.id.btn_photo:
                if (listener != null)
                    listener.takePhoto(flag_take_photo);
                dismiss();
                break;
            case R.id.btn_album:
                if (listener != null)
                    listener.selectPhoto(flag_choose_photo);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives back the flag given to newInstance, so one dialog can serve different request
     * codes.
     */
    public interface PhotoSelectListener {
        void takePhoto(int flag);

        void selectPhoto(int flag);

    }
}
