/*
 * Robolectric tests that reach SkinsActivity through the photo screen's cover button and check its
 * list of cover sets, the items of one set, the PRO rows, and what each purchase path returns or
 * unlocks. The helpers build fresh activities, open the picker with request code 905, click list
 * rows or their buy buttons, and then run the main looper so posted work is done before asserting.
 * Static BillingService state, set per test with setOwned and setPurchasePaid, decides which skus
 * count as owned and whether a purchase answers paid. Its started list records every purchase flow
 * that was begun. Results are read back through Robolectric shadows of the finishing activity.
 */
package ru.prinotra.instaprice.skins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.activity.SettingsActivity;
import ru.prinotra.instaprice.activity.SkinsActivity;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.cover.FlagRow;
import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.cover.TextRow;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.settings.Settings;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * The intent main started for SkinsActivity. openSkins sets it, and it is needed to hand the
     * picker's result back to main with receiveResult.
     */
    private Intent skinsIntent;

    /**
     * BillingService keeps its state in statics, so each test starts with nothing owned, purchases
     * answering unpaid and an empty started list.
     */
    @Before
    public void setUp() {
        BillingService.setOwned();
        BillingService.setPurchasePaid(false);
        BillingService.started.clear();
    }

    private void startMain() {
        // setup() runs create, start, postCreate, resume and visible. The controller is kept so a
        // test can pause and resume main later to apply a returned cover.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    // the photo screen's cover button, then SkinsActivity with the intent it started
    private SkinsActivity openSkins() {
        startMain();
        main.findViewById(R.id.action_cover).performClick();
        // Takes the start the click recorded. If the click started nothing, this is null and the
        // next line throws.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(905, started.requestCode);
        skinsIntent = started.intent;
        // The picker is built from the exact intent main sent, so it sees the same extras.
        return Robolectric.buildActivity(SkinsActivity.class, skinsIntent).setup().get();
    }

    /**
     * Runs the tasks queued on the main looper, so work posted by a click has happened before the
     * test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter rows(Activity a) {
        return ((ListView) a.findViewById(android.R.id.list)).getAdapter();
    }

    /**
     * Builds a fresh row view from the adapter instead of taking an on-screen child, so it works
     * whatever the list has laid out. The view is not attached to the list.
     */
    private static View row(Activity a, int position) {
        ListView list = a.findViewById(android.R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(Activity a, int position) {
        ListView list = a.findViewById(android.R.id.list);
        // Calls the list's item-click listener directly, passing the position also as the id, as a
        // tap would but without a layout pass.
        list.performItemClick(row(a, position), position, position);
        idle();
    }

    private static void buy(Activity a, int position) {
        row(a, position).findViewById(R.id.btnSkinBuy).performClick();
        idle();
    }

    /**
     * Builds the data a purchase returns, with the purchase JSON holding only productId. For
     * example, sku_pro gives {"productId":"sku_pro"}.
     */
    private static Intent purchase(String sku, int responseCode) {
        return new Intent().putExtra("RESPONSE_CODE", responseCode)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}");
    }

    /**
     * The -1 defaults make a missing skin_set or skin_item extra fail the match.
     */
    private static void assertResult(Activity a, int set, int item) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(set, shadowOf(a).getResultIntent().getIntExtra("skin_set", -1));
        assertEquals(item, shadowOf(a).getResultIntent().getIntExtra("skin_item", -1));
    }

    /**
     * Reads the font of the price label on the pager's first page. Comparing it before and after a
     * result shows whether a cover set was applied.
     */
    private Typeface firstRowFont() {
        ItemContainer pages = (ItemContainer) ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        return ((TextView) pages.views.get(0).findViewById(R.id.txtPriceFrom)).getTypeface();
    }

    @Test
    public void setsListShowsProRowsAndOneRowPerSet() {
        SkinsActivity skins = openSkins();
        ListAdapter rows = rows(skins);
        // There are 11 rows: PRO rows at positions 0 and 10, with the nine sets (ids 1 to 9)
        // between them. With nothing owned, only set 1 is enabled.
        assertEquals(11, rows.getCount());
        assertEquals("sku_pro", ((TextRow) rows.getItem(0)).category);
        assertEquals("sku_pro", ((TextRow) rows.getItem(10)).category);
        for (int i = 1; i <= 9; i++) {
            FlagRow set = (FlagRow) rows.getItem(i);
            assertEquals(i, (int) set.groupId);
            assertEquals(i == 1, set.enabled);
            // Each set row is an ImageView whose preview is already set.
            assertNotNull(((ImageView) row(skins, i)).getDrawable());
        }
        assertEquals(skins.getString(R.string.action_buy_pro),
                ((Button) row(skins, 0).findViewById(R.id.btnSkinBuy)).getText().toString());
    }

    @Test
    public void paidSetReturnsAtOnceAndPhotoScreenAppliesIt() {
        // Owning sku_cover_neon makes set 2 paid, so a tap returns set 2 with item 0 instead of
        // opening its items.
        BillingService.setOwned("sku_cover_neon");
        SkinsActivity skins = openSkins();
        click(skins, 2);
        assertResult(skins, 2, 0);
        Typeface set1 = firstRowFont();
        // The result is fed to main by hand. The pause and resume then let main apply it: the
        // profile stores set 2 and the first page's font changes.
        shadowOf(main).receiveResult(skinsIntent, Activity.RESULT_OK, shadowOf(skins).getResultIntent());
        mainController.pause().resume();
        assertEquals(2, new PriceDatabase(main).getProfile().coverGroupId);
        assertNotEquals(set1, firstRowFont());
    }

    @Test
    public void unpaidSetOpensItemsWithHeaderAndBackReturns() throws Exception {
        SkinsActivity skins = openSkins();
        // Set 3 is unpaid, so the tap opens its items: a header row, then ten covers, which makes
        // 11 rows.
        click(skins, 3);
        TextRow header = (TextRow) rows(skins).getItem(0);
        assertEquals("R E T R O", header.title);
        assertEquals("10 covers", header.subtitle);
        assertEquals(11, rows(skins).getCount());
        assertEquals("$0.99", ((Button) row(skins, 0).findViewById(R.id.btnSkinBuy)).getText().toString());
        ImageView thumbnail = (ImageView) row(skins, 1);
        // The thumbnail arrives later than the click, so the loop waits at most 100 rounds of 20
        // ms, about 2 s, idling the looper each round to deliver it.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(thumbnail.getDrawable());
        // Tapping an item of an unpaid set gives no result.
        click(skins, 1);
        assertFalse(skins.isFinishing());
        // Back returns to the sets list: 11 rows again, with a set row at position 3.
        skins.findViewById(R.id.btnBack).performClick();
        assertEquals(11, rows(skins).getCount());
        assertTrue(rows(skins).getItem(3) instanceof FlagRow);
    }

    @Test
    public void itemOfSetPaidByProReturnsSetAndItem() {
        BillingService.setPurchasePaid(true);
        SkinsActivity skins = openSkins();
        // With purchases answering paid, buying PRO from row 0 keeps the picker open. Set 4 then
        // opens without a header row, so row 3 is item 3.
        buy(skins, 0);
        assertFalse(skins.isFinishing());
        click(skins, 4);
        assertFalse(rows(skins).getItem(0) instanceof TextRow);
        click(skins, 3);
        assertResult(skins, 4, 3);
    }

    @Test
    public void purchasesAnswerUnpaidAndNothingUnlocks() {
        startMain();
        // Captured before the banner, the currency-count button and the two settings rows are
        // tapped. With purchases unpaid, each tap only starts a purchase flow.
        String twoCurrency = Settings.getValue("twoCurrency");
        String hideLogo = Settings.getValue("hideLogo");
        main.findViewById(R.id.imgBanner).performClick();
        main.findViewById(R.id.btnChgCurrencyCount).performClick();
        idle();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layoutShowLogo).performClick();
        settings.findViewById(R.id.layoutTwoCurrency).performClick();
        idle();
        settings.finish();
        SkinsActivity skins = openSkins();
        buy(skins, 10);
        click(skins, 3);
        buy(skins, 0);
        // Six flows: banner, currency count, logo row, two-currency row, the bottom PRO row, and
        // set 3's header button.
        assertEquals(6, BillingService.started.size());
        assertFalse(BillingService.started.contains(null));
        assertFalse(skins.isFinishing());
        // The picker stays on set 3's items with its header. Nothing was unlocked, marked paid or
        // selected.
        assertTrue(rows(skins).getItem(0) instanceof TextRow);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgBanner).getVisibility());
        assertNotEquals("1", Settings.getValue("allCoverPaid"));
        assertEquals(twoCurrency, Settings.getValue("twoCurrency"));
        assertEquals(hideLogo, Settings.getValue("hideLogo"));
        assertFalse(CoverRepository.getStore().findById(3).isSelected());
    }

    @Test
    public void paidProMarksEverySetPaidHidesBannerAndUnlocks() {
        BillingService.setPurchasePaid(true);
        startMain();
        // A paid PRO bought from the banner hides it, sets allCoverPaid to 1 and selects every set
        // in the store.
        main.findViewById(R.id.imgBanner).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.imgBanner).getVisibility());
        assertEquals("1", Settings.getValue("allCoverPaid"));
        for (PriceInfo set : CoverRepository.getStore().items) {
            assertTrue(set.isSelected());
        }
        String twoCurrency = Settings.getValue("twoCurrency");
        // Once PRO is paid, the currency and logo taps act directly, so started holds only the
        // banner's one flow.
        main.findViewById(R.id.btnChgCurrencyCount).performClick();
        assertNotEquals(twoCurrency, Settings.getValue("twoCurrency"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layoutShowLogo).performClick();
        assertEquals("1", Settings.getValue("hideLogo"));
        assertEquals(1, BillingService.started.size());
    }

    @Test
    public void rebuildItemsKeepsProRowsWhileASetIsUnpaid() {
        BillingService.setOwned("sku_cover_neon", "sku_cover_retro", "sku_cover_chalk", "sku_cover_paper",
                "sku_cover_marine", "sku_cover_forest", "sku_cover_sunset", "sku_cover_night");
        SkinsActivity skins = openSkins();
        // Eight bought sets plus set 1, which is enabled with nothing owned, make every set paid.
        // Both PRO rows go and only the nine set rows stay.
        assertEquals(9, rows(skins).getCount());
        // every set bought one by one: no PRO rows, but PRO itself is not owned
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgBanner).getVisibility());
        // Owning sku_pro as well keeps the list at 9 rows and now hides main's banner.
        BillingService.setOwned("sku_pro");
        skins = openSkins();
        assertEquals(9, rows(skins).getCount());
        assertEquals(View.GONE, main.findViewById(R.id.imgBanner).getVisibility());
    }

    @Test
    public void onActivityResultReturnsOnlyAPaidPurchaseFromTheItems() {
        SkinsActivity skins = openSkins();
        // Set 6 is unpaid, so its items show. The adapter object is kept to tell whether a later
        // result rebuilt the list.
        click(skins, 6);
        ListAdapter items = rows(skins);
        // With response code 7, the adapter stays the same object, so nothing was rebuilt.
        shadowOf(skins).callOnActivityResult(10001, Activity.RESULT_OK, purchase(BillingConstants.productId, 7));
        assertSame(items, rows(skins));
        // Code 0 with an empty productId rebuilds the list yet keeps the picker open.
        shadowOf(skins).callOnActivityResult(10001, Activity.RESULT_OK, purchase("", 0));
        assertNotSame(items, rows(skins));
        assertFalse(skins.isFinishing());
        // Code 0 for SKU_SKIN_SINGLE finishes the picker with set 0 and item 0.
        shadowOf(skins).callOnActivityResult(10001, Activity.RESULT_OK, purchase(BillingConstants.SKU_SKIN_SINGLE, 0));
        assertResult(skins, 0, 0);

        // a paid purchase from an unbought set's header returns that set
        BillingService.setPurchasePaid(true);
        skins = openSkins();
        click(skins, 5);
        // Buying from set 5's header while purchases answer paid returns set 5 with item 0 and
        // selects that set in the store.
        buy(skins, 0);
        assertResult(skins, 5, 0);
        assertTrue(CoverRepository.getStore().findById(5).isSelected());
    }
}
