/*
 * Pager adapter that builds one page per TeacherInfoHeadEntity: type 0 becomes a
 * TeacherIJKVideoController, and any other type becomes an image page loaded with Glide, with the
 * watermark shown only for type 2. Each video controller is recorded in videoMap by position when
 * created, then released and removed when its page is destroyed, so the activity can find the
 * controller for a page to start or pause it. videoRelease releases every controller still in the
 * map without removing it.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.project.entity.TeacherInfoHeadEntity;
import com.tordezo.student.project.ui.view.teacher.TeacherIJKVideoController;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class TeacherHeadDetailPagerAdapter extends PagerAdapter {

    private static final String TAG = "TeacherHeadDetailPagerAdapter";
    /**
     * Stored as given and returned by getDataList, so the activity reads the same list the adapter
     * pages through.
     */
    private List<TeacherInfoHeadEntity> informationList;
    private ViewPager viewPager;
    /**
     * Maps position to video controller for the video pages that are currently created; image
     * pages never appear here.
     */
    private Map<Integer, TeacherIJKVideoController> videoMap;

    public TeacherHeadDetailPagerAdapter(List<TeacherInfoHeadEntity> informationList, ViewPager viewPager) {
        this.informationList = informationList;
        this.viewPager = viewPager;
        videoMap = new ArrayMap<>();
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"TeacherHeadDetailPagerAdapter"+"\t:");
    }

    public List<TeacherInfoHeadEntity> getDataList() {
        return informationList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for an index.
        return informationList == null ? 0 : informationList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"isViewFromObject"+":\t");
        // Each page's key object is the view that instantiateItem returned.
        return object == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"instantiateItem"+"\tposition:"+position);
        Context context = container.getContext();
        TeacherInfoHeadEntity teacherInfoHeadEntity = informationList.get(position);
        // 0 is Type.TYPE_VIDEO; the controller is given its position and registered in videoMap
        // under the same index.
        if (teacherInfoHeadEntity.type == 0) {
            TeacherIJKVideoController ijkVideoController = new TeacherIJKVideoController(context);
            ijkVideoController.setPosition(position);
            container.addView(ijkVideoController);
            videoMap.put(position, ijkVideoController);
            return ijkVideoController;
        } else {
            // Inflated without a parent and then added to the container, so the returned view is
            // the one the pager tracks.
            View view = View.inflate(context, R.layout.view_item_teacher_image, null);
            ImageView iv = view.findViewById(R.id.iv);
            ImageView ivWatermark = view.findViewById(R.id.iv_watermark);
            // The same drawable serves as the placeholder while loading and as the fallback if the
            // load fails.
            GlideApp.with(context)
                    .load(teacherInfoHeadEntity.url)
                    .placeholder(R.drawable.bg_teacher_infomation_head)
                    .error(R.drawable.bg_teacher_infomation_head)
                    .into(iv);
            // 2 is Type.TYPE_WATERMARK; type 1 or any other non-zero value hides the watermark.
            if (teacherInfoHeadEntity.type == 2){
                ivWatermark.setVisibility(View.VISIBLE);
            }else {
                ivWatermark.setVisibility(View.GONE);
            }
            container.addView(view);
            return view;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"destroyItem"+"\t:");
        View view = (View) object;
        // Only video pages need releasing; pages of both kinds are removed from the container.
        if (view instanceof TeacherIJKVideoController) {
            TeacherIJKVideoController ijkVideoController = (TeacherIJKVideoController) view;
            ijkVideoController.release();
            // Removing the entry keeps the activity from finding a released controller for that
            // position.
            if (videoMap.containsKey(position)) {
                videoMap.remove(position);
            }
        }
        container.removeView(view);
    }

    public void videoRelease() {
        Logger.t(TAG).i("className:"+TAG+" methodName:"+"videoRelease"+":\t");
        // Unlike destroyItem, this leaves the entries in the map after releasing them.
        if (null == videoMap || videoMap.size() == 0) return;
        for (Map.Entry<Integer, TeacherIJKVideoController> entry : videoMap.entrySet()) {
            TeacherIJKVideoController ijkVideoController = entry.getValue();
            Integer position = entry.getKey();
            Logger.t(TAG).i("className:"+TAG+" methodName:"+"videoRelease"+"\tkey:"+position);
            if (null == ijkVideoController) continue;
            ijkVideoController.release();
        }
    }

    /**
     * Returns the adapter's own map, which the activity reads to find controllers by page index.
     */
    public Map<Integer, TeacherIJKVideoController> getVideoMap() {
        return videoMap;
    }
}
