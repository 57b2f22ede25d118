/*
 * Hosts skin choice. It loads cover groups, starts billing, then adds a SkinSetsFragment that
 * receives the launching intent's extras. Choosing a set replaces it with a SkinsFragment tagged
 * "SkinsFragment" whose arguments carry the set position. Activity results go to BillingConstants
 * first. On a completed purchase the skin list is reloaded, and the activity finishes with a
 * result whose "skin_set" depends on the bought SKU.
 */
package ru.prinotra.instaprice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.skins.SkinSetsFragment;
import ru.prinotra.instaprice.skins.SkinsFragment;

public class SkinsActivity extends FragmentActivity
        implements SkinSetsFragment.OnSkinSetSelectedListener {

    private FragmentManager fragmentManager;
    public RelativeLayout actionBarLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skins);

        CoverRepository.loadCoverGroups(this);

        BillingConstants.init(this);

        actionBarLayout = (RelativeLayout) findViewById(R.id.actionBarSkins);
        Bundle fragmentArgs = getIntent().getExtras();

        fragmentArgs.getInt("actionbar_height", 120);

        fragmentManager = getSupportFragmentManager();
        if (findViewById(R.id.fragment_container) != null) {
            // After recreation the fragment manager restores the existing fragment, so adding
            // another would duplicate it.
            if (savedInstanceState != null) {
                return;
            }
            SkinSetsFragment skinSetsFragment = new SkinSetsFragment();
            skinSetsFragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added by tag only; later lookups in this activity go by tag.
            transaction.add(skinSetsFragment, "SkinSetsFragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("request: ", requestCode + " " + resultCode);
        // Only results that BillingConstants claims are handled here; all others go to the
        // superclass.
        if (BillingConstants.handleActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 10001
                    && data.hasExtra("RESPONSE_CODE")
                    && data.getIntExtra("RESPONSE_CODE", 0) == 7) {
                // Already purchased, skip
                return;
            }

            // Found by the tag set in onSkinSetSelected; if no skins list is showing, nothing more
            // happens.
            SkinsFragment fragment = (SkinsFragment) fragmentManager.findFragmentByTag("SkinsFragment");
            if (fragment != null) {
                fragment.loadItems(this);

                // -1 is Activity.RESULT_OK. A result is only returned for a successful purchase
                // under request code 10001.
                if (resultCode == -1 && requestCode == 10001 && data.getExtras() != null) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String sku = null;
                    try {
                        // The purchase data is JSON, and its productId is the SKU. A parse error
                        // leaves sku null, so no result is set and the activity stays open.
                        JSONObject jo = new JSONObject(purchaseData);
                        sku = jo.getString("productId");
                        Log.d("purchaseData", sku);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (sku != null && !sku.isEmpty()) {
                        Intent result = new Intent();
                        result.putExtra("skin_item", 0);
                        // "skin_item" is always 0. The single-skin SKU gives "skin_set" 0, and any
                        // other SKU gives SKU_SKIN_SET.
                        if (sku.equals(BillingConstants.SKU_SKIN_SINGLE)) {
                            result.putExtra("skin_set", 0);
                        } else {
                            result.putExtra("skin_set", BillingConstants.SKU_SKIN_SET);
                        }
                        setResult(-1, result);
                        this.finish();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onSkinSetSelected(int position) {
        // The set position is passed as "skin_id", and the tag below is what onActivityResult
        // looks up.
        SkinsFragment skinsFragment = new SkinsFragment();
        Bundle args = new Bundle();
        args.putInt("skin_id", position);
        skinsFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.beginBackStackEntry();
        transaction.replace(skinsFragment, "SkinsFragment");
        transaction.endBackStackEntry();
        transaction.commit();
    }
}
