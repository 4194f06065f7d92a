/*
 * Supplies a tab pager with three list pages and their labels. getCount returns TAB_TITLES.length,
 * and getItem must cover the same positions.
 */
package com.vellarel.colsat.Pestapri;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vellarel.colsat.Fragments.FragmentLevantamientos;
import com.vellarel.colsat.Fragments.FragmentPoligonos;
import com.vellarel.colsat.Fragments.FragmentPolilineas;
import com.vellarel.colsat.R;

/**
 * Pages of Mediciones, in the order its "parmed" extra counts them: 0 the saved polygons, 1 the
 * saved polylines, 2 the surveys.
 */
public class SectionsPagerAdapter2 extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_poligonos, R.string.tab_polilineas, R.string.tab_levantamientos};
    private final Context mContext;

    public SectionsPagerAdapter2(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Returns a new instance on each call. The pager calls this only when it holds no fragment for
     * that position yet, so no page state is kept here. Position 0 and any unmatched value give
     * FragmentPoligonos.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new FragmentPolilineas();
        }
        if (position == 2) {
            return new FragmentLevantamientos();
        }
        return new FragmentPoligonos();
    }

    /**
     * The label comes straight from TAB_TITLES, so a position past the array throws.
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
