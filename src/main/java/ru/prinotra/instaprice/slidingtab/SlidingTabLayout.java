/*
 * Shows one TextView per pager title inside a TabStrip, a horizontal LinearLayout that fills the
 * scroll view. setViewPager builds the tabs and links both directions: a click turns the pager,
 * and a page change selects the tab in the strip and scrolls it into view. TabStrip keeps only the
 * selected index and paints a bar at its bottom edge beneath that child.
 */
package ru.prinotra.instaprice.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip of the pager's page titles. The selected title is underlined in the colour
 * the TabColorizer gives for its position; a tap on a title turns the pager to that page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {

        int getIndicatorColor(int position);
    }

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so evenly weighted tabs share the
        // whole width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The flag is read only while setViewPager builds the tabs, so it must be set before that call
     * to have any effect.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * The indicator is redrawn at once; while no colorizer is set, no indicator is drawn at all.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // Removing the old tabs first means a second call replaces the row instead of appending to
        // it.
        tabStrip.removeAllViews();
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // 16 dp of padding: at a density of 2.0 this becomes 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new TabClickListener(i));
            // Width 0 with weight 1 splits the strip equally among the tabs; otherwise each tab
            // wraps its title and the row can scroll.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        pager.addOnPageChangeListener(new PageListener());
        // This marks the pager's current page without scrolling, since no page change has happened
        // yet.
        tabStrip.select(pager.getCurrentItem());
    }

    private final class TabClickListener implements View.OnClickListener {

        final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.select(position);
            View tab = tabStrip.getChildAt(position);
            // Scrolls so the selected tab's left edge meets this view's left edge, and the scroll
            // view clamps this at the end of the row.
            smoothScrollTo(tab.getLeft(), 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The row of titles; draws the indicator under the selected one.
     */
    private static final class TabStrip extends LinearLayout {

        TabColorizer colorizer;
        private int selected;
        private final Paint paint = new Paint();
        private final int thickness;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and this call makes the indicator's onDraw
            // run.
            setWillNotDraw(false);
            // 3 dp thick: at a density of 3.0 this is 9 px.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void select(int position) {
            selected = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selected);
            // getChildAt gives null for an index with no tab, for example before any tabs are
            // added, and then nothing is drawn.
            if (tab != null && colorizer != null) {
                paint.setColor(colorizer.getIndicatorColor(selected));
                // The bar spans the tab's left to right edge and covers the bottom thickness
                // pixels of the strip.
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
            }
        }
    }
}
