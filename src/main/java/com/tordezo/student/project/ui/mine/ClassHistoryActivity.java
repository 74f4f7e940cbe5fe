/*
 * Shows the student's past classes for one month as a paged list, with pull-down refresh, pull-up
 * loading of further pages and a month picker. Choosing a month sets time, onRefresh resets page
 * to 1 and clears the list, and getData fetches that year, month and page and appends the rows.
 * The inner adapter renders those rows with a day header at each change of date. classHistoryList
 * is shared by the fetch, the adapter and the row clicks. A row tap opens ClassDetailActivity and
 * a tap on its comment view opens CommentActivity, each passing the row as a ClassData JSON
 * string.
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
import com.tordezo.student.common.listener.RecyclerTouchListener;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.ClassHistory;
import com.tordezo.student.project.entity.Materials;
import com.tordezo.student.project.entity.Teacher;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.ClassHistoryPOJO;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.classdetail.CommentActivity;
import com.tordezo.student.project.ui.view.CommentStarView;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.tordezo.student.project.ui.view.YearMonthView;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ClassHistoryActivity extends BaseActivity implements YearMonthView.OnTimeSelectedListener, PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener {

    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backs the adapter; only getData adds to it and only onRefresh clears it, so click positions
     * index straight into it.
     */
    private List<ClassHistory> classHistoryList = new ArrayList<>();
    private ClassHistoryAdapter adapter;
    private RecyclerTouchListener touchListener;

    YearMonthView yearMonthView;
    /**
     * Milliseconds inside the chosen month; 0 means no month has been chosen yet, a case onResume
     * handles separately.
     */
    private long time;
    /**
     * The last page requested, reset to 1 by every refresh.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_history);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        yearMonthView = new YearMonthView(this);
        yearMonthView.setOnTimeSelectedListener(this);
        // BOTH turns on the pull-down refresh and the pull-up load, which call onRefresh and
        // onLoad.
        pullRefreshLayout.setMode(RefreshMode.BOTH);
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadListener(this);
        adapter = new ClassHistoryAdapter();
        recyclerView.setAdapter(adapter);

        touchListener = new RecyclerTouchListener(this, recyclerView);
        // Taps on the comment view are reported apart from row taps, so they can open the comment
        // screen rather than the detail screen.
        touchListener.setIndependentViews(R.id.tv_comment);
        touchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                ClassHistory classHistory = classHistoryList.get(position);
                ClassData classData = changeToClassData(classHistory);
                Intent intent = new Intent(ClassHistoryActivity.this, ClassDetailActivity.class);
                String classDataStr = JSON.toJSONString(classData);//FastJson
                intent.putExtra("classData", classDataStr);
                startActivity(intent);
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {
                ClassHistory classHistory = classHistoryList.get(position);
                ClassData classData = changeToClassData(classHistory);
                Intent intent = new Intent(ClassHistoryActivity.this, CommentActivity.class);
                String classDataStr = JSON.toJSONString(classData);//FastJson
                intent.putExtra("classData", classDataStr);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies a ClassHistory into the ClassData shape the detail and comment screens read.
     * begin_time becomes the seconds value as text, for example 1500 gives "1500". materials is
     * always set and stays empty when there is no material. The voice URL and name lists are
     * filled in the same order, so index i of each describes one voice, and both stay unset when
     * there are no voices. teacher is set only when present.
     */
    private ClassData changeToClassData(ClassHistory classHistory) {
        ClassData classData = new ClassData();

        classData.id = classHistory.id;
        classData.begin_time = "" + classHistory.beginTime;
        classData.use_tool = classHistory.useTool;
        classData.status = classHistory.status;
        classData.pay = classHistory.pay;
        classData.free_try = classHistory.freeTry;
        classData.class_type = classHistory.classType;
        classData.class_comment = classHistory.classComment;

        ClassHistory.Material material = classHistory.material;
        Materials materials = new Materials();
        classData.materials = materials;
        if (material != null) {
            materials.tname = material.typeName;
            materials.mname = material.materialName;
            materials.pic = material.fullPicUrl;
            materials.mdl = material.fullPdfUrl;
            List<ClassHistory.Voice> voices = material.voices;
            if (voices != null && voices.size() > 0) {
                List<String> voiceList = new ArrayList<>();
                List<String> voiceNameList = new ArrayList<>();
                for (ClassHistory.Voice voice : voices) {
                    voiceList.add(voice.fullVoiceUrl);
                    voiceNameList.add(voice.name);
                }
                materials.voice = voiceList;
                materials.voice_name = voiceNameList;
            }
        }
        ClassHistory.Teacher teacher = classHistory.teacher;
        if (teacher != null) {
            Teacher teacher1 = new Teacher();
            teacher1.tid = teacher.id;
            teacher1.nickname = teacher.nickname;
            teacher1.skype = teacher.skype;
            teacher1.qq = teacher.qq;
            teacher1.pic = teacher.fullHeadImageUrl;
            classData.teacher = teacher1;
        }
        return classData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is attached once while the screen is
        // visible.
        recyclerView.addOnItemTouchListener(touchListener);

        // Posting defers the spinner and request until the layout is attached. This runs on every
        // resume; once a month is set, returning from the detail and comment screens reloads that
        // month instead of the current one.
        pullRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                // With no month chosen yet, the load is left to yearMonthView.getNowDate() rather
                // than a fetch with time 0.
                if (time == 0) {
                    yearMonthView.getNowDate();
                } else {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This screen has no presenter; getData sends its requests through getNewApiStore().
        return null;
    }


    private void getData() {
        // Calendar months are zero-based, hence the +1: a time in March gives get(MONTH) 2 and
        // month 3. The default time zone decides which month an instant on a boundary falls in.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getDefault());
        mCalendar.setTimeInMillis(this.time);

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;

        addSubscription(getNewApiStore().getClassHistories(year, month, page), new ApiCallback<ClassHistoryPOJO>() {
            @Override
            public void onSuccess(ClassHistoryPOJO classHistoryPOJO) {

                // Rows are appended, so page 1 depends on onRefresh having cleared the list. An
                // empty first page hides the list, and an empty later page shows a toast and steps
                // page back.
                if (classHistoryPOJO.isSuccess() && classHistoryPOJO.data != null && classHistoryPOJO.data.histories != null && classHistoryPOJO.data.histories.size() > 0) {
                    pullRefreshLayout.setVisibility(View.VISIBLE);
                    classHistoryList.addAll(classHistoryPOJO.data.histories);
                    adapter.notifyDataSetChanged();
                } else if (page != 1) {
                    page--;
                    toast("没有更多记录");
                } else {
                    pullRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Page 1 is never decremented, so a load after a failed first page asks for page
                // 2.
                if (page > 1) {
                    page--;
                }
                toast(msg);
            }

            @Override
            public void onFinish() {
                // Clears both spinners whatever the outcome, since either a refresh or a load may
                // have started this request.
                pullRefreshLayout.setRefreshing(false);
                pullRefreshLayout.setLoading(false);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_shaixuan:
                // The picker reports its choice back through onTimeSelected.
                yearMonthView.show(this);
                break;
        }
    }


    @Override
    public void onTimeSelected(long time) {
        this.time = time;
        pullRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page and clearing the list before the fetch is what lets getData append
        // without duplicating rows.
        page = 1;
        classHistoryList.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoad() {
        // getData steps page back if the next fetch fails or returns nothing.
        page++;
        getData();
    }

    class ClassHistoryAdapter extends RecyclerView.Adapter<ClassHistoryAdapter.ClassHistoryHold> {
        /**
         * HH:mm gives each row's start time, and dayFormat gives the date header text with the
         * weekday name.
         */
        private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日 EE");

        public ClassHistoryAdapter() {
            format.setTimeZone(TimeZone.getDefault());
        }

        @Override
        public ClassHistoryHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_history, parent, false);
            return new ClassHistoryHold(view);
        }

        @Override
        public void onBindViewHolder(ClassHistoryHold holder, int position) {

            ClassHistory classHistory = classHistoryList.get(position);
            // A row without material shows a placeholder name and blank type text.
            if (classHistory.material == null) {
                holder.tvLessonName.setText("未选教材");
                holder.tvClassName.setText("");
            } else {
                holder.tvLessonName.setText(classHistory.material.materialName);
                holder.tvClassName.setText(classHistory.material.typeName);
            }
            // With no teacher, the avatar view keeps whatever it showed from its previous binding.
            if (classHistory.teacher != null) {
                holder.ivAvatar.setAvatarResuces(classHistory.teacher.fullHeadImageUrl);
            }
            holder.commentStarView.setData(classHistory.classComment);
            // beginTime is in seconds, so times 1000 gives milliseconds (3600 becomes 3,600,000),
            // and the long literal keeps the product in long arithmetic.
            holder.tvTime.setText(format.format(classHistory.beginTime * 1000l));

            showHead(position, holder.tvHeadTime);
        }

        /**
         * Shows a date header above a row only when it is the first row or its day text differs
         * from the row above; two adjacent rows on one day share a single header. Only neighbours
         * are compared, so the list order decides the grouping.
         */
        private void showHead(int position, TextView tvHeadTime) {
            ClassHistory classHistory = classHistoryList.get(position);

            long beginTime = classHistory.beginTime * 1000l;

            if (position == 0) {
                tvHeadTime.setText(dayFormat.format(beginTime));
                tvHeadTime.setVisibility(View.VISIBLE);
            } else {
                ClassHistory classHistory2 = classHistoryList.get(position - 1);
                long beginTime2 = classHistory2.beginTime * 1000l;

                if (dayFormat.format(beginTime2).equals(dayFormat.format(beginTime))) {
                    tvHeadTime.setVisibility(View.GONE);
                } else {
                    tvHeadTime.setText(dayFormat.format(beginTime));
                    tvHeadTime.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return classHistoryList == null ? 0 : classHistoryList.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding does not search for
         * them again.
         */
        class ClassHistoryHold extends RecyclerView.ViewHolder {
            TextView tvHeadTime;
            TextView tvLessonName;
            TextView tvClassName;
            TextView tvTime;
            CommentStarView commentStarView;
            NetworkImageView ivAvatar;

            public ClassHistoryHold(View itemView) {
                super(itemView);
                tvHeadTime = (TextView) itemView.findViewById(R.id.tv_head_time);
                tvLessonName = (TextView) itemView.findViewById(R.id.tv_lesson_name);
                tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                commentStarView = (CommentStarView) itemView.findViewById(R.id.view_comment_star);
                ivAvatar = (NetworkImageView) itemView.findViewById(R.id.iv_avatar);
            }
        }
    }


}
