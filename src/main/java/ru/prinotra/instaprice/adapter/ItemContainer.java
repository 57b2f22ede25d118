/*
 * Serves a list of views that are already built as the pages of a ViewPager. A page's key is the
 * view itself: it is added to the container when the pager wants it and removed when the pager
 * drops it.
 */
package ru.prinotra.instaprice.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over the cover rows: one page per view in views. items is the same list, so
 * clearing items empties the pager before it is filled again.
 */
public final class ItemContainer extends PagerAdapter {

    Context context;
    public final ArrayList<View> views = new ArrayList<View>();
    public final ArrayList<View> items = views;

    public ItemContainer(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // After views changes, notifyDataSetChanged must be called so the pager reads the new
        // count.
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no other parent at this point, or addView throws.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in views, so it can be added again when its page comes back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the match because instantiateItem returns the view as its key.
        return view == object;
    }
}
