/*
 * Shows a screen whose toolbar has a back arrow and a title, with two swipeable pages labelled
 * from string resources. The pages come from CurrencyPagerAdapter in a ViewPager, and a
 * SlidingTabLayout strip above them follows the pager. The adapter is built from the fragment
 * manager and the title array. The tab strip is linked to the pager only after the adapter and
 * colorizer are in place. Any toolbar menu item leaves the screen.
 */
package ru.prinotra.instaprice.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.pager.CurrencyPagerAdapter;
import ru.prinotra.instaprice.slidingtab.SlidingTabLayout;

public class LocationActivity extends AppCompatActivity {

    CurrencyPagerAdapter pagerAdapter;
    ViewPager pager;
    SlidingTabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar();
        getDelegate().getSupportActionBar().setTitle(R.string.action_location);
        // Array order sets tab order: index 0 is the foursquare label and index 1 the custom
        // label.
        final CharSequence Titles[] = {getString(R.string.location_foursquare), getString(R.string.location_custom)};
        pagerAdapter = new CurrencyPagerAdapter(getSupportFragmentManager(), Titles);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public final int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Always returns true. The up arrow finishes directly, and any other item goes through the
        // normal back handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                onBackPressed();
                break;
        }
        return true;
    }
}
