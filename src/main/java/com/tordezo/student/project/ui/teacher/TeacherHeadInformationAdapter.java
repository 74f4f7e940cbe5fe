/*
 * Fills a ViewPager with one page per TeacherInfoHeadEntity. Each page shows an image loaded
 * through Glide, plus a play or watermark badge chosen by the entity's type. instantiateItem
 * inflates a page and attaches it, destroyItem detaches it, and the page view itself serves as the
 * page's key. Tapping a page serializes the whole list to JSON and opens TeacherHeadDetailActivity
 * with that string and the tapped position. setData refills the held list and, because
 * getItemPosition returns POSITION_NONE, makes the pager rebuild every page.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.project.entity.TeacherInfoHeadEntity;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TeacherHeadInformationAdapter extends PagerAdapter {
    private static final String TAG = "TeacherHeadInformationAdapter";
    /**
     * May be null until setData runs, and getCount counts null as zero pages. It holds the
     * constructor's list object itself, so setData later clears and refills that same object.
     */
    private List<TeacherInfoHeadEntity> list;

    public TeacherHeadInformationAdapter(List<TeacherInfoHeadEntity> data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view as its key, so a page matches its key only by
        // identity.
        return o == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View view = View.inflate(container.getContext(), R.layout.view_item_head_information, null);
        view.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The whole list is sent along with the position, not just the tapped item;
                // tapping the third of five pages sends all five entries and position 2.
                String stringList = JSON.toJSONString(list);
                Intent intent = new Intent(container.getContext(), TeacherHeadDetailActivity.class);
                intent.putExtra("teacher_head_information_data", stringList);
                intent.putExtra("teacher_head_information_data_position", position);
                container.getContext().startActivity(intent);
            }
        });
        ImageView ivHead = (ImageView) view.findViewById(R.id.iv);
        ImageView ivWatermark = (ImageView) view.findViewById(R.id.iv_watermark);
        ImageView ivPlay = (ImageView) view.findViewById(R.id.iv_play);
        // PagerAdapter leaves adding the page to the container up to the adapter; without this the
        // returned key would have no view on screen.
        container.addView(view);

        TeacherInfoHeadEntity itemObject = list.get(position);
        int type = itemObject.type;
        int res = itemObject.res;
        String url = itemObject.url;
        // Type 0 loads the drawable resource id in res and shows the play icon; every other type
        // loads url instead. Type 1 shows no badge, type 2 shows the watermark, and any other
        // value shows neither and is logged.
        if (type == 0) {
            ivPlay.setVisibility(View.VISIBLE);
            ivWatermark.setVisibility(View.GONE);
            GlideApp
                    .with(container.getContext())
                    .load(res)
                    .placeholder(R.drawable.bg_teacher_infomation_head)
                    .error(R.drawable.bg_teacher_infomation_head)
                    .into(ivHead);
        }else {
            GlideApp
                    .with(container.getContext())
                    .load(url)
                    .placeholder(R.drawable.bg_teacher_infomation_head)
                    .error(R.drawable.bg_teacher_infomation_head)
                    .into(ivHead);
            if (type == 1) {
                ivPlay.setVisibility(View.GONE);
                ivWatermark.setVisibility(View.GONE);
            } else if (type == 2) {
                ivPlay.setVisibility(View.GONE);
                ivWatermark.setVisibility(View.VISIBLE);
            } else {
                ivPlay.setVisibility(View.GONE);
                ivWatermark.setVisibility(View.GONE);
                Logger.t(TAG).i("className:TeacherHeadInformationAdapter methodName:instantiateItem:\tunknown type" + type);
            }
        }
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is always the view that instantiateItem returned, so the cast holds for this
        // adapter.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after setData, so existing ones are never reused.
        return POSITION_NONE;
    }


    public List<TeacherInfoHeadEntity> getList() {
        return list;
    }

    /**
     * data must be non-null, since addAll would throw on null. notifyDataSetChanged together with
     * POSITION_NONE discards every existing page.
     */
    public void setData(List<TeacherInfoHeadEntity> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }
}
