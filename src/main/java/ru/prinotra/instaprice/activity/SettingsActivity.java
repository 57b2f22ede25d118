/*
 * Edits app preferences: source and target currency, showing a second currency, rounding and
 * hiding the logo; it also shows the app version. Both currency rows share one list dialog. A row
 * tap installs that side's item listener and shows the dialog. A pick writes the chosen coverId
 * into the ListingInfo profile and dismisses it. Every dismissal saves the profile through
 * PriceDatabase and asks RateUpdater for new rates. Toggles flip "0"/"1" strings in Settings and
 * swap switch images. The two-currency and logo toggles only act when "allCoverPaid" is "1";
 * otherwise they start a purchase.
 */
package ru.prinotra.instaprice.activity;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.adapter.CurrencyListAdapter;
import ru.prinotra.instaprice.billing.BillingConstants;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.settings.Settings;
import ru.prinotra.instaprice.service.RateUpdater;
import ru.prinotra.instaprice.util.DateUtils;
import ru.prinotra.instaprice.util.DialogUtils;

public class SettingsActivity extends AppCompatActivity {

    private RelativeLayout currencyFromLayout;
    private RelativeLayout currencyToLayout;
    private RelativeLayout twoCurrencyLayout;
    private RelativeLayout showLogoLayout;
    private ImageView currencyFromIcon;
    private ImageView currencyToIcon;
    private ImageView twoCurrencySwitch;
    private ImageView logoSwitch;

    private PriceDatabase settingsManager;
    /**
     * Loaded once in onCreate, changed in place by the item listeners, and saved on each dialog
     * dismissal.
     */
    private ListingInfo currencySettings;
    /**
     * Outer-activity reference used as the Context inside the item listeners.
     */
    private SettingsActivity activity;
    private RateUpdater syncService;
    private TextView showLogoText;
    private TextView versionText;
    /**
     * One dialog shared by both currency rows; its list's item listener decides which side a pick
     * updates.
     */
    private AlertDialog currencyDialog;
    private ListView currencyListView;
    private ImageView roundSwitch;
    private RelativeLayout roundLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getDelegate().getSupportActionBar();
        getDelegate().getSupportActionBar().setTitle(R.string.action_settings);
        activity = this;
        settingsManager = new PriceDatabase(this);
        currencySettings = settingsManager.getProfile();
        syncService = new RateUpdater(this);
        // Started without a callback; the logo and two-currency listeners call launchPurchase on
        // it.
        BillingConstants.init(this);
        bindViews();
        // Lists every currency from the database, using the settings row layout.
        final CurrencyListAdapter adapter = new CurrencyListAdapter(this,
                R.layout.row_currency_select_settings, this.settingsManager.getCurrencies());
        // Inflated with no parent because it becomes the dialog's content through setView.
        final View dialogView = getLayoutInflater().inflate(R.layout.fragment_photo_currency, null);
        currencyListView = (ListView) dialogView.findViewById(R.id.listView);
        currencyListView.setAdapter(adapter);
        currencyDialog = DialogUtils.createDialog(this,
                getResources().getString(R.string.select_country), null, null, new EmptyClickListener(), true);
        // Dismissal also happens on back or outside taps, so the profile is saved and rates
        // refreshed even when nothing was picked.
        currencyDialog.setOnDismissListener(new SelectorDismissListener());
        currencyDialog.setView(dialogView);
        // A stored "1" in any case means on; anything else, including other numbers, shows off.
        final boolean twoCurrency = Settings.getValue("twoCurrency").equalsIgnoreCase("1");
        if (twoCurrencySwitch == null)
            bindViews();
        setSwitchImage(twoCurrencySwitch, twoCurrency);
        boolean roundValue = Settings.getValue("currencyRound").equalsIgnoreCase("1");
        if (roundValue) setSwitchImage(roundSwitch, true);
        else setSwitchImage(roundSwitch, false);
        // Flag icons are looked up by drawable name from the profile's imageFrom and imageTo.
        currencyFromIcon.setImageResource(DateUtils.getResourceId(this, "drawable", currencySettings.imageFrom));
        currencyToIcon.setImageResource(DateUtils.getResourceId(this, "drawable", currencySettings.imageTo));
        try {
            // The version comes from this package's own PackageInfo. On NameNotFoundException the
            // trace is printed and the text keeps its layout value.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The logo switch shows on only if covers are paid and hideLogo is "1". An unpaid user
        // always sees off, whatever hideLogo holds.
        if (Settings.getValue("allCoverPaid").equalsIgnoreCase("1")) {
            if (Settings.getValue("hideLogo").equalsIgnoreCase("1")) {
                setSwitchImage(logoSwitch, true);
            } else {
                setSwitchImage(logoSwitch, false);
            }
        } else {
            setSwitchImage(logoSwitch, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The view is cast to ImageView, so only image switches may be passed. On uses the right white
     * image and off the left grey one.
     */
    private static void setSwitchImage(View view, boolean isOn) {
        if (isOn)
            ((ImageView) view).setImageResource(R.drawable.switch_right_white);
        else
            ((ImageView) view).setImageResource(R.drawable.switch_left_grey);
    }

    /**
     * Each row gets the same listener on its container and on its icon or switch, so a tap on
     * either acts the same. The logo switch and version text get no listener; the logo toggles
     * through its row or its text.
     */
    private void bindViews() {
        this.currencyFromLayout = (RelativeLayout) findViewById(R.id.layoutCurrencyFrom);
        this.currencyFromLayout.setOnClickListener(new CurrencyFromClickListener());
        this.currencyFromIcon = (ImageView) findViewById(R.id.btnCurrencyFrom);
        this.currencyFromIcon.setOnClickListener(new CurrencyFromClickListener());
        this.currencyToLayout = (RelativeLayout) findViewById(R.id.layoutCurrencyTo);
        this.currencyToLayout.setOnClickListener(new CurrencyToClickListener());
        this.currencyToIcon = (ImageView) findViewById(R.id.btnCurrencyTo);
        this.currencyToIcon.setOnClickListener(new CurrencyToClickListener());
        this.twoCurrencyLayout = (RelativeLayout) findViewById(R.id.layoutTwoCurrency);
        this.twoCurrencyLayout.setOnClickListener(new TwoCurrencyClickListener());
        this.twoCurrencySwitch = (ImageView) findViewById(R.id.swTwoCurrency);
        this.twoCurrencySwitch.setOnClickListener(new TwoCurrencyClickListener());
        this.roundLayout = (RelativeLayout) findViewById(R.id.layoutRound);
        this.roundLayout.setOnClickListener(new RoundClickListener());
        this.roundSwitch = (ImageView) findViewById(R.id.swRound);
        this.roundSwitch.setOnClickListener(new RoundClickListener());
        this.showLogoLayout = (RelativeLayout) findViewById(R.id.layoutShowLogo);
        this.showLogoLayout.setOnClickListener(new HideLogoClickListener());
        this.showLogoText = (TextView) findViewById(R.id.txtShowLogo);
        this.showLogoText.setOnClickListener(new HideLogoClickListener());
        this.logoSwitch = (ImageView) findViewById(R.id.swLogo);
        this.versionText = (TextView) findViewById(R.id.txtVersionCode);
    }

    /**
     * Given to the dialog's button so the button only closes the dialog.
     */
    final class EmptyClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(final DialogInterface dialogInterface, final int n) {
            // Do nothing
        }
    }

    private final class HideLogoClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Paid users flip hideLogo and the switch. Unpaid users get the purchase flow and
            // nothing is stored.
            if (Settings.getValue("allCoverPaid").equalsIgnoreCase("1")) {
                if (Settings.getValue("hideLogo").equalsIgnoreCase("1")) {
                    Settings.setValue("hideLogo", "0");
                    setSwitchImage(logoSwitch, false);
                } else {
                    Settings.setValue("hideLogo", "1");
                    setSwitchImage(logoSwitch, true);
                }
            } else {
                BillingConstants.launchPurchase();
            }
        }
    }

    private final class RoundClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Rounding toggles without any payment check.
            if (Settings.getValue("currencyRound").equalsIgnoreCase("1")) {
                Settings.setValue("currencyRound", "0");
                setSwitchImage(roundSwitch, false);
            } else {
                Settings.setValue("currencyRound", "1");
                setSwitchImage(roundSwitch, true);
            }
        }
    }

    private final class TwoCurrencyClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (Settings.getValue("allCoverPaid").equalsIgnoreCase("1")) {
                // Parsed as an integer here, unlike the string compare in onCreate. A stored value
                // that is not a number makes Integer.valueOf throw NumberFormatException.
                boolean twoCurrency = Integer.valueOf(Settings.getValue("twoCurrency")) == 1;
                if (twoCurrency) {
                    Settings.setValue("twoCurrency", "0");
                    setSwitchImage(twoCurrencySwitch, false);
                } else {
                    Settings.setValue("twoCurrency", "1");
                    setSwitchImage(twoCurrencySwitch, true);
                }
            } else {
                BillingConstants.launchPurchase();
            }
        }
    }

    private final class CurrencyToClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // The item listener is replaced on every open, so the row tapped last decides whether
            // a pick sets rateTo or rateOwn.
            currencyListView.setOnItemClickListener(new CurrencyToItemClickListener());
            currencyDialog.show();
        }
    }

    private final class CurrencyFromClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            currencyListView.setOnItemClickListener(new CurrencyFromItemClickListener());
            currencyDialog.show();
        }
    }

    private final class SelectorDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public final void onDismiss(DialogInterface arg0) {
            settingsManager.saveProfile(currencySettings);
            syncService.updateRate();
        }
    }

    private final class CurrencyToItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is cast to CoverGroupRecord. Its imageUrl is used as a drawable
            // name for the icon, and its coverId becomes the target.
            CoverGroupRecord selected = (CoverGroupRecord) parent.getAdapter().getItem(position);
            currencyToIcon.setImageResource(DateUtils.getResourceId(activity, "drawable", selected.imageUrl));
            currencySettings.rateTo = selected.coverId;
            // Dismissing fires SelectorDismissListener, which saves the changed profile and
            // updates the rate.
            currencyDialog.dismiss();
        }
    }

    private final class CurrencyFromItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CoverGroupRecord selected = (CoverGroupRecord) parent.getAdapter().getItem(position);
            currencyFromIcon.setImageResource(DateUtils.getResourceId(activity, "drawable", selected.imageUrl));
            // Sets the source side; the to-listener sets rateTo in the same way.
            currencySettings.rateOwn = selected.coverId;
            currencyDialog.dismiss();
        }
    }
}
