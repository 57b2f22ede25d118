package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.View;

/**
 * Stands in for the support library's ActionBarDrawerToggle (android.support.v7.app.
 * ActionBarDrawerToggle): follows the drawer, turning its three-bar drawable into an arrow as the
 * drawer opens, and puts that drawable in the action bar's Up place.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    // puts the drawable in the activity's action bar
    public final Delegate delegate;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable drawerArrow;
    public boolean indicatorEnabled = true;
    // content descriptions (string resources) for the open and close actions, 0 for none
    public int openDescription;
    public int closeDescription;
    // whether the missing-navigation-icon warning was logged
    public boolean warnedNoNavigationIcon;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        delegate = new Delegate(activity);
        this.drawerLayout = drawerLayout;
        drawerArrow = new DrawerArrowDrawable(activity);
    }

    public void setPosition(float position) {
        drawerArrow.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(slideOffset);
        // The description is set on every slide here, while the support library sets it only when
        // the drawer finishes opening or closing.
        if (indicatorEnabled) delegate.setActionBarUpIndicator(drawerArrow, slideOffset == 1f ? closeDescription : openDescription);
    }

    /** The delegate over the activity's action bar. */
    public static final class Delegate {
        private final Activity activity;

        Delegate(Activity activity) {
            this.activity = activity;
        }

        public boolean isNavigationVisible() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(upDrawable);
                bar.setHomeActionContentDescription(contentDescRes);
            }
        }
    }
}
