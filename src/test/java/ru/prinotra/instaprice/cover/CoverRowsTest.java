/*
 * For each of the nine cover sets, the test saves the profile's coverGroupId and a location,
 * launches MainActivity and inspects the pager's ten rows. Each row must show the main value, the
 * source currency and the place. Its price, target currency, place and comment fields must use a
 * loaded typeface, not the default one. Each activity is torn down before the next set starts, and
 * at the end nothing may have been logged under the Typefaces tag.
 */
package ru.prinotra.instaprice.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.activity.MainActivity;
import ru.prinotra.instaprice.adapter.ItemContainer;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.ListingInfo;

@RunWith(RobolectricTestRunner.class)
public class CoverRowsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each set has its own layouts and font family, so every set is shown once. */
    @Test
    public void photoScreenShowsTenFilledRowsOfTheChosenSetInAssetFonts() {
        PriceDatabase db = new PriceDatabase(RuntimeEnvironment.getApplication());
        for (int set = 1; set <= 9; set++) {
            // The profile is read again on each pass so the save starts from the stored row. Only
            // the set id and the location change.
            ListingInfo profile = db.getProfile();
            profile.coverGroupId = set;
            profile.location = "Arbat 12";
            db.saveProfile(profile);

            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            ItemContainer rows = (ItemContainer) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
            // The "set N" message names the set that failed.
            assertEquals("set " + set, 10, rows.views.size());
            for (View row : rows.views) {
                assertEquals(activity.primaryValue, text(row, R.id.txtPriceFrom));
                assertEquals(profile.abbrFrom, text(row, R.id.txtCurrencyFrom));
                assertEquals("Arbat 12", text(row, R.id.txtPlace));
                for (int id : new int[] {R.id.txtPriceFrom, R.id.txtCurrencyTo, R.id.txtPlace, R.id.txtComment}) {
                    Typeface face = ((TextView) row.findViewById(id)).getTypeface();
                    assertNotNull("set " + set, face);
                    // Getting Typeface.DEFAULT back here means the row's font did not come from
                    // the set's font family.
                    assertNotSame("set " + set, Typeface.DEFAULT, face);
                }
            }
            // Ends this activity's lifecycle before the next set builds a new one.
            controller.pause().stop().destroy();
        }
        // Any entry logged under the Typefaces tag during the nine launches fails the test.
        assertTrue(ShadowLog.getLogsForTag("Typefaces").isEmpty());
    }
}
