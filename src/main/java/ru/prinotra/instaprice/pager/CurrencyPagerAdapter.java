package ru.prinotra.instaprice.pager;

import android.support.v4.b.k;
import android.support.v4.b.p;
import android.support.v4.b.v;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two tabs of the place picker: the Foursquare venues first, then the custom name. Each page
 * is a fragment added into the pager.
 */
public final class CurrencyPagerAdapter extends PagerAdapter {

    private final p fragmentManager;
    private final CharSequence[] titles;

    public CurrencyPagerAdapter(p fragmentManager, CharSequence[] titles) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        k fragment = position == 0 ? new FoursquareFragment() : new CustomPlaceFragment();
        v transaction = fragmentManager.a();
        transaction.a(container.getId(), fragment);
        transaction.c();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((k) object).P == view;
    }
}
