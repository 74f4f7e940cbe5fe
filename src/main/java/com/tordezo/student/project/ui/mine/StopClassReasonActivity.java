/*
 * Asks for a reason before stopping a week or cancelling a stopped week for a single leave card.
 * onCreate rebuilds the card from the "leaveCard" JSON extra and words the screen according to its
 * status. Tapping tv_stop with a non-blank reason calls stopClass, which sends the card's time and
 * the trimmed reason to askLeave. On success the screen closes, and StopClassActivity reloads its
 * list in onResume.
 */
package com.tordezo.student.project.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.LeaveCardsPOJO;
import com.alibaba.fastjson.JSON;

public class StopClassReasonActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Parsed once in onCreate. stopClass later reads its time field.
     */
    LeaveCardsPOJO.LeaveCard leaveCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_class_reason);
        ButterKnife.bind(this);
        // Depends on the caller supplying the "leaveCard" extra as JSON of a LeaveCard.
        leaveCard = JSON.parseObject(getIntent().getStringExtra("leaveCard"), LeaveCardsPOJO.LeaveCard.class);
        // Status 0 means a stop request. Any other status gets the cancel wording; status 2 rows
        // never get here because their button is hidden in the list.
        if (leaveCard.status == 0) {
            tvTitle.setText("停课原因");
            tvHint.setText("您确定要对这一周使用停课卡吗？");
            tvStop.setText("确认停课");
            tvStatus.setText("  ");
        } else {
            tvTitle.setText("取消原因");
            tvStop.setText("确认取消");
            // The remark decides the hint: "生效中" warns that the card is not returned, and any
            // other remark says it is returned.
            if (leaveCard.remark.equals("生效中")) {
                tvStatus.setTextColor(Color.parseColor("#ABCD04"));
                tvHint.setText("由于已到当前周，取消将不返还停课卡");
            } else {
                tvStatus.setTextColor(Color.parseColor("#999999"));
                tvHint.setText("由于未到当前周，取消将返还停课卡");
            }
            tvStatus.setText("(" + leaveCard.remark + ")");
        }
        tvTime.setText(leaveCard.begin_date + "-" + leaveCard.end_date);
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_stop:
                // A reason made only of whitespace is rejected here. The same trimmed text is what
                // gets sent.
                if (edtComment.getText().toString().trim().isEmpty()) {
                    toast("请填写原因");
                    return;
                }
                stopClass();
                break;
        }
    }

    private void stopClass() {
        showLoading();
        // Stop and cancel both use askLeave with only the card's time and the reason, so the
        // outcome depends on the server's view of that week.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).askLeave(
                leaveCard.time, edtComment.getText().toString().trim()),
                new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        // On a failed result the error message is shown and the screen stays open,
                        // so the user can retry.
                        if (model.isSuccess()) {
                            toast("操作成功");
                            onBackPressed();
                        } else {
                            toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Ends the loading state begun by showLoading, whatever the outcome.
                        hideLoading();
                    }
                });
    }
}
