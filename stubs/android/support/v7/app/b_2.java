package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Stands in for the support library's ActionBarDrawerToggle (android.support.v7.app.
 * ActionBarDrawerToggle, shortened b): follows the drawer, turning its three-bar drawable (c_3)
 * into an arrow as the drawer opens, and puts that drawable in the action bar's Up place.
 */
public class b_2 implements DrawerLayout.DrawerListener {
    // puts the drawable in the activity's action bar
    public final Delegate a;
    // the drawer followed
    public final DrawerLayout b;
    // the drawable
    public final android.support.v7.c.a.b_2 c_3;
    // whether the drawer indicator is shown
    public boolean d = true;
    // content descriptions (string resources) for the open and close actions, 0 for none
    public int e;
    public int f;
    // whether the missing-navigation-icon warning was logged
    public boolean g;

    public b_2(Activity activity, DrawerLayout drawerLayout) {
        a = new Delegate(activity);
        b = drawerLayout;
        c_3 = new android.support.v7.c.a.b_2(activity);
    }

    // setPosition
    public void b(float position) {
        c_3.a(position);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        b(slideOffset);
        if (d) a.a(c_3, slideOffset == 1f ? f : e);
    }

    /** The delegate over the activity's action bar. */
    public static final class Delegate {
        private final Activity activity;

        Delegate(Activity activity) {
            this.activity = activity;
        }

        // isNavigationVisible
        public boolean c() {
            ActionBar bar = activity.getActionBar();
            return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        }

        // setActionBarUpIndicator
        public void a(Drawable upDrawable, int contentDescRes) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) {
                bar.setHomeAsUpIndicator(upDrawable);
                bar.setHomeActionContentDescription(contentDescRes);
            }
        }
    }
}
