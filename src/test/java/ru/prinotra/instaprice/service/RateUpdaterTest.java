/*
 * Checks the exchange rate on the main screen. The rate is fetched on another thread, so each test
 * polls the database, the toasts or the views while idling the main looper. The cases are a good
 * answer that is stored and used for conversion, an answer with no results, and an unreachable
 * server. The last case also changes the to currency and falls back to that pair's stored rate.
 */
package ru.prinotra.instaprice.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.CoverGroupRecord;
import ru.prinotra.instaprice.model.ListingInfo;
import webapi.WebApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exchange rate: the photo screen applies the stored rate for the profile's pair, then
 * fetches a fresh one from the rate service (the web stand-in) and stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class RateUpdaterTest {
    /**
     * Opened on the Robolectric application, so the asserts read the same profile and rate tables
     * that the activity writes.
     */
    private final PriceDatabase database = new PriceDatabase(RuntimeEnvironment.getApplication());

    @After
    public void stopServer() {
        // Runs after every test. The last test never starts the server and stops it at its
        // beginning instead.
        WebApiServer.stop();
    }

    // runs the main looper until done or about ten seconds have passed (the request is on another thread)
    private static void await(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of a 50 ms sleep and a looper idle, so work posted from the request
        // thread gets run. It returns quietly on timeout and leaves the following asserts to fail.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void freshRateIsStoredAndConvertsThePrice() throws Exception {
        WebApiServer.start();
        ListingInfo profile = database.getProfile();
        // The server gets 2 for the from currency and 3 for the to currency. The expected rate is
        // 3 / 2, stored with four decimals as 1.5000.
        WebApiServer.setValue(profile.abbrFrom, 2);
        WebApiServer.setValue(profile.abbrTo, 3);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "1.5000".equals(database.getProfile().rateValue));

        assertEquals("1.5000", database.getProfile().rateValue);
        // The fresh value must land both on the profile and in the rate table row for the
        // profile's pair.
        assertEquals("1.5000", database.getRateValue(profile.rateOwn, profile.rateTo));
        ((TextView) activity.findViewById(R.id.editRateValue)).setText("10");
        // Two clicks open and close the currency panel. Closing converts the typed 10 with 1.5
        // into 15.
        activity.findViewById(R.id.money).performClick();
        activity.findViewById(R.id.money).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("15", ((TextView) activity.findViewById(R.id.txtPriceTo)).getText().toString());
    }

    @Test
    public void anAnswerWithoutARateShowsTheErrorAndHidesTheLoadingBox() throws Exception {
        // the rate service answers, but with no results
        HttpsServer server = WebApiServer.start();
        // The server's own handler for the rate path is swapped for one that answers 200 with
        // count 0 and null results. The request succeeds but carries no rate.
        server.removeContext("/v1/public/yql");
        server.createContext("/v1/public/yql", exchange -> {
            byte[] body = "{\"query\":{\"count\":0,\"results\":null}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String error = RuntimeEnvironment.getApplication().getString(R.string.rate_error);
        await(() -> ShadowToast.showedToast(error));

        assertTrue(ShadowToast.showedToast(error));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_data_container).getVisibility());
    }

    @Test
    public void failedFetchShowsErrorKeepsStoredRateAndConvertsWithTheNewPairsStoredRate() throws Exception {
        // The server is down before the screen starts, so the fetch fails. The pair's rate row is
        // set to 2.5 beforehand so that the kept value can be seen.
        WebApiServer.stop();
        ListingInfo profile = database.getProfile();
        database.getWritableDatabase().execSQL("UPDATE rate SET value = '2.5' WHERE rate_own = ? AND rate_out = ?",
                new Object[] { profile.rateOwn, profile.rateTo });

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);

        String error = RuntimeEnvironment.getApplication().getString(R.string.rate_error);
        // startsWith allows text after the error message, and the toast's own text is the assert's
        // failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(error));
        assertEquals("2.5", database.getProfile().rateValue);

        // the to currency is changed in the currency bar (USD to RUB, stored 90) and the fetch fails again
        View loading = activity.findViewById(R.id.loading_data_container);
        ListView to = activity.findViewById(R.id.lvCurrencyTo);
        int rub = 0;
        while (((CoverGroupRecord) to.getAdapter().getItem(rub)).coverId != 3) rub++;
        activity.findViewById(R.id.money).performClick();
        ((TextView) activity.findViewById(R.id.editRateValue)).setText("10");
        // Clearing the toasts lets the wait below catch the toast of the second failure, not the
        // first.
        ShadowToast.reset();
        to.performItemClick(null, rub, rub);
        // Picking a new pair shows the loading box at once. It must be hidden again once the
        // failed fetch has reported.
        assertEquals(View.VISIBLE, loading.getVisibility());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, loading.getVisibility());
        activity.findViewById(R.id.money).performClick();
        shadowOf(getMainLooper()).idle();
        // The typed 10 converted with the new pair's stored 90 gives 900.
        assertEquals("900", ((TextView) activity.findViewById(R.id.txtPriceTo)).getText().toString());
    }
}
