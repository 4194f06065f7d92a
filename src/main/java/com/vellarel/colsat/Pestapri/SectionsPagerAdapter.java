/*
 * Feeds a tab pager with three fragment pages and their labels. TAB_TITLES fixes both the page
 * count and each tab's label, and getItem maps the same positions to fragments, so adding or
 * reordering a page means editing both together.
 */
package com.vellarel.colsat.Pestapri;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellarel.colsat.Fragments.FragmentCon;
import com.vellarel.colsat.Fragments.FragmentConversor;
import com.vellarel.colsat.Fragments.FragmentTrazos;
import com.vellarel.colsat.R;

/**
 * Pages of MainActivity: 0 the topography tools, 1 the coordinate converters, 2 the concrete
 * calculator (MainActivity.pestau returns to this one). FragmentConversor is built with new: its
 * newInstance returns a FragmentTrazos.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_trazos, R.string.tab_conversor, R.string.tab_concreto};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Builds a new fragment for a position. FragmentPagerAdapter keeps the fragments it creates
     * and calls this only for pages it does not hold yet. Position 0, and any value other than 1
     * or 2, gets FragmentTrazos.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new FragmentConversor();
        }
        if (position == 2) {
            return new FragmentCon();
        }
        return new FragmentTrazos();
    }

    /**
     * Indexes TAB_TITLES directly, so a position of 3 or more throws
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
