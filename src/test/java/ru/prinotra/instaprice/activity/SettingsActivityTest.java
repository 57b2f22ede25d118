/*
 * Robolectric tests of the settings screen, always reached the way a user reaches it: open()
 * starts MainActivity, picks the drawer's settings item and builds SettingsActivity from the
 * Intent that MainActivity started. image() reads which drawable resource an ImageView was made
 * from, so flags and switch states are checked by R.drawable id. Settings is a static store:
 * loadSettings reads it from the database and setValue writes it. The billing stub's static paid
 * and owned flags are set again after every test by unpaid().
 */
package ru.prinotra.instaprice.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Runs after each test and calls setOwned and setPurchasePaid(false), so the billing stub's
     * static flags that a test changed are set the same way before the next test starts.
     */
    @After
    public void unpaid() {
        BillingService.setOwned();
        BillingService.setPurchasePaid(false);
    }

    // the drawer's Settings item of the main screen
    private SettingsActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        // The Intent is taken from MainActivity's shadow and passed to buildActivity, so
        // SettingsActivity starts with exactly what the drawer sent.
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static int image(SettingsActivity activity, int id) {
        // The cast needs an ImageView that holds a drawable. getCreatedFromResId gives the
        // resource id the shadow recorded, which can then be compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsToolbarFlagsStoredSwitchesAndVersion() {
        // Settings are loaded before setValue so the write to currencyRound takes effect. Its
        // value "1" should show the rounding switch on (switch_right_white), while the other two
        // switches stay off (switch_left_grey).
        Settings.loadSettings();
        Settings.setValue("currencyRound", "1");
        SettingsActivity activity = open();
        assertEquals("Settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // Masks the display options: a non-zero result means the Up arrow is shown.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(R.drawable.flag_usd, image(activity, R.id.btnCurrencyFrom));
        assertEquals(R.drawable.flag_eur, image(activity, R.id.btnCurrencyTo));
        assertEquals(R.drawable.switch_left_grey, image(activity, R.id.swTwoCurrency));
        assertEquals(R.drawable.switch_right_white, image(activity, R.id.swRound));
        assertEquals(R.drawable.switch_left_grey, image(activity, R.id.swLogo));
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.txtVersionCode)).getText().toString());
    }

    @Test
    public void currencyPickChangesFlagAndOnCloseSavesProfileAndPairRate() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.layoutCurrencyTo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listView);
        // ordered by country: China, European Union, Japan, Russia, ...
        list.performItemClick(null, 3, 3);
        // Runs the posted work, the dialog dismissal and the save, before the assertions read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.flag_rub, image(activity, R.id.btnCurrencyTo));
        // A new PriceDatabase reads what the activity stored: the new target currency and the rate
        // saved for the USD to RUB pair.
        ListingInfo profile = new PriceDatabase(activity).getProfile();
        assertEquals("RUB", profile.abbrTo);
        assertEquals("90", profile.rateValue);
    }

    @Test
    public void roundingTogglesAndPersists() {
        SettingsActivity activity = open();
        // Clicking the switch image turns it on, and clicking the row layout turns it off again.
        // Each loadSettings re-reads the database, so the asserts check the stored value and not
        // only the value in memory.
        activity.findViewById(R.id.swRound).performClick();
        assertEquals(R.drawable.switch_right_white, image(activity, R.id.swRound));
        Settings.loadSettings();
        assertEquals("1", Settings.getValue("currencyRound"));
        activity.findViewById(R.id.layoutRound).performClick();
        assertEquals(R.drawable.switch_left_grey, image(activity, R.id.swRound));
        Settings.loadSettings();
        assertEquals("0", Settings.getValue("currencyRound"));
    }

    @Test
    public void twoCurrencyAndHideLogoStartThePurchaseWhileUnpaidAndToggleWhenPaid() {
        SettingsActivity activity = open();
        // With the purchase marked paid but covers not all paid, a click leaves twoCurrency at "0"
        // and starts the purchase instead. After idling, getPurchases lists sku_pro.
        BillingService.setPurchasePaid(true);
        activity.findViewById(R.id.swTwoCurrency).performClick();
        assertEquals("0", Settings.getValue("twoCurrency"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingService.getPurchases(activity.getPackageName())
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains("sku_pro"));
        // setOwned is called again before the hide-logo click, so the second sku_pro check follows
        // that click's own purchase flow.
        BillingService.setOwned();
        activity.findViewById(R.id.layoutShowLogo).performClick();
        assertEquals("0", Settings.getValue("hideLogo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BillingService.getPurchases(activity.getPackageName())
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").contains("sku_pro"));

        // After markAllCoverPaid, loadSettings picks up the paid state. The same clicks now toggle
        // both options to "1", and clicking the label text works like clicking the switch.
        new PriceDatabase(activity).markAllCoverPaid();
        Settings.loadSettings();
        activity.findViewById(R.id.swTwoCurrency).performClick();
        activity.findViewById(R.id.txtShowLogo).performClick();
        assertEquals("1", Settings.getValue("twoCurrency"));
        assertEquals("1", Settings.getValue("hideLogo"));
        assertEquals(R.drawable.switch_right_white, image(activity, R.id.swTwoCurrency));
        assertEquals(R.drawable.switch_right_white, image(activity, R.id.swLogo));
    }

    @Test
    public void upFinishes() {
        SettingsActivity activity = open();
        // The home item is the action bar's Up arrow. Handling it finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
