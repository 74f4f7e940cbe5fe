/*
 * Shows the lessons of one unit in a list fetched from the server, and opens the lesson guide for
 * a tapped row. onCreate reads level, unit and userLevel from the intent extras, builds the
 * adapter and the click handler, then calls loadData, whose success callback fills the adapter and
 * scrolls back to the position saved under "LessonListPosition". When userLevel is not -1, the
 * green-area mode relabels the first four rows "Lesson 1" to "Lesson 4" and swaps in fixed level
 * and unit pairs before launching. mLevelId and mUnitId are shared state: the click handler may
 * overwrite them, and the request and showLesson read them.
 */
package com.tordezo.student.project.prepare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.LoadFromCache;
import com.tordezo.student.project.prepare.base.http.ApisInterface;
import com.tordezo.student.project.prepare.base.http.entity.LessonListEntity;
import com.tordezo.student.project.prepare.base.utils.GsonUtil;
import com.tordezo.student.project.prepare.base.utils.ImageLoaderUtil;
import com.tordezo.student.project.prepare.utils.StoreUtil;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LessonListActivity extends PrepareBaseActivity {
    private static final String TAG = LessonListActivity.class.getName();
    private ListView lvLesson;
    private QuickAdapter<LessonListEntity.Lesson> mAdapter;
    private int mLevelId;
    private int mUnitId;

    private StoreUtil storeUtil;
    private View vLoading;
    /**
     * Stays -1 when the intent has no extras or no "userLevel" key, which selects the normal
     * title, row names and click behaviour.
     */
    private int userLevel = -1;//用来区分是从绿色区域进入的还是正常进入的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lesson_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Without extras, level and unit stay 0, so the request is sent with level "0" and unit
        // "0".
        Bundle b = getIntent().getExtras();
        if (b != null) {
            userLevel = b.getInt("userLevel", -1);
            mLevelId = b.getInt("level", 0);
            mUnitId = b.getInt("unit", 0);
        }
        storeUtil = new StoreUtil(this);
        vLoading = findViewById(R.id.v_loading);
        lvLesson = (ListView) findViewById(R.id.lv_lesson);
        lvLesson.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TextView tvUnit = (TextView) findViewById(R.id.tvUnit);
        if (userLevel != -1) {
            tvUnit.setText(getResources().getString(R.string.menu_green_area));
        } else {
            // Joined without a space, so unit 3 gives the title "Unit3".
            tvUnit.setText("Unit" + mUnitId);
        }
        // A 16dp spacer added as a non-selectable footer leaves room below the last row without
        // adding a clickable item.
        Space space = new Space(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams
                (AbsListView.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
        space.setLayoutParams(params);
        lvLesson.addFooterView(space, null, false);
        mAdapter = new QuickAdapter<LessonListEntity.Lesson>(this, R.layout.item_lesson) {
            @Override
            protected void convert(BaseAdapterHelper helper, LessonListEntity.Lesson item) {
                helper.setText(R.id.tv_lesson_name, item.name);
                helper.setText(R.id.tv_lesson_info, item.info);
                ImageView v = helper.getView(R.id.iv_lesson);
                // With no picture, the row keeps the name and info set above, clears the image and
                // skips the image load.
                if (TextUtils.isEmpty(item.pic)) {
                    ImageLoader.getInstance().cancelDisplayTask(v);
                    v.setImageDrawable(null);
                } else {
                    ImageLoader.getInstance().displayImage(item.pic, v, ImageLoaderUtil.getOnlyCacheDisplayOptions());
                }
                // In green-area mode, rows at positions 0 to 3 replace the server name set above
                // with a fixed label; rows from position 4 on keep item.name.
                if (userLevel != -1) {//绿色区域进入的
                    if (helper.getPosition() == 0) {
                        helper.setText(R.id.tv_lesson_name, "Lesson 1");
                    } else if (helper.getPosition() == 1) {
                        helper.setText(R.id.tv_lesson_name, "Lesson 2");
                    } else if (helper.getPosition() == 2) {
                        helper.setText(R.id.tv_lesson_name, "Lesson 3");
                    } else if (helper.getPosition() == 3) {
                        helper.setText(R.id.tv_lesson_name, "Lesson 4");
                    }
                } else {
                    helper.setText(R.id.tv_lesson_name, item.name);
                }
            }
        };
        lvLesson.setAdapter(mAdapter);
        lvLesson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Saved before launching so that scrollToRecentItem can return to this row the
                // next time a list loads.
                storeUtil.putInt("LessonListPosition", position);
                LessonListEntity.Lesson item = mAdapter.getItem(position);
                String lessonName = null;
                // Only the level, unit and name are replaced here, while item.id still comes from
                // the server row. For example, position 2 sends level 2, unit 10 and "Lesson 3".
                // Positions from 4 on keep whatever values the fields already hold and pass a null
                // lessonName.
                if (userLevel != -1) {//绿色区域进入的
                    if (position == 0) {
                        mLevelId = 2;
                        mUnitId = 2;
                        lessonName = "Lesson 1";
                    } else if (position == 1) {
                        mLevelId = 2;
                        mUnitId = 3;
                        lessonName = "Lesson 2";
                    } else if (position == 2) {
                        mLevelId = 2;
                        mUnitId = 10;
                        lessonName = "Lesson 3";
                    } else if (position == 3) {
                        mLevelId = 3;
                        mUnitId = 6;
                        lessonName = "Lesson 4";
                    }
                } else {
                    lessonName = item.name;
                }
                showLesson(item.id, lessonName);
            }
        });
        loadData();
    }

    /**
     * @param lessonId   第几节课
     * @param lessonName 课程名称
     */
    private void showLesson(int lessonId, String lessonName) {
        Intent intent = new Intent(this, LessonGuideActivity.class);
        intent.putExtra("level", mLevelId);
        intent.putExtra("unit", mUnitId);
        intent.putExtra("lesson", lessonId);//第几节课
        intent.putExtra("step", 0);
        intent.putExtra("lessonName", lessonName);//课程名称
        startActivity(intent);
    }

    private void scrollToRecentItem() {
        // The key is not tied to a unit, so the stored position comes from whichever list was last
        // tapped, and it defaults to 0 if no row has been tapped yet.
        int position = storeUtil.getInt("LessonListPosition", 0);
        lvLesson.setSelection(position);
    }

    /**
     * 获取课程列表
     */
    private void loadData() {
        // The loading view stays visible until onSuccess or onFailure hides it. onFinish leaves it
        // unchanged.
        vLoading.setVisibility(View.VISIBLE);
        ApiStores service = ApiClient.retrofit().create(ApiStores.class);
        String sid = LocalUserInfo.getUid();
        ApiCallback<LessonListEntity> callback = new
                ApiCallback<LessonListEntity>() {
                    @Override
                    public void onFailure(String msg) {
                        vLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(LessonListEntity model) {
                        vLoading.setVisibility(View.GONE);
                        // A null or empty list clears any rows already shown and skips the scroll,
                        // because there is no position to restore.
                        if (model.data == null || model.data.isEmpty()) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // addAll appends rather than replaces. Here it fills a list that starts
                        // empty, since loadData is called once from onCreate.
                        mAdapter.addAll(model.data);
                        scrollToRecentItem();
                    }
                };
        // Level and unit are sent as decimal strings, with the local user id passed as sid.
        addSubscription(service.getSmiledailyLessonList(String.valueOf(mLevelId),
                String.valueOf(mUnitId), sid), callback);
    }

    /**
     * Builds the same request keys that the cache was stored under: an appraisal of "-1" looks up
     * by levelId and unitId, and any other value looks up by appraisal alone. appraisal must not
     * be null, because equals is called on it.
     */
    public void loadCacheData(String appraisal, String sid, String levelId,
                              String unitId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sid", sid);
        if (appraisal.equals("-1")) {
            requestParams.put("levelId", levelId);
            requestParams.put("unitId", unitId);
        } else {
            requestParams.put("appraisal", appraisal);
        }

        String lessonListJson = LoadFromCache.loadFromCache(ApisInterface.PREPARE_METHOD_GET_LESSON_LIST,
                requestParams);
        LogUtil.d(TAG, "loadCacheData   json=" + lessonListJson);
        // An empty or missing cache entry returns early and leaves the list unchanged.
        if (TextUtils.isEmpty(lessonListJson)) {
            return;
        }
        // If Gson parsing yields null, nothing is added and there is no scroll.
        LessonListEntity lessonListEntity = GsonUtil.fromJson(lessonListJson, LessonListEntity.class);
        if (lessonListEntity != null) {
            mAdapter.addAll(lessonListEntity.data);
            scrollToRecentItem();
        }
    }
}
