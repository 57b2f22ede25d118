package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stands in for the support library's AppCompatActivity (android.support.v7.app.
 * AppCompatActivity, shortened e): a FragmentActivity that takes a Toolbar as its action
 * bar; d().a() gives that action bar.
 */
public class e extends FragmentActivity {

    // setSupportActionBar
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getDelegate
    public Delegate d() {
        return new Delegate();
    }

    public final class Delegate {
        // getSupportActionBar
        public Bar a() {
            return new Bar(getActionBar());
        }
    }

    public static final class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        // setDisplayHomeAsUpEnabled
        public void a(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        // setTitle
        public void a(int resId) {
            bar.setTitle(resId);
        }
    }
}
