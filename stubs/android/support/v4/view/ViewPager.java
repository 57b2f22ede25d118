package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the support library's ViewPager (android.support.v4.view.ViewPager): shows the
 * current page of its adapter full size (the other pages are GONE) and turns a page when a
 * horizontal drag goes past 25dp, telling its page change listeners.
 */
public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    // the adapter's objects by position
    private final List<Object> items = new ArrayList<Object>();
    private int currentItem;
    private OnPageChangeListener onPageChangeListener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private final int swipeDistance;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeDistance = (int) (25 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) adapter.destroyItem(this, i, items.get(i));
            adapter.finishUpdate(this);
            adapter.pager = null;
            items.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    // the adapter's data changed: pages it no longer has go, new positions are made
    void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (i >= adapter.getCount() || adapter.getItemPosition(items.get(i)) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, i, items.get(i));
                items.set(i, null);
            }
        }
        populate();
    }

    private void populate() {
        int count = adapter.getCount();
        while (items.size() > count) items.remove(items.size() - 1);
        // Every position is instantiated at once here, while the support library keeps only the
        // pages within its offscreen limit, one on each side by default, and destroys the rest.
        for (int i = 0; i < count; i++) {
            if (i < items.size() && items.get(i) != null) continue;
            Object item = adapter.instantiateItem(this, i);
            if (item instanceof View && ((View) item).getParent() == null) addView((View) item);
            if (i < items.size()) items.set(i, item);
            else items.add(item);
        }
        adapter.finishUpdate(this);
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        showCurrent();
    }

    // the child of the current page is shown, the others are GONE
    private void showCurrent() {
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            int position = -1;
            for (int i = 0; i < items.size() && position < 0; i++) {
                if (items.get(i) != null && adapter.isViewFromObject(child, items.get(i))) position = i;
            }
            // Pages other than the current one are GONE here rather than laid out beside it off
            // screen, so no neighbouring page shows during a drag.
            child.setVisibility(position == currentItem ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) showCurrent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // pages added later (a fragment's view) are placed here too
        if (adapter != null) showCurrent();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored, so the page switches at once, with no animation and no settling
     * scroll state.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrent();
        for (OnPageChangeListener listener : allListeners()) {
            if (changed) listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private List<OnPageChangeListener> allListeners() {
        List<OnPageChangeListener> all = new ArrayList<OnPageChangeListener>(listeners);
        if (onPageChangeListener != null) all.add(onPageChangeListener);
        return all;
    }

    private void setDragging(boolean drag) {
        if (dragging == drag) return;
        dragging = drag;
        if (drag) getParent().requestDisallowInterceptTouchEvent(true);
        for (OnPageChangeListener listener : allListeners())
            listener.onPageScrollStateChanged(drag ? SCROLL_STATE_DRAGGING : SCROLL_STATE_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) setDragging(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) return false;
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > touchSlop) setDragging(true);
                if (dragging && getWidth() > 0) {
                    float offset = -dx / getWidth();
                    int position = offset < 0 ? currentItem - 1 : currentItem;
                    if (position >= 0 && position < adapter.getCount() - (offset > 0 ? 1 : 0)) {
                        for (OnPageChangeListener listener : allListeners())
                            listener.onPageScrolled(position, offset < 0 ? 1 + offset : offset, (int) Math.abs(dx));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A page turns only when the drag ends more than 25dp from where it began,
                // whatever the fling speed. The support library also turns on a fast fling and
                // otherwise goes by how far the page was dragged.
                if (dragging && Math.abs(dx) > swipeDistance) setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                setDragging(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                break;
        }
        return true;
    }
}
