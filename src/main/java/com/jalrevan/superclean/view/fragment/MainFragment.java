/*
 * Runs the main screen as a ViewPager of pages kept in step with a bottom RadioGroupPro bar, and
 * recolors the status bar for each page. initView calls initBottomNavigation, which selects the
 * first tab and then adds two listeners. One listener moves the pager when a radio is checked. The
 * other re-checks the radio and sets the status bar when a page is selected, so a tap or a swipe
 * leaves both controls on the same page.
 */
package com.jalrevan.superclean.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseFragment;
import com.jalrevan.superclean.view.adapter.MainFragmentPagerAdapter;
import com.jalrevan.superclean.view.widget.RadioGroupPro;

import app.cleaner.core.util.StatusBarUtils;
import com.orhanobut.logger.Logger;

public class MainFragment extends BaseFragment {

    /**
     * Kept on the fragment instance, so a rebuilt view reattaches the same adapter instead of
     * creating a new one.
     */
    private MainFragmentPagerAdapter pagerAdapter;

    @BindView(R.id.main_bnv)
    public RadioGroupPro mBottomNavigation;

    @BindView(R.id.main_viewPager)
    public ViewPager mViewPager;

    private void initBottomNavigation() {
        // This is checked before any listener is attached, so the first selection moves no page.
        // The status bar is set here by hand to match page 0.
        mBottomNavigation.check(R.id.main_bottom_nav_wifi);
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_wifi_main));
        StatusBarUtils.setStatusBarTextLight(getActivity(), true);
        mBottomNavigation.setOnCheckedChangeListener(new RadioGroupPro.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupPro radioGroup, int checkedId) {
                // Tab ids map to pages as wifi 0, tools 1 and my 2, and any other id falls through
                // to 0. For example, checking main_bottom_nav_my gives index 2.
                int index = 0;
                switch (checkedId) {
                    case R.id.main_bottom_nav_my:
                        index = 2;
                        break;
                    case R.id.main_bottom_nav_tools:
                        index = 1;
                        break;
                }

                // Skipped when the pager already shows that page, which keeps the radio listener
                // and the page listener from re-triggering each other when one updates the other.
                if (mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });

        if (pagerAdapter == null) {
            pagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so pages within that
        // distance stay attached when tabs switch.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only page 0 gets the colored bar with light text. Every other page uses white
                // with dark text so the status text stays readable.
                if (position == 0) {
                    StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_wifi_main));
                    StatusBarUtils.setStatusBarTextLight(getActivity(), true);
                } else {
                    StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
                    StatusBarUtils.setStatusBarTextLight(getActivity(), false);
                }

                // Mirrors the radio mapping in reverse, so a swipe also moves the bottom bar
                // highlight. Positions past 2 leave the selection unchanged.
                switch (position) {
                    case 0:
                        mBottomNavigation.check(R.id.main_bottom_nav_wifi);
                        break;
                    case 1:
                        mBottomNavigation.check(R.id.main_bottom_nav_tools);
                        break;
                    case 2:
                        mBottomNavigation.check(R.id.main_bottom_nav_my);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(View view) {
        initBottomNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("465854").d("Destroy Mainfragment");
    }

    @Override
    public void onFragmentInit(Bundle savedInstanceState) {
        super.onFragmentInit(savedInstanceState);
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
    }
}
