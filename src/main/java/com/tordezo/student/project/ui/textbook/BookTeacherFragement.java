/*
 * Shows a two-column staggered grid of teachers, fetched from the server in one of three
 * categories: all teachers (paged and filtered by time and keys), favourite teachers, or booked
 * teachers. Every reload path resets page to 1, clears teacherInfoList and notifies the adapter
 * before getTeacherList runs, while pull-up loading only increments page and appends. The time and
 * key popup windows call back into onTimeSelected and onKeySelected, which store the filter state
 * the next request sends. Each response goes through doSuccessEvent, which appends the filtered
 * results, and doFinishEvent, which stops the refresh and load indicators.
 */
package com.tordezo.student.project.ui.textbook;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.TeacherListPOJO;
import com.tordezo.student.project.ui.teacher.KeySelectWindow;
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.tordezo.student.project.ui.teacher.TimeSelectWindow;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the listener for the time window, the key window and the pull layout's
 * refresh and load gestures, so those components drive every fetch apart from the first load, the
 * reload button and the category popup.
 */
public class BookTeacherFragement extends BaseFragment implements TimeSelectWindow.onTimeSelectedListener, PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener, KeySelectWindow.onKeySelectedListener {
    private static final String TAG = "BookTeacherFragement";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_shaixuan)
    TextView filterImageView;
    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.tv_select_teacher)
    TextView teacherCatView;

    BookTeacherAdapter2 adapter;

    TimeSelectWindow timeSelectWindow;
    KeySelectWindow keySelectWindow;

    /**
     * Holds {date as yyyyMMdd, hour, minute} as strings from the time window; null means no time
     * filter, and getTeacherList then sends empty strings for all three.
     */
    String selectTime[];
    /**
     * catalog, gender and toolAllow stay 0, and marks and tags stay null, until the key window
     * first reports a selection; they are sent unchanged with category 0 requests.
     */
    int catalog;
    int gender;
    int toolAllow;
    List<Integer> marks, tags;
    /**
     * Backing list shared with the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must keep being the same list object.
     */
    List<TeacherInfo> teacherInfoList = new ArrayList<>();

    /**
     * Page number sent only with the all-teachers request; starts at 1 and is set back to 1 on
     * every reload.
     */
    int page = 1;

    //选择的教师属性索引 0 所有教师 1 我收藏的老师 2 已约老师

    int selectCatIndex = 0;

    private StudentInfo mStudentInfo;
    Unbinder unbinder;
    /**
     * Sent with every request; it keeps "0" unless the host activity is a TeacherListActivity,
     * whose sType then replaces it.
     */
    String sType = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_teacher, null);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // Two spans, which is why the scroll listener below sizes its position array to 2.
        final MyStaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off the manager does not rebalance columns by itself, so the scroll
        // listener calls invalidateSpanAssignments when needed.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 4f, 2));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // One slot per span, filled with the first completely visible position of each
                // column.
                int[] firstPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions);
                //滚动停止时，若显示的ItemPosition中包含第1个item，则重新分配各列的item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstPositions[0] == 1 || firstPositions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        // BOTH allows pull-to-refresh and pull-up loading; the category popup switches favourites
        // and booked to PULL_FROM_START only.
        pullRefreshLayout.setMode(RefreshMode.BOTH);
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof TeacherListActivity) {
            // Read here and not in onCreateView, so it is set before the posted first request
            // below runs.
            sType = ((TeacherListActivity) getActivity()).sType;
        }
        keySelectWindow = new KeySelectWindow(getActivity());
        timeSelectWindow = new TimeSelectWindow(getActivity());
        keySelectWindow.setOnKeySelectedListener(this);
        timeSelectWindow.setOnTimeSelectedListener(this);
        tvTime.setText("选择时间");

        adapter = new BookTeacherAdapter2(teacherInfoList);
        recyclerView.setAdapter(adapter);

        // Posting defers the first request until after the current main-thread work, so the
        // refresh indicator can be shown; a fresh fragment loads category 0 with no filters.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                getTeacherList();
            }
        });
        // Labels are indexed by selectCatIndex, so their order must stay 0 all, 1 favourite, 2
        // booked.
        teacherCatTextArr = new String[]{context.getString(R.string.cat_all_teacher),
                context.getString(R.string.cat_fav_teacher),
                context.getString(R.string.cat_bind_teacher)};
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_time, R.id.iv_shaixuan, R.id.tv_select_teacher, R.id.imageView3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                //选择时间
                timeSelectWindow.show(getActivity());
                break;
            case R.id.iv_shaixuan:
                //筛选
                keySelectWindow.show(getActivity());
                break;
            case R.id.imageView3:
                // Reloads with the current category and filters, and also re-shows the list if a
                // failed response had hidden it.
                refreshLoad();
                break;
            case R.id.tv_select_teacher:
                initPopWindow(teacherCatView);
                break;
        }
    }

    /**
     * 选择时间的监听
     */
    @Override
    public void onTimeSelected(String[] selectTime) {
        // A new time makes loaded pages stale, so paging and the list restart before the request.
        page = 1;
        this.selectTime = selectTime;
        teacherInfoList.clear();
        adapter.notifyDataSetChanged();
        if (selectTime == null) {
            tvTime.setText("选择时间");
        } else {
            // selectTime[0] is split into four year digits, two month digits and the rest as the
            // day; a month part of "03" parses to 3.
            int year = Integer.valueOf(selectTime[0].substring(0, 4));
            int mouth = Integer.valueOf(selectTime[0].substring(4, 6));
            int day = Integer.valueOf(selectTime[0].substring(6));
            int hour = Integer.valueOf(selectTime[1]);
            int minute = Integer.valueOf(selectTime[2]);

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence mouth - 1; only the weekday and day-of-year
            // are read from this calendar afterwards.
            calendar.set(year, mouth - 1, day, hour, minute);
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            if (isToday(calendar)) {
                // Hour and minute are shown as their raw strings, so "09" and "05" appear as
                // 09:05, while month and day lose leading zeros after parsing.
                tvTime.setText("今天" + "/ " + mouth + "月" + day + "日" + " /" + selectTime[1] + ":" + selectTime[2]);
            } else {
                tvTime.setText(getWeekStr(week) + "/ " + mouth + "月" + day + "日" + " /" + selectTime[1] + ":" + selectTime[2]);
            }
        }
        pullRefreshLayout.setRefreshing(true);
        getTeacherList();
    }

    @Override
    public void onKeySelected(int catalog, int gender, int toolAllow, List<Integer> marks, List<Integer> tags) {
        // Resets paging and the list as onTimeSelected does; the marks and tags lists are stored
        // by reference, not copied.
        this.page = 1;
        this.catalog = catalog;
        this.gender = gender;
        this.toolAllow = toolAllow;
        this.marks = marks;
        this.tags = tags;
        // The time window is told through setIsFei whether the chosen catalog is 1.
        timeSelectWindow.setIsFei(catalog == 1);
        teacherInfoList.clear();
        adapter.notifyDataSetChanged();
        pullRefreshLayout.setRefreshing(true);
        getTeacherList();
    }

    /**
     * True when year and day-of-year both equal the current time's; hour and minute play no part.
     */
    private boolean isToday(Calendar calendar) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * Appends rather than replaces, relying on callers to clear the list before a page 1 request.
     * An unsuccessful response hides the whole pull layout until refreshLoad shows it again; a
     * successful but empty one shows the response's error message as a toast and leaves the list
     * unchanged.
     */
    private void doSuccessEvent(TeacherListPOJO pojo, int catType) {
        if (pojo.isSuccess()) {
            pullRefreshLayout.setVisibility(View.VISIBLE);
            if (pojo.data != null && pojo.data.size() > 0) {
                List<TeacherInfo> tempList = filterTeacher(pojo.data, catType);
                teacherInfoList.addAll(tempList);
                adapter.notifyDataSetChanged();
            } else {
                toast(pojo.getErrorMsg());
            }

        } else {
            pullRefreshLayout.setVisibility(View.GONE);
        }
    }

    //月付用户（收藏分类除外）只保留 catalog 为 "1" 的老师
    private List<TeacherInfo> filterTeacher(List<TeacherInfo> tempList, int catType) {
        // The filter applies only when the user profile is monthly and catType is not 2
        // (favourites); it removes from the given list in place through the iterator, so the
        // returned list is the same object.
        if (UserProfileManger.getInstance().getIs_Monthly() && catType != 2) {
            Iterator<TeacherInfo> iterator = tempList.iterator();
            while (iterator.hasNext()) {
                TeacherInfo teacherInfo = iterator.next();
                if (!teacherInfo.catalog.equals("1")) {
                    iterator.remove();
                }
            }
        }
        return tempList;
    }

    /**
     * Called from every request's onFinish, clearing both indicators whichever gesture started the
     * request.
     */
    private void doFinishEvent() {
        pullRefreshLayout.setRefreshing(false);
        pullRefreshLayout.setLoading(false);
    }

    /**
     * Filled in onViewCreated and read by the category popup's click handlers.
     */
    String[] teacherCatTextArr;

    /**
     * Builds the request from selectCatIndex: category 0 sends sType, every key filter, date,
     * hour, minute and page, while categories 1 and 2 send only sType and are not paged. The
     * catType passed to doSuccessEvent is the index plus one. An index outside 0 to 2 sends
     * nothing and leaves the indicators running.
     */
    private void getTeacherList() {
        String date = "";
        String hour = "";
        String minute = "";

        if (selectTime != null) {
            date = selectTime[0];
            hour = selectTime[1];
            minute = selectTime[2];
        }
        // A new service proxy is created on each call.
        final ApiStores _api = ApiClient.retrofit().create(ApiStores.class);
        if (selectCatIndex == 0) {
            //所有老师
            addSubscription(_api.teacherList(sType, catalog, date, gender, toolAllow, marks, tags, hour, minute, page), new ApiCallback<TeacherListPOJO>() {
                @Override
                public void onSuccess(TeacherListPOJO res) {
                    doSuccessEvent(res, 1);
                }

                @Override
                public void onFailure(String msg) {
                    // Undoes the increment made by onLoad, so the next pull-up asks for the same
                    // page again: if page 3 fails, page returns to 2 and the next onLoad requests
                    // 3. Page 1 is never decremented.
                    if (page > 1) {
                        page = page - 1;
                    }
                    toast(msg);
                }

                @Override
                public void onFinish() {
                    doFinishEvent();
                }
            });

        } else if (selectCatIndex == 1) {
            //我收藏的老师
            addSubscription(_api.myFavTeacher(sType), new ApiCallback<TeacherListPOJO>() {
                @Override
                public void onSuccess(TeacherListPOJO res) {
                    doSuccessEvent(res, 2);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {
                    doFinishEvent();
                }
            });
        } else if (selectCatIndex == 2) {
            //已约课老师
            addSubscription(_api.myBindTeachers(sType), new ApiCallback<TeacherListPOJO>() {
                @Override
                public void onSuccess(TeacherListPOJO res) {
                    doSuccessEvent(res, 3);
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onFinish() {
                    doFinishEvent();
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // Pull-down reload: the layout already shows its own indicator, so only paging and the
        // list are reset here.
        page = 1;
        teacherInfoList.clear();
        adapter.notifyDataSetChanged();
        getTeacherList();
    }

    @Override
    public void onLoad() {
        if (selectCatIndex == 0) {
            //加载更多动作，只有在所有老师分类里有效
            page = page + 1;
            getTeacherList();
        }
    }

    /**
     * @return 没有弹窗显示时返回 true，否则关闭弹窗并返回 false
     */
    public boolean hasWindow() {
        // The time window is checked first, so when both are open only it is dismissed on this
        // call.
        if (timeSelectWindow != null && timeSelectWindow.isShowing()) {
            timeSelectWindow.dismiss();
            return false;
        }
        if (keySelectWindow != null && keySelectWindow.isShowing()) {
            keySelectWindow.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches each window's listener from this fragment and closes the window if it is still
        // showing.
        if (timeSelectWindow != null) {
            timeSelectWindow.removeListener();
            timeSelectWindow.dismiss();
        }
        if (keySelectWindow != null) {
            keySelectWindow.removeListener();
            keySelectWindow.dismiss();
        }
    }

    /**
     * Unlike onRefresh, it turns the indicator on itself and restores visibility hidden by a
     * failed response. The reset and request run in a posted Runnable, so a caller that sets
     * selectCatIndex right after calling this still has that new index used by getTeacherList.
     */
    private void refreshLoad() {
        if (pullRefreshLayout.getVisibility() != View.VISIBLE) {
            pullRefreshLayout.setVisibility(View.VISIBLE);
        }

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                page = 1;
                teacherInfoList.clear();
                adapter.notifyDataSetChanged();
                getTeacherList();
            }
        });
    }

    private void initPopWindow(View parentView) {
        // Builds a new popup each time it opens, underlines the current category, and lets each
        // row switch category, reload and adjust the pull mode and filter controls.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_teacher_cat, null, false);
        final RelativeLayout allContainer = view.findViewById(R.id.btn_all_cat_container);
        final RelativeLayout favContainer = view.findViewById(R.id.btn_fav_cat_container);
        final RelativeLayout bindContainer = view.findViewById(R.id.btn_bind_cat_container);

        final View allLine = view.findViewById(R.id.btn_all_cat_line);
        final View favLine = view.findViewById(R.id.btn_fav_cat_line);
        final View bindLine = view.findViewById(R.id.btn_bind_cat_line);

        // Being focusable, together with the background set below, lets a touch outside the popup
        // dismiss it.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可点击
        popWindow.setTouchable(true);

        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popWindow.showAsDropDown(parentView, 50, 0);
        VdsAgent.showAsDropDown(popWindow, parentView, 50, 0);
        if (selectCatIndex == 0) {
            allLine.setVisibility(View.VISIBLE);
            favLine.setVisibility(View.INVISIBLE);
            bindLine.setVisibility(View.INVISIBLE);

        } else if (selectCatIndex == 1) {
            allLine.setVisibility(View.INVISIBLE);
            favLine.setVisibility(View.VISIBLE);
            bindLine.setVisibility(View.INVISIBLE);

        } else if (selectCatIndex == 2) {
            allLine.setVisibility(View.INVISIBLE);
            favLine.setVisibility(View.INVISIBLE);
            bindLine.setVisibility(View.VISIBLE);
        }

        allContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //所有老师
                refreshLoad();
                // Set after refreshLoad but before its posted Runnable runs, so the reload fetches
                // all teachers.
                selectCatIndex = 0;
                teacherCatView.setText(teacherCatTextArr[selectCatIndex]);
                popWindow.dismiss();
                // Only all teachers is paged and filtered, so pull-up and the time and key
                // controls are offered only in this category.
                pullRefreshLayout.setMode(RefreshMode.BOTH);
                filterImageView.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
            }
        });

        favContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //我收藏的老师
                refreshLoad();
                // Set before refreshLoad's posted Runnable runs, so the reload fetches favourites.
                selectCatIndex = 1;
                teacherCatView.setText(teacherCatTextArr[selectCatIndex]);
                popWindow.dismiss();
                // Favourites are not paged and ignore the filters, so pull-up and the filter
                // controls are turned off.
                pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
                filterImageView.setVisibility(View.INVISIBLE);
                tvTime.setVisibility(View.INVISIBLE);
            }
        });


        bindContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //我已约课的老师
                refreshLoad();
                // Set before refreshLoad's posted Runnable runs, so the reload fetches booked
                // teachers.
                selectCatIndex = 2;
                teacherCatView.setText(teacherCatTextArr[selectCatIndex]);
                popWindow.dismiss();
                // Booked teachers are not paged either, so the same controls are turned off as for
                // favourites.
                pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
                filterImageView.setVisibility(View.INVISIBLE);
                tvTime.setVisibility(View.INVISIBLE);
            }
        });

        // Restores full opacity however the popup closes, undoing the 0.5 dim applied just below.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });

        setBackgroundAlpha(activity, 0.5f);//设置屏幕透明度

    }

    /**
     * 设置背景灰度透明度
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Maps a Calendar DAY_OF_WEEK value to its weekday label; a value outside the seven constants
     * returns null.
     */
    private String getWeekStr(int week) {
        String weekStr = null;
        switch (week) {
            case Calendar.MONDAY:
                weekStr = "周一";
                break;
            case Calendar.TUESDAY:
                weekStr = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekStr = "周三";
                break;
            case Calendar.THURSDAY:
                weekStr = "周四";
                break;
            case Calendar.FRIDAY:
                weekStr = "周五";
                break;
            case Calendar.SATURDAY:
                weekStr = "周六";
                break;
            case Calendar.SUNDAY:
                weekStr = "周日";
                break;
        }

        return weekStr;
    }

}
