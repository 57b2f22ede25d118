/*
 * Keeps purchase state in static fields shared by the whole app: the application context, and a
 * stack of activities that can host the purchase flow. init asks the billing service what is
 * owned, on the main looper. It marks matching cover groups selected in PriceDatabase and applies
 * PRO when that is owned. launchPurchase starts the buy from the newest activity that is not
 * finishing. handleActivityResult reads the purchase JSON the flow returns. dispose empties the
 * activity stack.
 */
package ru.prinotra.instaprice.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.prinotra.instaprice.cover.PriceInfo;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.listener.OnReadyListener;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.settings.Settings;

/**
 * Покупки: PRO (все наборы обоев, две валюты, без логотипа) через сервис магазина
 */
public final class BillingConstants {

    /**
     * An activity must pass this code on to handleActivityResult from its onActivityResult.
     */
    public static final int REQUEST_PURCHASE = 10001;
    /**
     * SKU of the PRO purchase; a paid PRO marks every cover set paid.
     */
    public static final String productId = "sku_pro";
    public static final String SKU_SKIN_SINGLE = "sku_skin_single";
    /**
     * The set whose items were shown when the purchase started; SkinsActivity returns it after a
     * paid purchase.
     */
    public static int SKU_SKIN_SET = 1;
    public static String proSubtitle = "PRO: all cover sets, two currencies, no logo";
    public static boolean hintDismissed = false;

    /**
     * The application context, not an activity, so the posted work and recordPro can outlive the
     * screen that called init.
     */
    private static Context appContext;
    // activities given to init; a purchase starts from the last one still open
    private static final ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * The same as init with no listener; nothing is told when the check finishes.
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * Asks the billing service what is owned and records it before onReady: an owned set SKU
     * marks that set paid, an owned PRO marks all paid.
     */
    public static void init(final Context context, final OnReadyListener listener) {
        appContext = context.getApplicationContext();
        if (context instanceof Activity) {
            // A context that is not an activity adds no host. launchPurchase then does nothing
            // unless some activity has called init.
            activities.add((Activity) context);
        }
        // ответ сервиса приходит позже, как после подключения к нему
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // INAPP_PURCHASE_ITEM_LIST is the list of owned product ids.
                ArrayList<String> owned = BillingService.getPurchases(appContext.getPackageName())
                        .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                PriceDatabase db = new PriceDatabase(appContext);
                // Loads the groups first when they are not loaded yet, so the loop has a list to
                // walk.
                if (CoverRepository.getStore().items == null) {
                    CoverRepository.loadCoverGroups(appContext);
                }
                for (PriceInfo group : CoverRepository.getStore().items) {
                    // A group counts as owned when its fromCurrency equals an owned id. Example:
                    // owned holds X and sku_pro. The group whose fromCurrency is X is selected and
                    // saved, and then recordPro marks every group paid.
                    if (owned.contains(group.fromCurrency)) {
                        group.selected = true;
                        db.updateCoverGroup(group);
                    }
                }
                // recordPro reloads the groups from the database, so it runs after the loop's
                // writes.
                if (owned.contains(productId)) {
                    recordPro();
                }
                // Runs on the main thread, after all database writes and reloads are done.
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    /**
     * Only the activity stack is cleared; appContext stays.
     */
    public static void dispose() {
        activities.clear();
    }

    /**
     * Starts the PRO purchase; its result comes to the activity as request 10001.
     */
    public static void launchPurchase() {
        // Walks from the newest entry and drops finishing activities on the way. Example: [A, B]
        // with B finishing removes B and buys on A. An empty stack, or one where every activity is
        // finishing, starts nothing and reports nothing.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            } else {
                BillingService.buy(activities.get(i), productId, REQUEST_PURCHASE);
                return;
            }
        }
    }

    /**
     * True for request 10001. A paid PRO result (RESULT_OK, RESPONSE_CODE 0) is recorded.
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // false tells the caller the result belongs to another request.
        if (requestCode != REQUEST_PURCHASE) {
            return false;
        }
        // A missing RESPONSE_CODE reads as 0 and passes this check.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            try {
                // Another product id returns true but records nothing.
                if (productId.equals(new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA")).getString("productId"))) {
                    recordPro();
                }
            } catch (JSONException e) {
                // Malformed purchase data is only logged, and the method still returns true.
                e.printStackTrace();
            }
        }
        // True for any result of request 10001, a cancelled one included.
        return true;
    }

    private static void recordPro() {
        // The database is written first so that the reloads below read the paid rows.
        new PriceDatabase(appContext).markAllCoverPaid();
        // кэши настроек и наборов перечитываются, чтобы покупка действовала сразу
        Settings.loadSettings();
        CoverRepository.loadCoverGroups(appContext);
    }
}
