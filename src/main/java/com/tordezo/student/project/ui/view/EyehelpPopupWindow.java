/*
 * Full-screen rest popup that runs a five-minute countdown as soon as it is built. The constructor
 * inflates the layout, starts the timer, picks one random image with its matching tip, and writes
 * a message with the user's study time. While counting, the skip label shows how many seconds
 * remain before it becomes clickable. When the timer ends, the screen switches to a final image
 * with a close button. Both skip and close call TimerScheduleManger.restart(false), and dismissing
 * the window cancels the timer so it stops touching the views.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.common.util.TimeOptionType;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.project.db.LocalUserInfo;

public class EyehelpPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    //画面中的配图
    private ImageView imageView;
    private TextView textView;
    //距离下一段学习的时间
    private TextView tvCountView;
    //小提示内容
    private TextView tvEyeTips;
    //引导内容
    private TextView tvMessageView;
    //引导内容详细
    private TextView tvMessageDetailView;
    //关闭按钮
    private ImageView ivCloseView;
    //跳过按钮可点击前的倒计时
    private int timeCount = 5;
    /**
     * Created and started in the constructor and cancelled only in onDismiss.
     */
    private CountDownTimer countDownTimer;

    //随机的护眼图片
    private int[] imgArr = {R.drawable.pic_eyehelp_1, R.drawable.pic_eyehelp_2, R.drawable.pic_eyehelp_3, R.drawable.pic_eyehelp_4, R.drawable.pic_eyehelp_5};

    //小提示随机内容
    private int[] tipsArr = {R.string.eyehelp_tips_1,R.string.eyehelp_tips_2,R.string.eyehelp_tips_3,R.string.eyehelp_tips_4,R.string.eyehelp_tips_5};

    /**
     * Kept for the string lookups inside the timer's tick callback.
     */
    private Context context;

    public EyehelpPopupWindow(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.window_eyehelp, null);

        imageView = (ImageView) view.findViewById(R.id.iv_pic_eye);
        textView = (TextView) view.findViewById(R.id.tv_jump);
        tvCountView = (TextView) view.findViewById(R.id.tv_time_count);
        tvEyeTips = (TextView) view.findViewById(R.id.tv_eyehelp_tips);
        tvMessageView = (TextView) view.findViewById(R.id.tv_eyehelp_message);
        tvMessageDetailView = (TextView) view.findViewById(R.id.tv_eyehelp_message_detail);
        ivCloseView = (ImageView) view.findViewById(R.id.iv_eye_close);
        //一开始不能点击
        textView.setClickable(false);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xff8a8a8a));
        // Not focusable, so key events such as Back stay with the activity and not with the popup.
        setFocusable(false);
        setOutsideTouchable(true);

        //点击跳转重新开始
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping restarts the schedule; this listener does not dismiss the popup itself.
                TimerScheduleManger.getInstance().restart(false);
            }
        });

        // 300000 ms is five minutes, ticking once per second.
        countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds become whole seconds and are formatted by
                // TimeUtil.secToTime for the countdown label.
                String s = TimeUtil.secToTime((int) (millisUntilFinished / 1000));
                tvCountView.setText(s);
                textView.setVisibility(View.VISIBLE);

                //timeCount代表可以跳过之前的倒计时
                if (timeCount < 0) {
                    textView.setClickable(true);
                    String tips = context.getString(R.string.text_jump);
                    textView.setText(tips);
                } else if (timeCount >= 0) {
                    String tips = timeCount + "s" + "后" + context.getString(R.string.text_jump);
                    textView.setText(tips);
                    textView.setClickable(false);
                }
                timeCount--;
            }

            @Override
            public void onFinish() {
                // The detail message stays visible; only the countdown, tip, main message and skip
                // label are hidden.
                tvCountView.setVisibility(View.INVISIBLE);
                tvEyeTips.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.pic_eyehelp_star);
                tvMessageView.setVisibility(View.INVISIBLE);
                ivCloseView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);
            }
        };
        countDownTimer.start();

        //手动关闭护眼界面
        ivCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerScheduleManger.getInstance().restart(false);
            }
        });
        setOnDismissListener(this);

        //随机的护眼图片
        int id = PrizeCupView.RandomGenerator.getIntRandom(0, 4);
        imageView.setImageResource(imgArr[id]);
        tvEyeTips.setText(tipsArr[id]);
        //提示内容
        tvMessageView.setText("你已学习" + TimeOptionType.valueOf(LocalUserInfo.getInstance().getIntValue(LocalUserInfo.KEY_USE_APP_TIME_LEN)).getTimeLen() * 10 + "分钟啦～");
        tvMessageDetailView.setText("休息会儿，放松下眼睛再回来吧～");

    }


    public void show(Activity activity) {
        // Anchors on the activity's content view so the popup covers the app's screen area.
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        //显示在底部
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Cancelling here stops further ticks and prevents onFinish from changing the views after
        // the window is gone.
        countDownTimer.cancel();
    }
}
