/*
 * WrongTitleSetActivity pages through the user's wrong-word sets in a ViewPager, one
 * WrongTitleSetItemFragment per set, kept in a WrongSetPagerAdapter. loadData fetches page 1 when
 * the screen is created. loadNextPage fetches later pages when the last item is selected, or when
 * a delete empties the adapter. Selecting a page calls play() on its fragment. deleteItem removes
 * the current page at once but only collects its tip ID. The collected IDs go to the server in a
 * single deleteWrongWord call when the user leaves through the back icon or the back key, and the
 * activity finishes whether that call succeeds or fails. The fields page, isDone and isDelete
 * carry paging state between these callbacks.
 */
package com.tordezo.student.project.prepare.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.TipResultEntity;
import com.tordezo.student.project.prepare.fragment.WrongSetPagerAdapter;
import com.tordezo.student.project.prepare.fragment.WrongTitleSetItemFragment;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class WrongTitleSetActivity extends PrepareBaseActivity {


    ViewPager viewPager;
    View vProgress;
    View vWrongSetEmpty;
    public int position = -1;
    /**
     * The next page number to request. It starts at 2 because loadData already asks for page 1.
     */
    private int page = 2;
    /**
     * Becomes true when the server answers with error code 2; after that, reaching the last page
     * no longer triggers a load.
     */
    private boolean isDone = false;
    /**
     * Set when a delete leaves the adapter empty, so that the following successful load starts
     * playback of its first item.
     */
    private boolean isDelete = false;
    WrongSetPagerAdapter adapter;
    /**
     * IDs of items deleted locally, sent together by commitDeleteTips.
     */
    private List<String> tipIds;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBar(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_title_set);
        setStatusBar(Color.parseColor("#2e323a"));
        tipIds = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        vProgress = findViewById(R.id.v_loading);
        vWrongSetEmpty = findViewById(R.id.ll_no_wrong_word);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.wrong_set_title));

        // A single adapter instance shared by loadData, loadNextPage and deleteItem;
        // setAdapterData attaches it to the pager.
        adapter = new WrongSetPagerAdapter(getSupportFragmentManager());

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The server is contacted only when something was deleted; otherwise the screen
                // just closes.
                if (tipIds.size() != 0) {
                    commitDeleteTips();
                } else {
                    finish();
                }
            }
        });
        loadData();
    }

    private void setUpTeacherViewPager(ViewPager viewPager, final TipResultEntity.WrongSet wrongSet) {

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(WrongTitleSetItemFragment.newInstance(wrongSet));

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // With one fragment, size() - 1 is 0, so this first check wins and position 0 gets
                // "更多教材" rather than "推荐教材".
                if (position == fragments.size() - 1) {
                    return "更多教材";
                } else if (position == 0) {
                    return "推荐教材";
                } else if (position == 1) {
                    return "收藏教材";
                } else if (position == 2) {
                    return "更多教材";
                }
                return super.getPageTitle(position);
            }
        };
        // Set up the adapter
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (tipIds.size() != 0) {
            commitDeleteTips();
        } else {
            finish();
        }
    }

    private void loadData() {
        vProgress.setVisibility(View.VISIBLE);
        addSubscription(getNewApiStore().getTipResultNew(1), new ApiCallback<TipResultEntity>() {
            @Override
            public void onSuccess(TipResultEntity entity) {
                vProgress.setVisibility(View.GONE);
                // Error code 0 means success. An empty result shows the empty view, but
                // setAdapterData still runs with zero pages.
                if (entity.getErrorCode() == 0) {
                    if (entity.data.size() == 0) {
                        vWrongSetEmpty.setVisibility(View.VISIBLE);
                    }
                    for (TipResultEntity.WrongSet set : entity.data) {
                        adapter.add(WrongTitleSetItemFragment.newInstance(set));
                    }
                    setAdapterData();
                } else {
                    vWrongSetEmpty.setVisibility(View.VISIBLE);
                }

            }

            public void onFailure(String msg) {
                vProgress.setVisibility(View.GONE);
            }

            public void onFinish() {
            }
        });
    }

    private void setAdapterData() {
        // Converts 70dp to pixels; at a density of 2.0 this is 140px. The margin is negated so
        // neighbouring pages overlap into view.
        float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, getResources().getDisplayMetrics());
        viewPager.setPageMargin((int) -pageMargin);
        // Keeps up to five pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                ((WrongTitleSetItemFragment) adapter.getItem(i)).play();
                // For example, with 10 sets loaded, selecting index 9 fetches the next page unless
                // isDone is set.
                if (i + 1 == adapter.getCount() && !isDone)
                    loadNextPage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewPager.setAdapter(adapter);
        // Playback of the first item is delayed 500ms until after the adapter has been attached.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getCount() > 0) // an empty list has no first item (it crashed here)
                    ((WrongTitleSetItemFragment) adapter.getItem(0)).play();
            }
        }, 500);
    }

    private void loadNextPage() {
        vProgress.setVisibility(View.VISIBLE);
        addSubscription(getNewApiStore().getTipResultNew(page), new ApiCallback<TipResultEntity>() {
            @Override
            public void onSuccess(TipResultEntity entity) {
                vProgress.setVisibility(View.GONE);
                if (entity.getErrorCode() == 0) {
                    // The page number advances only on a successful response, so a failed request
                    // is retried with the same number.
                    ++page;
                    // The empty view appears only if nothing was ever loaded and this page is also
                    // empty.
                    if (entity.data.size() == 0 && adapter.getCount() == 0) {
                        vWrongSetEmpty.setVisibility(View.VISIBLE);
                    }
                    for (TipResultEntity.WrongSet set : entity.data) {
                        adapter.add(WrongTitleSetItemFragment.newInstance(set));
                    }
                    // The pending update is completed before notifyDataSetChanged, so the pager
                    // sees the newly added fragments.
                    adapter.finishUpdate(viewPager);
                    adapter.notifyDataSetChanged();
                    // Resumes playback after a delete had emptied the list and this load refilled
                    // it.
                    if (isDelete) {
                        isDelete = false;
                        if (adapter.getCount() > 0)
                            ((WrongTitleSetItemFragment) adapter.getItem(0)).play();
                    }
                } else {
                    Toast toast = Toast.makeText(WrongTitleSetActivity.this, entity.getErrorMsg(), Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                    // Code 2 is treated as the end of the data; the server's message is still
                    // shown in the toast above.
                    if (entity.getErrorCode() == 2) {
                        isDone = true;
                        if (adapter.getCount() == 0) {
                            vWrongSetEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            public void onFailure(String msg) {
                vProgress.setVisibility(View.GONE);
            }

            public void onFinish() {
            }
        });
    }

    /**
     * Records the tip ID, removes the page at the current index and plays whichever page now
     * occupies that index. If no pages remain, it sets isDelete and fetches the next page.
     */
    public void deleteItem(String tipId) {
        // Guards against deleting from an empty pager, where there is no current item to remove.
        if (adapter.getCount() == 0) return;
        tipIds.add(tipId);
        int index = viewPager.getCurrentItem();
        adapter.delete(index);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() != 0) {
            ((WrongTitleSetItemFragment) adapter.getItem(viewPager.getCurrentItem())).play();
        } else {
            isDelete = true;
            loadNextPage();
        }
    }

    /**
     * Sends every collected tip ID in one request, then finishes in both callbacks, so a failed
     * request never keeps the user on this screen.
     */
    private void commitDeleteTips() {
        vProgress.setVisibility(View.VISIBLE);
        addSubscription(getNewApiStore().deleteWrongWord(tipIds), new ApiCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity model) {
                vProgress.setVisibility(View.GONE);
                finish();
            }

            public void onFailure(String msg) {
                vProgress.setVisibility(View.GONE);
                finish();
            }

            public void onFinish() {
            }
        });


    }


}
