/*
 * Shows a paged, filterable log of A-coin entries: type tabs pick an entry type, a year-month
 * picker picks a month, and pull gestures refresh or load further pages. Each filter change and
 * each refresh resets page to 1, empties the shared list and calls getACoinList, while a load-more
 * increments page first. getACoinList sends time, type and page to the acoinLog endpoint and
 * appends the results to aCoinLogList, which the inner adapter reads directly for each row. The
 * callbacks roll page back after an empty or failed later page, and onFinish stops both spinners.
 */
package com.tordezo.student.project.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tordezo.student.project.retrofit.pojo.ACoinLogPOJO;
import com.tordezo.student.project.ui.view.TabView;
import com.tordezo.student.project.ui.view.YearMonthView;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/*
 * A币记录
 */
public class ACoinActivity extends BaseActivity implements YearMonthView.OnTimeSelectedListener, PullRefreshLayout.OnLoadListener, PullRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tab_all)
    TabView tabAll;
    @BindView(R.id.tab_select_class)
    TabView tabSelectClass;
    @BindView(R.id.tab_retrun_acoin)
    TabView tabRetrunAcoin;
    @BindView(R.id.tab_retrun_card)
    TabView tabRetrunCard;
    @BindView(R.id.tab_other)
    TabView tabOther;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    /**
     * Created once in onCreate and reused; its picks arrive in onTimeSelected.
     */
    private YearMonthView yearMonthView;

    /**
     * Entry type sent to the server: 0, 1, 2, 110 or 3 as chosen in onViewClicked. It starts at 0,
     * the code the all tab uses.
     */
    private int type;

    /**
     * The selected month in seconds (the picker's milliseconds divided by 1000). It stays 0 until
     * a month is picked and is sent with every request.
     */
    private long time;
    /**
     * Page of the last request. onRefresh sets it to 1 and onLoad increments it; the callbacks
     * decrement it after an empty or failed later page.
     */
    private int page;
    private ACoinLogAdapter adapter;
    /**
     * Rows shown by the adapter, which reads this list on every bind, so each add or clear here is
     * followed by notifyDataSetChanged.
     */
    List<ACoinLogPOJO.ACoinLog> aCoinLogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acoin);
        ButterKnife.bind(this);
        // The type panel starts hidden and tvType starts unselected, which clickType relies on to
        // keep the two in step.
        llType.setVisibility(View.GONE);
        tabAll.setContent("全部", R.drawable.icon_tab_all);
        tabSelectClass.setContent("选课扣币", R.drawable.icon_select_class);
        tabRetrunAcoin.setContent("返还A币", R.drawable.icon_return_acoin);
        tabRetrunCard.setContent("返币卡", R.drawable.icon_return_card);
        tabOther.setContent("其他", R.drawable.icon_other);

        yearMonthView = new YearMonthView(this);
        yearMonthView.setOnTimeSelectedListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullRefreshLayout.setMode(RefreshMode.BOTH);
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadListener(this);
        adapter = new ACoinLogAdapter();
        recyclerView.setAdapter(adapter);

        // Posted so it runs on the UI thread after the layout is attached; this first fetch uses
        // the current page value directly instead of going through onRefresh.
        pullRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                getACoinList();
            }
        });

    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    /**
     * One handler for all bound clicks; each tab case passes the type code the server expects, and
     * tv_type and view_blank both only toggle the panel.
     */
    @OnClick({R.id.iv_back, R.id.view_blank, R.id.tab_all, R.id.tab_select_class, R.id.tab_retrun_acoin, R.id.tab_retrun_card, R.id.tab_other, R.id.tv_type, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Opening the month picker first closes an open type panel, so only one chooser shows
            // at a time.
            case R.id.tv_time:
                tvTime.setSelected(true);
                if (tvType.isSelected()) {
                    llType.setVisibility(View.GONE);
                    tvType.setSelected(false);
                }
                yearMonthView.show(this);
                break;
            case R.id.tab_select_class:
                reGetData((TabView) view, 1);
                break;
            case R.id.tab_retrun_acoin:
                reGetData((TabView) view, 2);
                break;
            case R.id.tab_retrun_card:
                reGetData((TabView) view, 110);
                break;
            // Replaces the tab name that reGetData may have set with the generic label, and does
            // so even when type was already 0.
            case R.id.tab_all:
                reGetData((TabView) view, 0);
                tvType.setText("分类");
                break;
            case R.id.tab_other:
                reGetData((TabView) view, 3);
                break;
            case R.id.tv_type:
            case R.id.view_blank:
                clickType();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the panel first, so picking a tab closes an open panel even when the type is
     * unchanged; only a new type relabels tvType and reloads from page 1. Example: with type 2,
     * tapping the tab for 2 only toggles, while tapping the tab for 110 sets type to 110 and
     * refreshes.
     */
    private void reGetData(TabView tab, int type) {
        clickType();
        if (this.type == type) {
            return;
        }
        this.type = type;
        tvType.setText(tab.getTabName());
        pullRefreshLayout.setRefreshing(true);
        onRefresh();

    }


    /**
     * Flips panel visibility and tvType's selected state together, so the selected state records
     * whether the panel is showing.
     */
    private void clickType() {
        if (!tvType.isSelected()) {
            llType.setVisibility(View.VISIBLE);
        } else {
            llType.setVisibility(View.GONE);
        }
        tvType.setSelected(!tvType.isSelected());

    }

    /**
     * Converts the picker's milliseconds to seconds, for example 5000 ms to 5. A pick equal to the
     * stored time returns early with no reload; otherwise it relabels tvTime and refreshes from
     * page 1.
     */
    @Override
    public void onTimeSelected(long selectedTime) {
        long serverTime = selectedTime / 1000;
        if (time == serverTime) {
            return;
        }
        time = serverTime;
        tvTime.setSelected(false);
        String pattern = "yyyy-MM";
        SimpleDateFormat mdf = new SimpleDateFormat(pattern);
        mdf.setTimeZone(TimeZone.getDefault());
        // The pick and the current time are both formatted as yyyy-MM in the default zone, so any
        // time in the current month shows 本月 instead of the date.
        String dateStr = mdf.format(selectedTime);
        String currentDate = mdf.format(new Date());
        if (dateStr.equals(currentDate)) {
            tvTime.setText("本月");
        } else {
            tvTime.setText(dateStr);
        }
        pullRefreshLayout.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (yearMonthView.isShowing()) {
            yearMonthView.dismiss();
        }
    }

    /**
     * Requests the next page; the callbacks undo this increment if that page comes back empty or
     * fails.
     */
    @Override
    public void onLoad() {
        page++;
        getACoinList();
    }

    /**
     * Clears the list and notifies at once, so old rows disappear before the new first page
     * arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        aCoinLogList.clear();
        adapter.notifyDataSetChanged();
        getACoinList();
    }

    /**
     * Builds the API client on each call and reads the time, type and page fields, so callers set
     * those fields before calling.
     */
    private void getACoinList() {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).acoinLog(time,type,page), new ApiCallback<ACoinLogPOJO>() {
            @Override
            public void onSuccess(ACoinLogPOJO model) {
                // A missing or empty data list is handled the same way as an unsuccessful
                // response.
                if (model.isSuccess() && model.data != null && model.data.size() > 0) {
                    pullRefreshLayout.setVisibility(View.VISIBLE);
                    aCoinLogList.addAll(model.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page shows a toast and steps page back. An empty first page
                    // hides the list.
                    if (page != 1) {
                        page--;
                        toast("没有更多记录");
                    } else {
                        pullRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed later page steps page back so the next load asks for the same page
                // again; for example, page 3 becomes 4 in onLoad, then returns to 3 here.
                if (page > 1) {
                    page--;
                }
                toast(msg);
            }

            // Clears both indicators, whichever gesture started the request.
            @Override
            public void onFinish() {
                pullRefreshLayout.setRefreshing(false);
                pullRefreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Holds no list of its own and reads the activity's aCoinLogList directly.
     */
    class ACoinLogAdapter extends RecyclerView.Adapter<ACoinLogAdapter.ACoinHolder> {
        private SimpleDateFormat format;

        public ACoinLogAdapter() {
            // One formatter is reused for every row and shows month, day, hour and minute in the
            // default zone.
            format = new SimpleDateFormat("MM-dd HH:mm");
            format.setTimeZone(TimeZone.getDefault());
        }

        @Override
        public ACoinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_acoin_log, parent, false);
            return new ACoinHolder(view);
        }

        @Override
        public void onBindViewHolder(ACoinHolder holder, int position) {
            ACoinLogPOJO.ACoinLog item = aCoinLogList.get(position);
            holder.tvRemark.setText(item.remark);
            // The io type codes 1, 2 and 110 match the tab codes; any other code, including the 3
            // used by the other tab, gets the generic icon.
            switch (item.acoin_io_type) {
                case "1":
                    holder.ivIcon.setImageResource(R.drawable.icon_select_class_item);
                    break;
                case "2":
                    holder.ivIcon.setImageResource(R.drawable.icon_return_acoin_item);
                    break;
                case "110":
                    holder.ivIcon.setImageResource(R.drawable.icon_return_card_item);
                    break;
                default:
                    holder.ivIcon.setImageResource(R.drawable.icon_other_item);
                    break;
            }
            holder.tvType.setText("类型：" + item.acoin_io_type_show);
            // The amount arrives as a string. Zero or a positive value gets one color and a plus
            // sign, so "5" shows +5; a negative value such as "-3" keeps its own minus sign and
            // gets the other color.
            int acoin = Integer.valueOf(item.acoin);
            if (acoin >= 0) {
                holder.tvACoin.setTextColor(Color.parseColor("#1BA21E"));
                holder.tvACoin.setText("+" + acoin);
            } else {
                holder.tvACoin.setTextColor(Color.parseColor("#FA4B7E"));
                holder.tvACoin.setText(acoin + "");
            }
            // create_time is in seconds and is scaled to milliseconds before formatting, for
            // example 60 becomes 60000.
            long ts = Long.valueOf(item.create_time) * 1000;
            holder.tvTime.setText(format.format(ts));
            holder.tvMoney.setText("剩余A币：" + item.acoin_left);
        }

        @Override
        public int getItemCount() {
            return aCoinLogList == null ? 0 : aCoinLogList.size();
        }

        /**
         * Looks up the row views once per holder, so binding only sets their content.
         */
        class ACoinHolder extends RecyclerView.ViewHolder {


            public TextView tvMoney;
            public ImageView ivIcon;
            public TextView tvRemark;
            public TextView tvType;
            public TextView tvTime;
            public TextView tvACoin;

            public ACoinHolder(View itemView) {
                super(itemView);
                tvMoney = itemView.findViewById(R.id.tv_money);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvRemark = itemView.findViewById(R.id.tv_remark);
                tvType = itemView.findViewById(R.id.tv_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvACoin = itemView.findViewById(R.id.tv_acoin);
            }
        }
    }
}
