package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter): the
 * pages of a ViewPager. instantiateItem adds the page's view to the container (or returns a
 * View the pager adds) and returns the page's object; isViewFromObject ties the two.
 */
public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    // the pager showing this adapter, told of data changes
    ViewPager pager;

    public abstract int getCount();

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        // Only the pager is told here, while the support library also notifies every registered
        // DataSetObserver.
        if (pager != null) pager.dataSetChanged();
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }
}
