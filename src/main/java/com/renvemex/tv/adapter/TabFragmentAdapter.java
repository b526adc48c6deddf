/*
 * Supplies a view pager with its pages: getCount reports one page, getItem builds a new
 * AllFragment for position 0, and getPageTitle reads that page's title from string resources
 * through the context kept at construction.
 */
package com.renvemex.tv.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renvemex.tv.R;
import com.renvemex.tv.fragments.AllFragment;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    /**
     * With a count of 1, the pager only asks for position 0, which is ALL_POS.
     */
    public static final int NUM_ITEMS = 1;
    public static final int ALL_POS = 0;
    public static final int SHARED_POS = 1;

    /**
     * Used only to resolve the title string in getPageTitle.
     */
    private Context context;

    public TabFragmentAdapter(Context con, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = con;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case ALL_POS:
                return AllFragment.newInstance();
            default:
                // Any position other than ALL_POS gets no fragment.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case ALL_POS:
                return context.getString(R.string.all);
        }
        // Positions without a title get an empty string.
        return "";
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
}
