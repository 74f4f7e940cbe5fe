/*
 * Shows the nine preparation levels as cards in a list. On each card the learner picks a sub-level
 * tab (A, B or C) and then a unit, which opens LessonListActivity for that level and unit.
 * onCreate builds the fixed Level list and hands that same ArrayList to LevelAdapter. It also
 * wires a back button, a sort button that reverses the list in place, and a floating button that
 * reopens the last chosen level and unit. getView locks tabs and unit buttons whose level id
 * exceeds the user's stored progress, and showLessons records each choice in the "LevelPosition"
 * preferences that the floating button reads.
 */
package com.tordezo.student.project.prepare.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds state shared by the adapter and every click listener: the card list, the adapter, the
 * progress string and the preferences. onCreate sets all of them before any click can arrive.
 */
public class LevelListActivity extends PrepareBaseActivity {


    private static final String KEY_FIRST_ENTER_TIP = "preapre_system_first_enter_tip";
    private ListView listLevel;
    /**
     * The adapter keeps this same list instance, so in-place changes such as the reverse in the
     * sort listener appear after notifyDataSetChanged. Assigning a new list to this field later
     * would not reach the adapter.
     */
    private ArrayList<Level> Items;
    private LevelAdapter adapter;
    /**
     * Highest unlocked level id, held as a string. getView parses it on every bind and compares
     * each card's A, B and C ids against it.
     */
    private String levelProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_level_list);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Both preference fields must be set here, before any floating-button or unit click,
        // because showLessons writes through preferenceEdit.
        preference = getSharedPreferences("LevelPosition", MODE_PRIVATE);
        preferenceEdit = preference.edit();
        // With no level id in the user info, progress falls back to "10". Ids 1 to 10 are then
        // open, so cards Level1 to Level5 are fully usable and Level6 onward are locked.
        levelProgress = LocalUserInfo.getInstance().getUserInfo().levelId;
        if (TextUtils.isEmpty(levelProgress)) {
            levelProgress = "10";
        }
        // Must run before the adapter is built below, because the adapter stores this exact list
        // reference rather than building its own.
        setLevelData();
        ImageView sort = (ImageView) findViewById(R.id.levelSort);
        sort.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reverses the shared list in place. Each card's lock state depends only on its
                // own ids, so only the order changes. Every visible card is rebound, which also
                // resets its tab to A.
                Collections.reverse(Items);
                adapter.notifyDataSetChanged();
            }
        });
        listLevel = (ListView) findViewById(R.id.listLevel);
        Space space = new Space(this);
        // Converts 116 dp to pixels with the screen density and truncates to int. For example,
        // density 3.0 gives 348 px of blank space below the last card.
        space.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 116, getResources().getDisplayMetrics())));
        // The footer is added before setAdapter and is not counted in the adapter's getCount.
        listLevel.addFooterView(space);
        adapter = new LevelAdapter(this, Items);
        listLevel.setAdapter(adapter);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.level_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reads the level and unit last saved by showLessons. With nothing saved yet, both
                // default to 1, so the first press opens level 1, unit 1.
                int ineverstLevel = preference.getInt("level_id", 1);
                int inuintId = preference.getInt("unit_id", 1);
                showLessons(ineverstLevel, inuintId);
            }
        });
    }

    /**
     * Package-private fields. The Editor is reused by every showLessons call.
     */
    SharedPreferences preference;
    SharedPreferences.Editor preferenceEdit;

    /**
     * Builds nine cards in fixed order, with levelid 1 to 9. Tab ids run consecutively across
     * cards from 1 to 19, and -1 marks a tab the card lacks. For example, card 3 has A=3 and B=4,
     * and card 4 has A=5, B=6 and C=7. Since -1 is never above a non-negative progress, absent
     * tabs come out enabled, but isB and isC keep them hidden.
     */
    private void setLevelData() {
        Items = new ArrayList<>();

        Level item1 = new Level();
        item1.background = R.drawable.pre_level_card1;

        item1.isA = true;
        item1.isB = false;
        item1.isC = false;
        item1.level_a_id = 1;
        item1.level_b_id = -1;
        item1.level_c_id = -1;
        item1.levelid = 1;
        // color_title marks the selected tab and the title. color_title_tran is used for
        // unselected or locked tabs.
        item1.color_title = getResources().getColor(R.color.level1_title_color);
        item1.color_title_tran = getResources().getColor(R.color.level1_title_tran_color);

        Items.add(item1);
        Level item2 = new Level();
        item2.background = R.drawable.pre_level_card2;

        item2.isA = true;
        item2.isB = false;
        item2.isC = false;
        item2.level_a_id = 2;
        item2.level_b_id = -1;
        item2.level_c_id = -1;
        item2.levelid = 2;
        item2.color_title = getResources().getColor(R.color.level2_title_color);
        item2.color_title_tran = getResources().getColor(R.color.level2_title_tran_color);

        Items.add(item2);
        Level item3 = new Level();
        item3.background = R.drawable.pre_level_card3;
        item3.isA = true;
        item3.isB = true;
        item3.isC = false;
        item3.level_a_id = 3;
        item3.level_b_id = 4;
        item3.level_c_id = -1;
        item3.levelid = 3;
        item3.color_title = getResources().getColor(R.color.level3_title_color);
        item3.color_title_tran = getResources().getColor(R.color.level3_title_tran_color);
        Items.add(item3);
        Level item4 = new Level();
        item4.background = R.drawable.pre_level_card4;
        item4.isA = true;
        item4.isB = true;
        item4.isC = true;
        item4.level_a_id = 5;
        item4.level_b_id = 6;
        item4.level_c_id = 7;
        item4.levelid = 4;
        item4.color_title = getResources().getColor(R.color.level4_title_color);
        item4.color_title_tran = getResources().getColor(R.color.level4_title_tran_color);
        Items.add(item4);
        Level item5 = new Level();
        item5.background = R.drawable.pre_level_card5;
        item5.isA = true;
        item5.isB = true;
        item5.isC = true;
        item5.level_a_id = 8;
        item5.level_b_id = 9;
        item5.level_c_id = 10;
        item5.levelid = 5;
        item5.color_title = getResources().getColor(R.color.level5_title_color);
        item5.color_title_tran = getResources().getColor(R.color.level5_title_tran_color);
        Items.add(item5);
        Level item6 = new Level();
        item6.background = R.drawable.pre_level_card6;
        item6.isA = true;
        item6.isB = true;
        item6.isC = true;
        item6.level_a_id = 11;
        item6.level_b_id = 12;
        item6.level_c_id = 13;
        item6.levelid = 6;
        item6.color_title = getResources().getColor(R.color.level6_title_color);
        item6.color_title_tran = getResources().getColor(R.color.level6_title_tran_color);
        Items.add(item6);
        Level item7 = new Level();
        item7.background = R.drawable.pre_level_card7;
        item7.isA = true;
        item7.isB = true;
        item7.isC = true;
        item7.level_a_id = 14;
        item7.level_b_id = 15;
        item7.level_c_id = 16;
        item7.levelid = 7;
        item7.color_title = getResources().getColor(R.color.level7_title_color);
        item7.color_title_tran = getResources().getColor(R.color.level7_title_tran_color);
        Items.add(item7);
        Level item8 = new Level();
        item8.background = R.drawable.pre_level_card8;
        item8.isA = true;
        item8.isB = true;
        item8.isC = false;
        item8.level_a_id = 17;
        item8.level_b_id = 18;
        item8.level_c_id = -1;
        item8.levelid = 8;
        item8.color_title = getResources().getColor(R.color.level8_title_color);
        item8.color_title_tran = getResources().getColor(R.color.level8_title_tran_color);
        Items.add(item8);
        Level item9 = new Level();
        item9.background = R.drawable.pre_level_card9;
        item9.isA = true;
        item9.isB = false;
        item9.isC = false;
        item9.level_a_id = 19;
        item9.level_b_id = -1;
        item9.level_c_id = -1;
        item9.levelid = 9;
        item9.color_title = getResources().getColor(R.color.level9_title_color);
        item9.color_title_tran = getResources().getColor(R.color.level9_title_tran_color);
        Items.add(item9);
    }

    /**
     * Starts the lesson list with the chosen level and unit as extras, then saves the same pair.
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * next floating-button press already sees the new values.
     */
    private void showLessons(int levelId, int unitid) {

        Intent intent = new Intent(this, LessonListActivity.class);
        intent.putExtra("level", levelId);
        intent.putExtra("unit", unitid);
        startActivity(intent);
        preferenceEdit.putInt("level_id", levelId);
        preferenceEdit.putInt("unit_id", unitid);
        preferenceEdit.apply();
    }

    /**
     * Binds each Level to a card view. It reads levelProgress and calls showLessons from the outer
     * activity.
     */
    private class LevelAdapter extends BaseAdapter {
        private ArrayList<Level> Items = new ArrayList<>();
        private Context context;

        public LevelAdapter(Context cx, ArrayList<Level> lessonItems) {
            context = cx;
            // Replaces the initial empty list with the caller's list, so both names point at one
            // shared instance.
            Items = lessonItems;
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            return Items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so after a reverse the same id belongs to a different
            // card.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on every call. For a recycled view it is discarded and
            // replaced by the one stored in the tag.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_prepare_level, null);
                holder.top_two = (RelativeLayout) convertView.findViewById(R.id.top_two);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
                holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                holder.top_three = (RelativeLayout) convertView.findViewById(R.id.top_three);
                holder.lin_u1 = (LinearLayout) convertView.findViewById(R.id.lin_u1);
                holder.tv_u1 = (TextView) convertView.findViewById(R.id.tv_u1);
                holder.tv_u2 = (TextView) convertView.findViewById(R.id.tv_u2);
                holder.tv_u3 = (TextView) convertView.findViewById(R.id.tv_u3);
                holder.tv_u4 = (TextView) convertView.findViewById(R.id.tv_u4);
                holder.tv_u5 = (TextView) convertView.findViewById(R.id.tv_u5);
                holder.lin_u2 = (LinearLayout) convertView.findViewById(R.id.lin_u2);
                holder.tv_u6 = (TextView) convertView.findViewById(R.id.tv_u6);
                holder.tv_u7 = (TextView) convertView.findViewById(R.id.tv_u7);
                holder.tv_u8 = (TextView) convertView.findViewById(R.id.tv_u8);
                holder.tv_u9 = (TextView) convertView.findViewById(R.id.tv_u9);
                holder.tv_u10 = (TextView) convertView.findViewById(R.id.tv_u10);
                holder.tv_u1_true = (TextView) convertView.findViewById(R.id.tv_u1_true);
                holder.background = (ImageView) convertView.findViewById(R.id.iv_background);
                holder.background_one = (ImageView) convertView.findViewById(R.id.iv_background_one);
                holder.rel_a = (RelativeLayout) convertView.findViewById(R.id.rel_a);
                holder.rel_b = (RelativeLayout) convertView.findViewById(R.id.rel_b);
                holder.rel_c = (RelativeLayout) convertView.findViewById(R.id.rel_c);
                // Storing the holder in the tag lets recycled views skip the findViewById lookups
                // above.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder finalViewHolder = holder;
            final Level item = Items.get(position);
            // level id chosen via the A/B/C tabs, used by the unit buttons
            final int[] level_id = {item.level_a_id};
            // Parsed again on every bind and compared numerically with each tab's level id.
            int progress = NumberUtil.toInt(levelProgress);
            String imageUrl = "drawable://" + item.background;
            final ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(imageUrl, finalViewHolder.background);
            // The Level1 card shows a single unit button (tv_u1_true) and an alternate background
            // instead of two rows of five unit buttons.
            if (item.levelid == 1) {
                finalViewHolder.tv_u1_true.setVisibility(View.VISIBLE);
                finalViewHolder.lin_u1.setVisibility(View.GONE);
                finalViewHolder.lin_u2.setVisibility(View.GONE);
                finalViewHolder.background_one.setVisibility(View.VISIBLE);
                finalViewHolder.background.setVisibility(View.GONE);
            } else {
                finalViewHolder.tv_u1_true.setVisibility(View.GONE);
                finalViewHolder.lin_u1.setVisibility(View.VISIBLE);
                finalViewHolder.lin_u2.setVisibility(View.VISIBLE);
                finalViewHolder.background_one.setVisibility(View.GONE);
                finalViewHolder.background.setVisibility(View.VISIBLE);
            }
            // Visibility is set in both branches because a recycled view may still carry another
            // card's state.
            if (item.isB) {
                finalViewHolder.rel_b.setVisibility(View.VISIBLE);
            } else {
                finalViewHolder.rel_b.setVisibility(View.GONE);
            }
            if (item.isC) {
                finalViewHolder.rel_c.setVisibility(View.VISIBLE);
            } else {
                finalViewHolder.rel_c.setVisibility(View.GONE);
            }
            // Cards 1 and 2 have only an A tab, so the tab is hidden and the title has no suffix.
            // For example, card 2 reads "Level2" while card 3 reads "Level3 A".
            if (item.levelid > 2) {
                finalViewHolder.tvLevel.setText("Level" + item.levelid + " A");
                finalViewHolder.rel_a.setVisibility(View.VISIBLE);
            } else {
                finalViewHolder.tvLevel.setText("Level" + item.levelid);
                finalViewHolder.rel_a.setVisibility(View.GONE);

            }
            // Restores the default look: tab A highlighted and B and C faded, matching level_id
            // starting at the A id.
            finalViewHolder.tvLevel.setTextColor(item.color_title);
            finalViewHolder.tv_a.setTextColor(item.color_title);
            finalViewHolder.tv_b.setTextColor(item.color_title_tran);
            finalViewHolder.tv_b.setBackgroundResource(R.drawable.pre_level_circle_tran);
            finalViewHolder.tv_c.setTextColor(item.color_title_tran);
            finalViewHolder.tv_c.setBackgroundResource(R.drawable.pre_level_circle_tran);
            // Only level_a_id decides whether tab A and all ten unit buttons are locked. With
            // progress 10, card 6 (A=11) is dimmed and its units disabled, while card 5 (A=8)
            // stays enabled.
            if (item.level_a_id > progress) {
                finalViewHolder.tv_a.setTextColor(item.color_title_tran);
                finalViewHolder.tv_a.setBackgroundResource(R.drawable.pre_level_circle_tran);
                finalViewHolder.rel_a.setEnabled(false);
                // Assumes both unit rows hold at least five TextView children at indices 0 to 4.
                // The casts and calls fail otherwise.
                for (int i = 0; i < 5; i++) {
                    TextView tv = (TextView) finalViewHolder.lin_u1.getChildAt(i);
                    tv.setEnabled(false);
                    tv.setTextColor(Color.parseColor("#B0ffffff"));
                    TextView tv2 = (TextView) finalViewHolder.lin_u2.getChildAt(i);
                    tv2.setEnabled(false);
                    tv2.setTextColor(Color.parseColor("#B0ffffff"));
                }
            } else {
                finalViewHolder.tv_a.setTextColor(item.color_title);
                finalViewHolder.tv_a.setBackgroundResource(R.drawable.pre_level_circle);
                finalViewHolder.rel_a.setEnabled(true);
                for (int i = 0; i < 5; i++) {
                    TextView tv = (TextView) finalViewHolder.lin_u1.getChildAt(i);
                    tv.setEnabled(true);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv2 = (TextView) finalViewHolder.lin_u2.getChildAt(i);
                    tv2.setEnabled(true);
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // B and C are only enabled or disabled here and keep the faded style. A disabled tab
            // receives no click. With progress 4, card 3's B (id 4) is enabled but card 4's B (id
            // 6) is not.
            if (item.level_b_id > progress) {
                finalViewHolder.rel_b.setEnabled(false);
            } else {
                finalViewHolder.rel_b.setEnabled(true);
            }
            if (item.level_c_id > progress) {
                finalViewHolder.rel_c.setEnabled(false);
            } else {
                finalViewHolder.rel_c.setEnabled(true);
            }
            // Listeners are reattached on every bind, so each one captures this position's item
            // and its own level_id array, replacing closures from an earlier card.
            finalViewHolder.rel_a.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (item.levelid > 2) {
                        finalViewHolder.tvLevel.setText("Level" + item.levelid + " A");
                    }
                    finalViewHolder.tv_a.setTextColor(item.color_title);
                    finalViewHolder.tv_a.setBackgroundResource(R.drawable.pre_level_circle);
                    finalViewHolder.tv_b.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_b.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    finalViewHolder.tv_c.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_c.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    // From here on, unit clicks on this card open the A level id.
                    level_id[0] = item.level_a_id;
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 60.0f, 0.0f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                    // Slides the unit area in from 60 px to the right while fading it in, over 200
                    // ms.
                    ObjectAnimator.ofPropertyValuesHolder(finalViewHolder.top_three, pvhX, pvhY).setDuration(200).start();
                }
            });
            finalViewHolder.rel_b.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only cards above 2 carry a tab suffix in the title, so cards 1 and 2 keep
                    // their plain title.
                    if (item.levelid > 2) {
                        finalViewHolder.tvLevel.setText("Level" + item.levelid + " B");
                    }
                    finalViewHolder.tv_b.setTextColor(item.color_title);
                    finalViewHolder.tv_b.setBackgroundResource(R.drawable.pre_level_circle);
                    finalViewHolder.tv_a.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_a.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    finalViewHolder.tv_c.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_c.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    // For example, on card 3 this makes the unit buttons open level 4.
                    level_id[0] = item.level_b_id;
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 60.0f, 0.0f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                    ObjectAnimator.ofPropertyValuesHolder(finalViewHolder.top_three, pvhX, pvhY).setDuration(200).start();
                }
            });
            finalViewHolder.rel_c.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (item.levelid > 2) {
                        finalViewHolder.tvLevel.setText("Level" + item.levelid + " C");
                    }
                    finalViewHolder.tv_c.setTextColor(item.color_title);
                    finalViewHolder.tv_c.setBackgroundResource(R.drawable.pre_level_circle);
                    finalViewHolder.tv_a.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_a.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    finalViewHolder.tv_b.setTextColor(item.color_title_tran);
                    finalViewHolder.tv_b.setBackgroundResource(R.drawable.pre_level_circle_tran);
                    // For example, on card 4 this makes the unit buttons open level 7.
                    level_id[0] = item.level_c_id;
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 60.0f, 0.0f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
                    ObjectAnimator.ofPropertyValuesHolder(finalViewHolder.top_three, pvhX, pvhY).setDuration(200).start();
                }
            });
            finalViewHolder.tv_u1.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each button passes a fixed unit number from 1 to 10, together with whichever
                    // tab's level id is currently stored in level_id.
                    showLessons(level_id[0], 1);
                }
            });
            finalViewHolder.tv_u2.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 2);
                }
            });
            finalViewHolder.tv_u3.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 3);
                }
            });
            finalViewHolder.tv_u4.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 4);
                }
            });
            finalViewHolder.tv_u5.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 5);
                }
            });
            finalViewHolder.tv_u6.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 6);
                }
            });
            finalViewHolder.tv_u7.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 7);
                }
            });
            finalViewHolder.tv_u8.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 8);
                }
            });
            finalViewHolder.tv_u9.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 9);
                }
            });
            finalViewHolder.tv_u10.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    showLessons(level_id[0], 10);
                }
            });
            finalViewHolder.tv_u1_true.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Shown only on the Level1 card, where level_id stays at 1 because no tab can
                    // change it, so this opens level 1, unit 1.
                    showLessons(level_id[0], 1);
                }
            });
            // The same view is returned whether it was inflated or recycled. Its state has been
            // fully rewritten above.
            return convertView;
        }

        /**
         * Caches the views of one inflated card so that a rebind only updates their state.
         */
        private class ViewHolder {
            RelativeLayout top_two;
            ImageView background;
            ImageView background_one;
            TextView tvLevel;
            TextView tv_a;
            TextView tv_b;
            TextView tv_c;
            RelativeLayout top_three;
            LinearLayout lin_u1;
            TextView tv_u1;
            TextView tv_u2;
            TextView tv_u3;
            TextView tv_u4;
            TextView tv_u5;
            LinearLayout lin_u2;
            TextView tv_u6;
            TextView tv_u7;
            TextView tv_u8;
            TextView tv_u9;
            TextView tv_u10;
            TextView tv_u1_true;
            RelativeLayout rel_a;
            RelativeLayout rel_b;
            RelativeLayout rel_c;
        }
    }

    /**
     * Data for one card, filled only by setLevelData.
     */
    private class Level {
        /**
         * Ids sent as the "level" extra and compared with progress. -1 marks a tab the card lacks.
         */
        public int level_a_id;
        public int level_b_id;
        public int level_c_id;
        /**
         * Card number from 1 to 9. It picks the Level1 layout and decides whether the title gets a
         * tab suffix.
         */
        public int levelid;
        public int background;
        public boolean isA;
        /**
         * isB and isC decide whether the B and C tabs are visible.
         */
        public boolean isB;
        public boolean isC;
        /**
         * Resolved color ints, not resource ids, so they are passed straight to setTextColor.
         */
        public int color_title;
        public int color_title_tran;
    }

}
