package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stands in for the store's in-app billing service (com.android.vending.billing.IInAppBillingService
 * and its purchase screen). It answers unpaid: nothing is owned and every purchase ends unpaid.
 * Only a test's own call to setOwned or setPurchasePaid changes that; the app never calls them.
 */
public final class BillingService {

    private static final ArrayList<String> owned = new ArrayList<String>();
    private static boolean purchasePaid = false;
    // the SKUs of the purchases started, in order, kept for tests to read
    public static final ArrayList<String> started = new ArrayList<String>();

    // for tests only: the SKUs the user owns
    public static void setOwned(String... skus) {
        owned.clear();
        owned.addAll(Arrays.asList(skus));
    }

    // for tests only: whether a purchase ends paid
    public static void setPurchasePaid(boolean paid) {
        purchasePaid = paid;
    }

    // getPurchases: RESPONSE_CODE and the owned SKUs in INAPP_PURCHASE_ITEM_LIST
    public static Bundle getPurchases(String packageName) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // Only the SKU list is filled here, while the billing service's answer also carries
        // INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
        return bundle;
    }

    /**
     * The purchase screen: when it closes, the activity gets onActivityResult(requestCode, ...) on
     * the main thread. Paid: RESULT_OK, RESPONSE_CODE 0 and INAPP_PURCHASE_DATA naming the SKU,
     * which is owned from then on. Unpaid: RESULT_CANCELED with RESPONSE_CODE 1 (user canceled).
     */
    public static void buy(final Activity activity, String sku, final int requestCode) {
        final Intent data = new Intent();
        final int resultCode;
        started.add(sku);
        if (purchasePaid) {
            JSONObject purchase = new JSONObject();
            try {
                purchase.put("productId", sku);
                purchase.put("packageName", activity.getPackageName());
                purchase.put("purchaseTime", System.currentTimeMillis());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            owned.add(sku);
            data.putExtra("RESPONSE_CODE", 0);
            // No INAPP_DATA_SIGNATURE is sent, and the purchase JSON has no orderId, purchaseToken
            // or purchaseState. The billing service returns all of these.
            data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
            resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra("RESPONSE_CODE", 1);
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, requestCode, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
