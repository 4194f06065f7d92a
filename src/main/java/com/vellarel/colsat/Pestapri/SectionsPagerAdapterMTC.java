/*
 * Provides the two pages and tab labels of a converter screen's pager. getCount reads
 * TAB_TITLES.length, so the titles array and the branches of getItem together decide which pages
 * exist.
 */
package com.vellarel.colsat.Pestapri;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellarel.colsat.Fragments.FragmentMTC1;
import com.vellarel.colsat.Fragments.FragmentMTC2;
import com.vellarel.colsat.R;

/**
 * Pages of MagToCTM: 0 converts one point, 1 a file of points. FragmentMTC2 is built with new, because its
 * newInstance() returns a FragmentTrazos.
 */
public class SectionsPagerAdapterMTC extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_un_punto, R.string.tab_archivo};
    private final Context mContext;

    public SectionsPagerAdapterMTC(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Position 1 gives FragmentMTC2. Every other position, including out-of-range ones, gives
     * FragmentMTC1, built new on each call.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new FragmentMTC2();
        }
        return new FragmentMTC1();
    }

    /**
     * Indexes TAB_TITLES directly, so a position of 2 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
