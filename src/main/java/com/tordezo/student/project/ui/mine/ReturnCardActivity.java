/*
 * Shows the user's remaining coin-return cards and the recent course deductions they can be used
 * against, and lets the user redeem them. onCreate binds views with ButterKnife, sets a vertical
 * list layout and calls getData. getData fetches the records, fills the two counters and attaches
 * an adapter over the stored list. Tapping the return button calls the server and, on success,
 * reloads through getData. The info icon shows the usage rules and the back icon leaves the
 * screen.
 */
package com.tordezo.student.project.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.tordezo.student.project.retrofit.pojo.RecoverCardsPOJO;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ReturnCardActivity extends BaseActivity {
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    /**
     * Shared with ReturnCardAdapter. It is replaced on each successful load just before a new
     * adapter is set, so the adapter reads the latest response.
     */
    private List<RecoverCardsPOJO.RecoverCard> recoverCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_card);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        showLoading();
        // The loading indicator is shown before the request, and onFinish hides it whether the
        // call succeeds or fails. A failed call or an unsuccessful response leaves the previous
        // values on screen.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).recoverCards(), new ApiCallback<RecoverCardsPOJO>() {
            @Override
            public void onSuccess(RecoverCardsPOJO model) {
                if (model.isSuccess()){
                    tvCardNum.setText(model.data.cards_remains);
                    // Sums deduct over every record. For example, records with 2 and 3 give 5 in
                    // tvClassNum, and an empty list gives 0.
                    int returnType = 0;
                    recoverCardList = model.data.data;
                    for (RecoverCardsPOJO.RecoverCard recoverCard : model.data.data) {
                        returnType+=recoverCard.deduct;
                    }
                    // Appending an empty string passes text, because setText with a bare int would
                    // be read as a string resource id.
                    tvClassNum.setText(returnType+"");
                    recyclerView.setAdapter(new ReturnCardAdapter());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_return_money, R.id.iv_back, R.id.iv_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_info:
                // The dialog lists the card rules: only deductions from about the last four weeks
                // qualify, one card returns one lesson's deduction, six free cards arrive each
                // month, and unused cards reset.
                showDialog("返币卡使用注意事项", "1. 仅能对近四周(以产生未选课扣币时间为准)的未选课扣币使用返币卡；\n" +
                        "\n" +
                        "2. 每使用一张返币卡，可返还一节课的未选课扣币(币量以实际扣币为准);\n" +
                        "\n" +
                        "3. 每个自然月月初，可获得6张免费返币卡，返币卡不累计，为使用完毕的返币卡当月清零；\n" +
                        "\n" +
                        "4. 若账户剩余返币卡不足，可前往积分商城兑换，兑换的返币卡仅在兑换当月有效。", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the click to the analytics agent before dismissing the dialog.
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }, true);
                break;
            case R.id.tv_return_money:
                showLoading();
                // On success a confirmation dialog is shown and getData reloads both counters and
                // the list. A refusal from the server shows its error message, and a failed call
                // shows the failure message.
                addSubscription(ApiClient.retrofit().create(ApiStores.class).returnMoney(), new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (model.isSuccess()){
                            showDialog("返币成功");
                            getData();
                        }else{
                            toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
                break;
        }
    }

    /**
     * Reads recoverCardList from the activity on every call, so replacing the list needs a new
     * adapter or a change notification to show up.
     */
    class ReturnCardAdapter extends RecyclerView.Adapter<ReturnCardAdapter.ReturnHold>{

        @Override
        public ReturnHold onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_return_card, viewGroup, false);
            return new ReturnHold(inflate);
        }

        @Override
        public void onBindViewHolder(ReturnHold returnHold, int i) {
            RecoverCardsPOJO.RecoverCard recoverCard = recoverCardList.get(i);
            returnHold.tvTime.setText(recoverCard.week_range);
            // The deduct value is converted to a string for the same resource-id reason as the
            // class count.
            returnHold.tvNum.setText(recoverCard.deduct+"");
        }

        @Override
        public int getItemCount() {
            // Reports no rows until the first successful load sets the list.
            return recoverCardList==null?0:recoverCardList.size();
        }

        class ReturnHold extends RecyclerView.ViewHolder{

            TextView tvTime,tvNum;

            public ReturnHold(View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvNum = itemView.findViewById(R.id.tv_num);
            }
        }
    }
}
