/*
 * Full-screen pager that shows a teacher's header media, images or videos, starting at a chosen
 * index. The list arrives as a JSON array in the launching intent and is handed to
 * TeacherHeadDetailPagerAdapter. The activity tracks the selected page to update the "n/total"
 * title, pause the video on the page being left and start the one on the page reached. Video views
 * are looked up by position in the adapter's map, and all of them are released in onStop. The
 * first page's delayed start runs through a Handler whose callbacks are removed in onDestroy.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.TeacherInfoHeadEntity;
import com.tordezo.student.project.ui.view.teacher.TeacherIJKVideoController;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class TeacherHeadDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "TeacherHeadDetailActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String informationJson;
    /**
     * Index of the page selected before the current one, whose video is paused on the next page
     * change; starts at 0, the pager's first page.
     */
    private int lastPage = 0;
    TeacherHeadDetailPagerAdapter teacherHeadDetailPagerAdapter;
    /**
     * Starting index read from the intent, defaulting to 0.
     */
    int position;
    /**
     * List size cached by validateList and shown as the total in the title.
     */
    int listCount;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_teacher_head_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The data extra is a JSON array of TeacherInfoHeadEntity; the index extra picks the first
        // page shown.
        informationJson = intent.getStringExtra("teacher_head_information_data");
        position = intent.getIntExtra("teacher_head_information_data_position", 0);
        // A null list is handled from here on: the adapter reports zero pages and validateList
        // returns null for it.
        List<TeacherInfoHeadEntity> list = JSON.parseArray(informationJson, TeacherInfoHeadEntity.class);
        teacherHeadDetailPagerAdapter = new TeacherHeadDetailPagerAdapter(list, viewPager);
        viewPager.setAdapter(teacherHeadDetailPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // An offscreen limit equal to the list size keeps every created page alive, so each video
        // page's controller stays in the adapter map.
        viewPager.setOffscreenPageLimit(list != null ? list.size() : 0);
        // Posted so that the title, current item and first playback are set after the pager is
        // attached and laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Passing index 0 makes this require only a non-empty list; it also fills
                // listCount for the title.
                @Nullable List<TeacherInfoHeadEntity> list = TeacherHeadDetailActivity.this.validateList(0);
                if (null == list) return;
                // The addition runs before the string join: index 2 of 5 items shows "3/5".
                tvTitle.setText(position + 1 + "/" + listCount);
                viewPager.setCurrentItem(position);

                TeacherInfoHeadEntity teacherInfoHeadEntity = list.get(position);
                // Only a video page needs a start call; an image page is complete once it is
                // shown.
                if (teacherInfoHeadEntity.type == TeacherHeadDetailActivity.Type.TYPE_VIDEO) {
                    Map<Integer, TeacherIJKVideoController> videoControllerMap = teacherHeadDetailPagerAdapter.getVideoMap();
                    handler = new Handler();
                    // Playback starts 400 ms later through the stored handler, so onDestroy can
                    // cancel it if the screen closes first.
                    handler.postDelayed(() -> startPlay(position, teacherInfoHeadEntity, videoControllerMap), 400);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Releases every video controller the adapter still holds when the screen leaves the
        // foreground.
        teacherHeadDetailPagerAdapter.videoRelease();
        super.onStop();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // No presenter: this screen takes all its data from the intent.
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    protected void onDestroy() {
        if (null!=handler){
            // Drops the pending delayed start so it cannot run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        Logger.t(TAG).i("className:" + TAG + " methodName:" + "onPageSelected" + "\tposition:" + position);
        @Nullable List<TeacherInfoHeadEntity> list = validateList(position);
        if (null == list) return;

        tvTitle.setText(position + 1 + "/" + listCount);

        Map<Integer, TeacherIJKVideoController> videoControllerMap = teacherHeadDetailPagerAdapter.getVideoMap();

        //把上一个是video的暂停
        TeacherInfoHeadEntity lastInfoHeadEntity = list.get(lastPage);
        //video 暂停
        if (lastInfoHeadEntity.type == TeacherHeadDetailActivity.Type.TYPE_VIDEO) {
            TeacherIJKVideoController lastIjkVideoController = videoControllerMap.get(lastPage);
            if (null != lastIjkVideoController) {
                lastIjkVideoController.pause();
            }
        }

        TeacherInfoHeadEntity teacherInfoHeadEntity = list.get(position);
        //播放video
        if (teacherInfoHeadEntity.type == TeacherHeadDetailActivity.Type.TYPE_VIDEO) {
            startPlay(position, teacherInfoHeadEntity, videoControllerMap);
        }
        lastPage = position;
    }

    @Nullable
    final List<TeacherInfoHeadEntity> validateList(int position) {
        List<TeacherInfoHeadEntity> list = teacherHeadDetailPagerAdapter.getDataList();
        if (null == list||list.size()==0) {
            Logger.t(TAG).i("className:"+TAG+" methodName:"+"onPageSelected"+":\tlist is empty");
            listCount=0;
            return null;
        }
        listCount = list.size();
        int listSize = list.size();
        if (position>listSize-1){
            Logger.t(TAG).i("className:"+TAG+" methodName:"+"onPageSelected"+":\tlist size unCorrect"+position+"\tlistSize"+listSize);
            return null;
        }
        return list;
    }

    /**
     * Plays the entity's url in the controller registered at that position. It does nothing when
     * the map is empty or has no entry for the position, for example a page not yet created.
     */
    final void startPlay(int position, TeacherInfoHeadEntity teacherInfoHeadEntity, Map<Integer, TeacherIJKVideoController> videoControllerMap) {
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"startPlay"+"\tposition:"+position);
        //获得当前的IJKVideoController
        if (null == videoControllerMap || videoControllerMap.size() == 0) {
            Logger.t(TAG).e("className:"+TAG+" methodName:"+"startPlay"+":\tvideo map is null");
            return;
        }
        if (videoControllerMap.containsKey(position)) {
            TeacherIJKVideoController currentIjkVideoController = videoControllerMap.get(position);
            if (null == currentIjkVideoController) {
                Logger.t(TAG).e("className:"+TAG+" methodName:"+"onPageSelected"+":\tijkVideoController is null");
                return;
            }
            currentIjkVideoController.initAndStart(teacherInfoHeadEntity.url);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Values of TeacherInfoHeadEntity.type; the adapter compares against the same numbers, 0 and
     * 2, directly.
     */
    public @interface Type {
        int TYPE_VIDEO = 0;
        int TYPE_IMAGE = 1;
        int TYPE_WATERMARK = 2;
    }

    /**
     * Bound to the back button together with the overload below; the binding calls both on every
     * click, and this one closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    /**
     * Also called by the binding on every back click; it does nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
