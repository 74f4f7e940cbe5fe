/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, and lets an unpaid
 * order be paid through Ping++. refeshData replaces orderList with page 1 and loadData appends the
 * next page. Both notify the inner adapter, which reads orderList directly. Tapping pay on an
 * unpaid, non-installment order opens a channel picker, and payNow asks the server for a charge
 * and starts Pingpp. The order is remembered in payOrder, so onActivityResult can mark it paid.
 * Installment orders get an explanatory dialog instead.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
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
import com.tordezo.student.project.entity.Order;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.OrderPOJO;
import com.tordezo.student.project.retrofit.pojo.PayPOJO;
import com.tordezo.student.project.ui.view.SelectPopwindow;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderActivtiy extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    private OrderAdapter adapter;
    /**
     * Shared by both loaders and the adapter, and null until the first successful load; the
     * adapter then reports zero items.
     */
    private List<Order> orderList;
    /**
     * Holds the page number of the most recent request, which loadData increments and rolls back
     * on failure.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);
        // The spinner is shown by hand for the first load, and refeshData's onFinish hides it
        // again.
        pullRefreshLayout.setRefreshing(true);
        refeshData();
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refeshData();
            }
        });
        // BOTH lets one layout fire onRefresh when pulled down and onLoad when pulled up at the
        // end.
        pullRefreshLayout.setMode(RefreshMode.BOTH);
        pullRefreshLayout.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData();
            }
        });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    private void refeshData() {
        // Refresh always restarts paging, so a later loadData asks for page 2.
        currentPage = 1;
        addSubscription(ApiClient.retrofit().create(ApiStores.class).myOrderList(currentPage), new ApiCallback<OrderPOJO>() {

            @Override
            public void onSuccess(final OrderPOJO model) {
                if (model.isSuccess()) {
                    // Replaces the whole list with page 1, so items appended earlier by loadData
                    // are discarded.
                    orderList = model.data;
                    adapter.notifyDataSetChanged();
                } else {
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
                pullRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinish() {
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Appends the next page to orderList. If no page has been loaded yet, page 1 is requested
     * and starts a new list.
     */
    public void loadData() {
        // Example: after pages 1–3 have loaded, currentPage 3 becomes 4. If nothing has loaded
        // yet, page 1 is requested instead.
        currentPage = orderList == null ? 1 : currentPage + 1;
        addSubscription(ApiClient.retrofit().create(ApiStores.class).myOrderList(currentPage), new ApiCallback<OrderPOJO>() {

            @Override
            public void onSuccess(final OrderPOJO model) {
                if (model.isSuccess()) {
                    // Needed when loadData succeeds before any refresh has, because addAll cannot
                    // run on a null list.
                    if (orderList == null) orderList = new ArrayList<>();
                    orderList.addAll(model.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // Rolls the page back so the next pull asks for the same page again; for
                    // example, a failed page 4 leaves currentPage at 3.
                    currentPage--;
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same rollback as a rejected response, so a network failure does not skip a page.
                currentPage--;
                toast(msg);
                pullRefreshLayout.setLoading(false);
            }

            @Override
            public void onFinish() {
                pullRefreshLayout.setLoading(false);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * The adapter draws orderList rows and is itself the click listener for every row's pay
     * button.
     */
    class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> implements View.OnClickListener {
        /**
         * create_time and begin_time are in seconds and are multiplied by 1000L before formatting.
         * The long factor means a value such as 1,600,000,000 becomes 1,600,000,000,000 ms without
         * int overflow.
         */
        SimpleDateFormat dateShowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        @Override
        public OrderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
            convertView.findViewById(R.id.view_line)
                    .setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁用硬件加速
            OrderHolder holder = new OrderHolder(convertView);
            // One listener is attached per holder when it is created; the row it belongs to comes
            // from the view's tag.
            holder.tvPay.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderHolder holder, int i) {
            // The tag is reset on every bind, so a recycled holder reports its current position,
            // not the one it was created for.
            holder.tvPay.setTag(i);
            Order order = orderList.get(i);
            // Paid rows show "paid" with viewBg unselected, and unpaid rows show "go pay" with it
            // selected.
            if (order.payed == 1) {
                holder.tvPay.setText("已支付");
                holder.viewBg.setSelected(false);
            } else {
                holder.tvPay.setText("去支付");
                holder.viewBg.setSelected(true);
            }
            // Installment is checked before split_id, so an installment order with a split id is
            // labelled as installment. An unpaid one is told to pay on the website instead.
            if (order.installment == 1) {
                holder.tvName.setText("分期订单[" + order.split_id + "]" + order.combo_name);
                if (order.payed != 1)
                    holder.tvPay.setText("去官网支付");
            } else if (order.split_id != 0) {
                holder.tvName.setText("分笔订单[" + order.split_id + "]" + order.combo_name);
            } else {
                holder.tvName.setText(order.combo_name);
            }
            // The button's selected state mirrors payed, so paid and unpaid buttons can be styled
            // differently.
            holder.tvPay.setSelected(order.payed == 1);
            holder.tvNum.setText(order.id);
            holder.tvAcoin.setText(order.acoin + "");
            holder.tvMoney.setText(order.tmoney);
            holder.tvCreatTime.setText(dateShowFormat.format(order.create_time * 1000L));
            holder.tvTime.setText(dateShowFormat.format(order.begin_time * 1000L));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return orderList == null ? 0 : orderList.size();
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The Integer tag set in onBindViewHolder is unboxed back to the row position.
            int position = (int) v.getTag();
            final Order order = orderList.get(position);
            // Clicks on paid orders do nothing. Unpaid installment orders only get the dialog, and
            // every other unpaid order goes to channel selection.
            if (order.payed != 1) {
                if (order.installment == 1) {
                    showDialog("分期订单暂时不支持当前客户端支付，请联系课程顾问，至官网完成支付\n");
                } else {
                    pay(order);
                }
            }
        }

        /**
         * The picker index maps to a Ping++ channel: 0 (the first entry) gives "alipay" and any
         * other index gives "wx".
         */
        private void pay(final Order order) {
            List<String> list = new ArrayList<>();
            list.add("支付宝");
            list.add("微信");
            SelectPopwindow selectPopwindow = new SelectPopwindow(OrderActivtiy.this);
            selectPopwindow.setSelectDate(list, -1, new SelectPopwindow.onItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    if (position == 0) {
                        payNow(order, "alipay");
                    } else {
                        payNow(order, "wx");
                    }
                }
            }).show(OrderActivtiy.this);
        }

        class OrderHolder extends RecyclerView.ViewHolder {
            View viewBg;
            TextView tvName;
            TextView tvPay;
            TextView tvCreatTime;
            TextView tvNum;
            TextView tvTime;
            TextView tvMoney;
            TextView tvAcoin;

            public OrderHolder(View itemView) {
                super(itemView);
                viewBg = itemView.findViewById(R.id.view_bg);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvPay = (TextView) itemView.findViewById(R.id.tv_pay);
                tvCreatTime = (TextView) itemView.findViewById(R.id.tv_creat_time);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                tvAcoin = (TextView) itemView.findViewById(R.id.tv_acoin);
            }
        }
    }

    /**
     * Set only after a charge is created, and read in onActivityResult to mark that order paid.
     */
    private Order payOrder;

    private void payNow(final Order order, String channel) {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).payNow(order.id, channel), new ApiCallback<PayPOJO>() {

            @Override
            public void onSuccess(final PayPOJO model) {
                if (model.isSuccess()) {
                    // The charge from the server is serialized back to a JSON string, because that
                    // string is what Pingpp.createPayment takes. The payment result later arrives
                    // in onActivityResult under REQUEST_CODE_PAYMENT.
                    String data = JSON.toJSONString(model.data);
                    Pingpp.createPayment(OrderActivtiy.this, data);
                    // Assigned after createPayment starts, which is still before its result can be
                    // delivered to onActivityResult.
                    payOrder = order;
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only Ping++ results are handled, and the outcome is read from the extras "pay_result",
        // "error_msg" and "extra_msg".
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            if ("success".equals(result)) {
                // Changes only the local copy and redraws the list, without reloading from the
                // server.
                payOrder.payed = 1;
                adapter.notifyDataSetChanged();
                toast("支付成功");
                return;
            } else if ("fail".equals(result)) {
                toast("支付失败");
                toast(errorMsg + extraMsg);
                return;
            } else if ("cancel".equals(result)) {
                toast("支付取消");
                return;
            }
            // A result other than success, fail or cancel shows only the error message.
            toast(errorMsg);
        }
    }

}
