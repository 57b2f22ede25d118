/*
 * Hosts the main screen: a fullscreen window with a navigation drawer, a PhotoFragment in the
 * container and a banner image tied to billing. onCreate caches resources and screen size, sets up
 * the drawer toggle and starts billing. It sends a start event to the analytics tracker, attaches
 * the fragment if none is present and counts launches in private preferences to decide when to
 * show a rating prompt. Back goes to the fragment first and then to a quit dialog. Drawer items
 * open settings, the store page, an email chooser or a share chooser.
 */
package ru.prinotra.instaprice.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.ExtendedApplication;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.listener.OnReadyListener;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.skins.PhotoFragment;
import ru.prinotra.instaprice.util.DeviceInfo;
import ru.prinotra.instaprice.util.DialogUtils;
import ru.prinotra.instaprice.util.ResourcesHolder;
import ru.prinotra.instaprice.util.ScreenMetrics;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public String primaryValue = "0";
    public String secondaryValue = "0";
    public String commentText = "";
    private Tracker tracker;
    private PhotoFragment mainFragment;
    public ImageView bannerImage;
    public DrawerLayout drawerLayout;
    public AlertDialog quitDialog;
    public AlertDialog feedbackDialog;
    /**
     * Mirrors the "startCount" preference; setLaunchCount writes both so they stay equal.
     */
    private int launchCount = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Resources res = getApplication().getResources();
        // Filled before anything else so later static lookups can read strings, such as the share
        // text in onNavigationItemSelected. A null result leaves any earlier value in place.
        if (res != null) ResourcesHolder.resources = res;
        ScreenMetrics.updateScreenSize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout);
        drawerLayout.setDrawerListener(toggle);
        // Puts the toggle's arrow drawable at the end that matches the drawer's current state: 1.0
        // when open, 0.0 when closed.
        if (toggle.drawerLayout.isDrawerOpen()) {
            toggle.setPosition(1.0f);
        } else {
            toggle.setPosition(0.0f);
        }
        if (toggle.indicatorEnabled) {
            DrawerArrowDrawable drawable = toggle.drawerArrow;
            // The content description names the next action: the close text while the drawer is
            // open, the open text while it is closed.
            int contentDescRes = toggle.drawerLayout.isDrawerOpen() ? toggle.closeDescription : toggle.openDescription;
            // The warning is logged at most once per toggle, because the flag is set right after
            // it.
            if (!toggle.warnedNoNavigationIcon && !toggle.delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedNoNavigationIcon = true;
            }
            toggle.delegate.setActionBarUpIndicator(drawable, contentDescRes);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The callback reads bannerImage, which is only assigned further down in onCreate, so it
        // must not run before that assignment.
        BillingConstants.init(this, new OnReadyListener() {
            @Override
            public final void onReady() {
                Settings.loadSettings();
                // Settings values are strings, and "1" in any case means paid. When paid, the
                // banner is set to GONE so it takes no layout space. Otherwise, tapping the banner
                // starts a purchase.
                if (!Settings.getValue("allCoverPaid").equalsIgnoreCase("1")) {
                    bannerImage.setOnClickListener(new CoverClickListener());
                } else {
                    bannerImage.setVisibility(View.GONE);
                }
            }
        });

        // Loaded here as well, without waiting for the billing callback.
        Settings.loadSettings();
        tracker = ((ExtendedApplication) getApplication()).getTracker();
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        // These are the analytics event keys for category, action and label, sent once per
        // onCreate.
        eventBuilder.set("&ec", "app");
        eventBuilder.set("&ea", "start");
        eventBuilder.set("&el", "application start");
        tracker.send(eventBuilder.build());
        bannerImage = (ImageView) findViewById(R.id.imgBanner);
        mainFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        boolean restore = true;
        // After recreation the fragment manager may already hold the fragment in R.id.container. A
        // new one is added only when none is found, or when the found one is not added, so a
        // rotation does not stack a second copy.
        if (mainFragment == null) {
            mainFragment = new PhotoFragment();
            restore = false;
        } else {
            restore = mainFragment.isAdded();
        }
        if (!restore) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
        }
        restore = mainFragment.isResumed();

        // Launch counting: a stored count of 2 shows the dialog without incrementing; any other
        // count is incremented and saved. From 0: the first launch saves 1, the second saves 2,
        // and the third reads 2 and shows the dialog.
        launchCount = getPreferences(MODE_PRIVATE).getInt("startCount", 0);
        if (launchCount == 2) {
            String head = getString(R.string.dialog_feedback_head);
            String body = getString(R.string.dialog_feedback_body);
            String rateButton = getString(R.string.btn_loveit);
            DialogInterface.OnClickListener rateListener = new RateClickListener();
            String cancelButton = getString(R.string.btn_cancel);
            DialogInterface.OnClickListener cancelListener = new LaterClickListener();
            String feedbackButton = getString(R.string.btn_feedback);
            DialogInterface.OnClickListener feedbackListener = new FeedbackClickListener();
            AlertDialog.Builder dialog;
            // Tablets use the custom dialog style; phones use the default theme.
            if (DeviceInfo.isTablet()) {
                dialog = new AlertDialog.Builder(this, R.style.myDialog);
            } else {
                dialog = new AlertDialog.Builder(this);
            }
            dialog.setTitle(head);
            dialog.setMessage(body);
            // Not cancelable, so the only ways to close it are its three buttons, and each one
            // sets the count.
            dialog.setCancelable(false);
            if (rateButton != null) dialog.setPositiveButton(rateButton, rateListener);
            if (cancelButton != null) dialog.setNegativeButton(cancelButton, cancelListener);
            if (feedbackButton != null) {
                // third button: text and listener are set directly on the builder's parameters
                dialog.params.neutralText = feedbackButton;
                dialog.params.neutralListener = feedbackListener;
            }
            feedbackDialog = dialog.create();
            feedbackDialog.show();
        } else {
            launchCount++;
            setLaunchCount(launchCount);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean canBack = false;
        boolean result = true;
        // For Back, the fragment gets the key first unless drawerLayout.isDrawerOpen() is true. Any exception
        // from it counts as not handled and leads to the quit prompt. Back is always reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!drawerLayout.isDrawerOpen()) {
                try {
                    canBack = mainFragment.handleBackPress();
                } catch (Exception e) {
                }
                if (!canBack) {
                    // The quit prompt has an empty title. Yes runs ExitClickListener and No only
                    // dismisses.
                    quitDialog = DialogUtils.createDialogWithNegativeButton(this, "",
                            getString(R.string.dialog_quit_body),
                            getString(R.string.btn_yes), new ExitClickListener(),
                            getString(R.string.btn_no), new DismissClickListener(), true);
                    quitDialog.show();
                }
                return result;
            }
        } else {
            // Other keys return false, but they still reach drawerLayout.closeDrawers() below.
            result = false;
        }
        // Reached by Back while the drawer is open, which returns true and closes the drawer
        // instead of prompting, and by every other key.
        drawerLayout.closeDrawers();
        return result;
    }

    /**
     * Tapping the banner starts the purchase flow; it is attached only while covers are unpaid.
     */
    private final class CoverClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            BillingConstants.launchPurchase();
        }
    }

    final class RateClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // 100 puts the count past 2 for good, since later launches only increment it, so the
            // prompt never returns.
            setLaunchCount(100);
            Intent webIntent = new Intent("android.intent.action.VIEW");
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The market scheme opens this package's store page; NEW_TASK lets it start in its own
            // task.
            webIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(webIntent);
        }
    }

    final class LaterClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Resets the cycle: two more launches save 1 and then 2, and the third launch after
            // this shows the prompt again.
            setLaunchCount(0);
            dialog.dismiss();
        }
    }

    final class FeedbackClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Like rating, this ends the prompt cycle by setting 100 before opening the mail
            // chooser with a fixed subject.
            setLaunchCount(100);
            Uri uri = Uri.parse("mailto:support@helpdesk.example");
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.send_email_subject));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_email_in)));
        }
    }

    final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialogInterface, final int n) {
            // Closes only the quit prompt; the activity keeps running.
            dialogInterface.dismiss();
        }
    }

    final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            onPause();
            onStop();
            finish();
        }
    }

    /**
     * Updates the field and the preference together. commit() writes synchronously, and its
     * boolean result is not checked.
     */
    protected final void setLaunchCount(int count) {
        launchCount = count;
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putInt("startCount", launchCount);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        // Pairs with BillingConstants.init in onCreate.
        BillingConstants.dispose();
        super.onDestroy();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_evaluate) {
            // Same store intent as RateClickListener, but without changing the launch count.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } else if (id == R.id.nav_write) {
            String mailto = "mailto:" + "support@helpdesk.example";
            Uri uri = Uri.parse(mailto);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.send_email_subject));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_email_in)));
        } else if (id == R.id.nav_reccomend) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.intent.extra.SUBJECT", ResourcesHolder.resources.getString(R.string.try_app));
            // The shared text is the try-app string, a newline, then a web store link built from
            // this package name.
            intent.putExtra("android.intent.extra.TEXT", ResourcesHolder.resources.getString(R.string.try_app) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));

        }
        // Every item, including unknown ids, leaves the menu item unchecked and then calls
        // drawerLayout.closeDrawers().
        menuItem.setChecked(false);
        drawerLayout.closeDrawers();
        return true;
    }
}
