/*
 * Feeds a ViewPager from a list of prepared page views: the page count is the list's size, and a
 * pager object matches a view only when it is that very view instance.
 */
package com.za.rescue.dealer.ui.me;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Statistics pages of the "me" screen, one per tab title.
 */
public class MeVpAdapter extends PagerAdapter {

    private List<View> mPages;

    public MeVpAdapter(List<String> titles, List<View> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
