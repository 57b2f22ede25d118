/*
 * Turns a device location into address details on a background thread. It requests a Google
 * geocode URL through NetworkService and passes any JSON answer to CoverRepository. It falls back
 * to the Android Geocoder when that request returns nothing or the current localization reports
 * errors; only the Google path goes on to fetch elevation. Both paths save the resulting city and
 * country to PriceDatabase unless PhotoFragment reports a changed location. BackgroundTask then
 * passes the Boolean outcome to the listener through onSuccess.
 */
package ru.prinotra.instaprice.tasks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.prinotra.instaprice.db.PriceDatabase;
import ru.prinotra.instaprice.geo.GoogleMapsUrls;
import ru.prinotra.instaprice.model.CoverRepository;
import ru.prinotra.instaprice.service.NetworkService;
import ru.prinotra.instaprice.skins.PhotoFragment;
import ru.prinotra.instaprice.util.LocaleUtils;

public final class GeocodeTask extends BackgroundTask {

	private Context context;
	private Location location;
	private PriceDatabase locationStore;
	private boolean useFallbackHost;

	public GeocodeTask(Context context, Location location) {
		this.context = context;
		this.location = location;
		useFallbackHost = false;
		// The database stays usable after context is cleared, because reset and the elevation path
		// null only context and location.
		locationStore = new PriceDatabase(this.context);
	}

	@Override
	protected final Object compute() {
		return lookupAddress();
	}

	/**
	 * Returns false only when there is no location or applying the Geocoder address throws. Every
	 * other completed path returns true, even when neither source found an address.
	 */
	private Boolean lookupAddress() {
		if (location == null) {
			return false;
		}

		final double lat = location.getLatitude();
		final double lon = location.getLongitude();

		JSONObject result = NetworkService.getJson(GoogleMapsUrls.geocodeUrl(lat, lon, LocaleUtils.getLanguageCode()), lat, lon,
				"maps.google.com/maps/api/geocode/", !useFallbackHost, true, -1);

		if (result != null) {
			// successful
			CoverRepository.applyGoogleResult(result);
		}

		// The Geocoder path also runs after a Google result was applied, whenever
		// selectLocalization().hasErrors is true.
		if (result == null || CoverRepository.selectLocalization().hasErrors) {
			// fall back to the android Geocoder
			List<Address> addresslist = new ArrayList<Address>();
			Geocoder geocoder = new Geocoder(context);
			try {
				// Asks for at most one address. If an IOException is thrown, the empty list stays
				// in place, so nothing is applied and the method still returns true.
				addresslist = geocoder.getFromLocation(lat, lon, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// a Geocoder without a match or a backend answers null
			Address address = addresslist == null || addresslist.size() == 0 ? null : addresslist.get(0);
			if (address != null) {
				try {
					CoverRepository.applyAddress(address);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			if (!PhotoFragment.isLocationChanged()) {
				locationStore.updateLocation(CoverRepository.selectLocalization().city, CoverRepository.selectLocalization().country);
			}
			return true;
		} else {
			// let's take elevation
			result = NetworkService.getJson(GoogleMapsUrls.elevationUrl(lat, lon, LocaleUtils.getLanguageCode()), lat, lon,
					"maps.google.com/maps/api/elevation/", !useFallbackHost, true, -1);

			if (NetworkService.isValidResponse("maps.google.com/maps/api/elevation/", result)) {
				CoverRepository.selectLocalization().applyElevation(result);
			}

			// destroy references to context etc.
			context = null;
			location = null;

			if (!(PhotoFragment.isLocationChanged())) {
				locationStore.updateLocation(CoverRepository.selectLocalization().city, CoverRepository.selectLocalization().country);
			}

			return true;
		}
	}

	/**
	 * Besides the base class's cancel and cleanup, this also drops the context and location
	 * references.
	 */
	@Override
	public final void reset() {
		super.reset();
		context = null;
		location = null;
	}
}
