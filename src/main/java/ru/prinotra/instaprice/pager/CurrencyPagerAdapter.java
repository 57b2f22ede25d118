/*
 * Pager adapter that builds a fresh fragment whenever the pager asks for a page and adds it
 * straight into the pager's container through its own transaction. The page count and titles come
 * from the given array; position 0 gets the venue search page and every other position gets the
 * custom-name page.
 */
package ru.prinotra.instaprice.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two tabs of the place picker: the Foursquare venues first, then the custom name. Each page
 * is a fragment added into the pager.
 */
public final class CurrencyPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final CharSequence[] titles;

    public CurrencyPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so an array of three would show a third page, also a
        // custom-name page.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = position == 0 ? new FoursquareFragment() : new CustomPlaceFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container.getId(), fragment);
        // commit only schedules the transaction, so the fragment's view may not exist yet when the
        // pager first calls isViewFromObject.
        transaction.commit();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page by its fragment's view, which stays null until the fragment has built its
        // view.
        return ((Fragment) object).getView() == view;
    }
}
