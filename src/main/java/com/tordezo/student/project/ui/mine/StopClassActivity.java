/*
 * Loads the student's leave-card count and a week-by-week list of leave cards from the server, and
 * opens StopClassReasonActivity when a row's tv_stop button is tapped. onCreate sets up the list
 * and a RecyclerTouchListener. onResume attaches that listener and calls getData; onPause detaches
 * it. Because of this, the list reloads each time the screen comes back to the front, including
 * after the reason screen closes. getData stores the fetched cards in leaveCardList, which the
 * click handler indexes by row position. The info icon shows a fixed dialog of usage notes.
 */
package com.tordezo.student.project.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.listener.RecyclerTouchListener;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.LeaveCardsPOJO;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class StopClassActivity extends BaseActivity {
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created once in onCreate, but registered on recyclerView only between onResume and onPause,
     * so it handles touches only while the screen is visible.
     */
    RecyclerTouchListener touchListener;
    /**
     * Null until the first successful load. It is the same list handed to the adapter, so a row
     * position picks the card shown in that row.
     */
    List<LeaveCardsPOJO.LeaveCard> leaveCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_class);
        // Must run before recyclerView is used on the next line, because binding is what assigns
        // the @BindView fields.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        touchListener = new RecyclerTouchListener(this, recyclerView);
        // Registering tv_stop as an independent view sends taps on that button to
        // onIndependentViewClicked with the row position, instead of to onRowClicked.
        touchListener.setIndependentViews(R.id.tv_stop);
        touchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {

                    @Override
                    public void onRowClicked(int position) {

                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        LeaveCardsPOJO.LeaveCard leaveCard = leaveCardList.get(position);
                        Intent intent = new Intent(StopClassActivity.this, StopClassReasonActivity.class);
                        // The card is passed as a fastjson string under the "leaveCard" key, which
                        // StopClassReasonActivity parses back into a LeaveCard.
                        intent.putExtra("leaveCard", JSON.toJSONString(leaveCard));
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding here and removing in onPause keeps at most one registration of the listener
        // across repeated resume/pause cycles.
        recyclerView.addOnItemTouchListener(touchListener);
        // Reloading on every resume picks up any status change made in StopClassReasonActivity,
        // for example a week changing from status 0 to 1.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    private void getData() {
        // Paired with hideLoading in onFinish, which ends the loading state on both success and
        // failure.
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).leaveCards(), new ApiCallback<LeaveCardsPOJO>() {
            @Override
            public void onSuccess(LeaveCardsPOJO model) {
                // When isSuccess is false nothing changes, so the previous count and list stay on
                // screen.
                if (model.isSuccess()) {
                    tvCardNum.setText(model.data.card_count);
                    leaveCardList = model.data.data;
                    // A fresh adapter is built on each load rather than updating the old one, so
                    // the rows always match the newly stored leaveCardList.
                    StopClassAdapter adapter = new StopClassAdapter(model.data.data);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(StopClassActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // There is no presenter; the activity issues its requests itself through addSubscription.
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_info})
    public void onViewClicked(View view) {
        // Only the two ids named in @OnClick reach this method, so there is no default case.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_info:
                showDialog("停课卡使用注意事项",
                        "1. 停课以自然周（周一至周日）为单位，每自然周需消耗一张停课卡；\n\n" +
                                "2. 停课的自然周内，不会产生未选课扣币。若在停课期间上课，课程仍按周度课时内的扣币标准进行扣币；\n\n" +
                                "3. 在停课的自然周开始前，可以取消停课，取消停课后将返还停课卡；停课的自然周开始后，也可以取消停课，但停课卡将作废；\n\n" +
                                "4. 若您有特殊情况不能上课，可进行停课操作；若您当前有绑定老师，则需先解绑老师再进行操作；若需在停课期间绑定老师，则需取消停课，停课卡不予返还。且当周仍需上满设定的周度课时数，以防产生未选课扣币。",
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The click is reported to VdsAgent before the dialog is
                                // dismissed.
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        }, true);
                break;
        }
    }

    /**
     * Renders each LeaveCard by its status: 0 offers a stop button, 1 offers a cancel button, and
     * 2 hides the button.
     */
    class StopClassAdapter extends RecyclerView.Adapter<StopClassAdapter.StopClassHold> {

        /**
         * Holds the list given at construction. It shadows the activity's field of the same name,
         * but both refer to the same list.
         */
        private List<LeaveCardsPOJO.LeaveCard> leaveCardList;

        public StopClassAdapter(List<LeaveCardsPOJO.LeaveCard> leaveCardList) {
            this.leaveCardList = leaveCardList;
        }

        @Override
        public StopClassHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stop_class, parent, false);
            return new StopClassHold(itemView);
        }

        @Override
        public void onBindViewHolder(StopClassHold holder, int position) {
            LeaveCardsPOJO.LeaveCard leaveCard = leaveCardList.get(position);
            // Shows the week as "begin_date-end_date".
            holder.tvTime.setText(leaveCard.begin_date + "-" + leaveCard.end_date);
            // Holders are recycled, so each branch resets every property another branch may have
            // changed. Here the visibility is set back to VISIBLE after status 2, and the text
            // colour is restored after status 1.
            if (leaveCard.status == 0) {
                holder.tvIsUse.setText(leaveCard.remark);
                holder.tvIsUse.setTextColor(holder.isUseColor);
                holder.tvStatus.setText("上课中");
                holder.tvStop.setText("停课");
                holder.tvStop.setVisibility(View.VISIBLE);
                holder.tvStop.setBackgroundResource(R.drawable.btn_corner_red);
                holder.tvStop.setTextColor(Color.parseColor("#FA4B7E"));
            } else if (leaveCard.status == 1) {
                holder.tvStop.setText("取消");
                holder.tvStop.setVisibility(View.VISIBLE);
                if (leaveCard.remark.equals("生效中")) {
                    holder.tvIsUse.setTextColor(Color.parseColor("#ABCD04"));
                } else {
                    holder.tvIsUse.setTextColor(Color.parseColor("#999999"));
                }
                holder.tvStop.setBackgroundResource(R.drawable.btn_corner_green);
                holder.tvStop.setTextColor(Color.parseColor("#ABCD04"));
                holder.tvStatus.setText("已停课");
                holder.tvIsUse.setText("*" + leaveCard.remark);
            } else if (leaveCard.status == 2) {
                holder.tvStatus.setText("不扣币，无需停课");
                holder.tvStop.setVisibility(View.GONE);
                holder.tvIsUse.setText(leaveCard.remark);
                holder.tvIsUse.setTextColor(holder.isUseColor);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when there is no list, so a null list shows an empty RecyclerView instead
            // of failing.
            return leaveCardList == null ? 0 : leaveCardList.size();
        }

        class StopClassHold extends RecyclerView.ViewHolder {
            TextView tvTime, tvStatus, tvIsUse, tvStop;
            /**
             * The text colour tvIsUse has from the layout, captured before any binding changes it,
             * so the status 0 and 2 branches can restore it after status 1 recoloured the view.
             */
            int isUseColor;

            public StopClassHold(View itemView) {
                super(itemView);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
                tvIsUse = (TextView) itemView.findViewById(R.id.tv_isUse);
                tvStop = (TextView) itemView.findViewById(R.id.tv_stop);
                isUseColor = tvIsUse.getCurrentTextColor();
            }
        }
    }
}
