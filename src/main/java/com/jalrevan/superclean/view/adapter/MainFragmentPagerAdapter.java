/*
 * Supplies the three pages of the main pager (WifiMainFragment, FunctionFragment and MyFragment)
 * and keeps track of which fragment is currently shown. setPrimaryItem stores that fragment in a
 * weak reference, which getPrimaryFragment reads.
 */
package com.jalrevan.superclean.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrevan.superclean.view.fragment.MyFragment;
import com.jalrevan.superclean.view.fragment.func.FunctionFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiMainFragment;

import java.lang.ref.WeakReference;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page count; getItem handles positions 0 to 2 only and returns null for any other
     * position.
     */
    private static int PAGE_COUNT = 3;
    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    private WeakReference<Fragment> primaryFragment;
    /**
     * Returns null if the fragment has been collected; calling it before the pager has set a
     * primary item throws, because the reference field is still null then.
     */
    public Fragment getPrimaryFragment() {
        return primaryFragment.get();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so each call here builds a fresh instance.
        switch (position) {
            case 0:
                return WifiMainFragment.newInstance();
            case 1:
                return FunctionFragment.newInstance();
            case 2:
                return MyFragment.newInstance();
            default:
                break;
        }
        return null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The weak reference lets the shown fragment be released instead of being kept alive by
        // this adapter.
        primaryFragment = new WeakReference<Fragment>((Fragment) object);
    }
}
