/*
 * Lists saved addresses by hosting a single AddressListFragment in a ViewPager and opens
 * AddressAddActivity when the add button is pressed. The add intent carries no "addressInfo"
 * extra, so the form opens empty and saves a new address, while editing starts from a tapped list
 * row. The screen creates no presenter of its own.
 */
package com.tordezo.student.project.ui.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {
    @BindView(R.id.address_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Created with the activity and used as the only page of the pager.
     */
    private AddressListFragment addressListFragment = new AddressListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        setUpAddressViewPager();
    }
    private void setUpAddressViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(addressListFragment);
        // Backed by the local list, so getCount is 1 and getItem(0) returns the fragment above.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Defers to the base adapter, which gives no title, so the single page has none.
                return super.getPageTitle(position);
            }
        };
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_add:
                // Without extras, AddressAddActivity treats this as a new address.
                Intent intent = new Intent(this, AddressAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected BaseMvpPresenter createPresenter() {

        // This screen makes no requests of its own, so it has no presenter.
        return null;
    }
}
