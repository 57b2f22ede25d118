package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout): a
 * FrameLayout whose first child is the content and whose children with a horizontal
 * layout_gravity (start, left, end, right) are drawers over it, hidden until opened.
 */
public class DrawerLayout extends FrameLayout {

    /** Told how far a drawer is open: 0 closed, 1 open. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0) getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public View findDrawerWithGravity(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) == wanted) return getChildAt(i);
        }
        return null;
    }

    public static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) return "LEFT";
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) return "RIGHT";
        return Integer.toHexString(gravity);
    }

    public void openDrawer(View drawerView) {
        drawerView.setVisibility(View.VISIBLE);
        // The drawer appears at once and the listener gets a single slide of 1, with no offsets in
        // between. The support library also sends opened and state-change callbacks.
        if (listener != null) listener.onDrawerSlide(drawerView, 1f);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                if (listener != null) listener.onDrawerSlide(child, 0f);
            }
        }
    }

    // for any drawer
    public boolean isDrawerOpen() {
        // This takes no argument here, while the support library's form asks about one drawer, by
        // view or gravity.
        for (int i = 0; i < getChildCount(); i++) {
            if (side(getChildAt(i)) != 0 && getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    // the child's absolute horizontal gravity (Gravity.LEFT or RIGHT), 0 for the content
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return 0;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}
