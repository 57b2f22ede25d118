/*
 * Refreshes the currency exchange rate for the stored profile. It first applies any rate already
 * saved for the profile's currency pair, then asks Yahoo's YQL finance exchange table for the
 * current rate. The asynchronous AQuery callback writes the new rate and date into the profile and
 * the rate table. It then hands the reloaded profile to the PhotoFragment in screen and hides its
 * loading indicator. screen must be set before the response arrives, since the callback reports to
 * it.
 */
package ru.prinotra.instaprice.service;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.Date;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import ru.prinotra.garagesale.R;
import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.model.ListingInfo;
import ru.prinotra.instaprice.skins.PhotoFragment;

public final class RateUpdater {
    PriceDatabase database;
	private Activity activity;
	
	private AQuery requester;
	private final String yqlUrl;
    /**
     * Set by the caller; receives each reloaded profile plus the loading and error feedback.
     */
    public PhotoFragment screen;
	
    
    public RateUpdater(Activity activity) {
		this.yqlUrl = "https://query.yahooapis.com/v1/public/yql";
	    this.activity = activity;
	    this.requester = new AQuery(this.activity); 
        this.database = new PriceDatabase(this.activity);
    } 
    
    
    
    /**
     * Works in two steps: a synchronous local update from the rate table, then a request whose
     * callback does the rest, so the method returns before the new rate is stored.
     */
    public final void updateRate()
    {
            ListingInfo profileF = database.getProfile();
            
            // A stored value for the rateOwn to rateTo pair is copied into the profile, keeping
            // its existing rateDate; null leaves the profile unchanged.
            String rateValue = database.getRateValue(profileF.rateOwn, profileF.rateTo);
			if(rateValue != null)
			{
				profileF.rateValue = rateValue;
				database.updateRate(profileF.rateValue, profileF.rateDate);
			}
            ListingInfo rateProfile = database.getProfile();
            if (screen != null) {
                screen.photoProfile = rateProfile;
            }
    	// The pair is the two abbreviations joined, so USD and RUB give USDRUB, quoted by the %22
    	// escapes. If the profile or either abbreviation is null, 0 is sent instead.
    	requester.ajax(yqlUrl + "?q=select+*+from+yahoo.finance.xchange+where+pair+=+%22" +
                        (rateProfile != null && rateProfile.abbrFrom != null && rateProfile.abbrTo != null ? rateProfile.abbrFrom + rateProfile.abbrTo : "0")
                        + "%22&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=", JSONObject.class, new AjaxCallback<JSONObject>() {

                @Override
                public final void callback(String url, JSONObject json, AjaxStatus status) {

                    if (json != null) {
                        try {
                            // Expects query.results.rate.Rate. A missing key throws JSONException,
                            // which leaves the profile and rate table unchanged, shows the error
                            // and hides the loading indicator.
                            JSONObject req = json.getJSONObject("query").getJSONObject("results");
                            JSONObject rateJson = req.getJSONObject("rate");
                            String rateValue = rateJson.getString("Rate");
                            ListingInfo profileF = database.getProfile();
                            profileF.rateValue = rateValue;
                            // The profile gets the time of the response, while the rate row below
                            // is written with an empty date string.
                            profileF.rateDate = new Date();
                            database.updateRate(profileF.rateValue, profileF.rateDate);
                            // Inserts a row when no value exists yet for the pair, otherwise
                            // updates it. Each branch opens and closes its own writable handle,
                            // and the pair codes are bound as strings.
                            if(database.getRateValue(profileF.rateOwn, profileF.rateTo) == null)
                            {
                                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                                writableDatabase.execSQL("insert into rate (rate_own,rate_out,value,date) values(?,?,?,'')",
                                        new Object[] { String.valueOf(profileF.rateOwn), String.valueOf(profileF.rateTo), rateValue });
                                writableDatabase.close();
                            } else {
                                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                                writableDatabase.execSQL("UPDATE rate SET value= ?, date= '' WHERE rate_own= ? and rate_out= ?",
                                        new Object[] { rateValue, String.valueOf(profileF.rateOwn), String.valueOf(profileF.rateTo) });
                                writableDatabase.close();
                            }
                            screen.photoProfile = database.getProfile();
                            screen.hideLoading();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Toast.makeText(screen.getActivity(), screen.getActivity().getResources().getText(R.string.rate_error), Toast.LENGTH_LONG).show();
                            screen.hideLoading();
                        }
                    } else {
                        // A null json means the request or its parse failed; the status code and
                        // message are appended to the error text.
                        Toast.makeText(screen == null ? null : screen.getActivity(), (screen == null ? null : screen.getActivity()).getResources().getText(R.string.rate_error) + String.valueOf(status.getCode()) + "(" + status.getMessage() + ")", Toast.LENGTH_LONG).show();
                        screen.hideLoading();
                    }
    			
                }
            });
        
    }
}
