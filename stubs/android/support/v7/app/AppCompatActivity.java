package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * Stands in for the support library's AppCompatActivity (android.support.v7.app.
 * AppCompatActivity): a FragmentActivity that takes a Toolbar as its action bar;
 * getDelegate().getSupportActionBar() gives that action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Delegate getDelegate() {
        return new Delegate();
    }

    public final class Delegate {
        public Bar getSupportActionBar() {
            // This is never null here, even when there is no action bar. The support library's
            // getSupportActionBar returns null in that case.
            return new Bar(getActionBar());
        }
    }

    public static final class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        public void setTitle(int resId) {
            bar.setTitle(resId);
        }
    }
}
