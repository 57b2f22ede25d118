/*
 * Holds one resolved location (street, city, province, country and code, coordinates, elevation),
 * two flags that tell whether a lookup gave results or failed, and a creation time. Strings start
 * empty, numbers start at zero and createdAt starts at -1. initializeWithGoogle resets the fields
 * and fills them from the first result of a Google geocoding reply, and applyElevation adds a
 * rounded elevation from a Google elevation reply. copy makes a new instance with a fresh time
 * stamp, and the class can be written to and read from an Android Parcel; writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package ru.prinotra.instaprice.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalizationModel  implements Parcelable {
    public String province;
    public String googleReference;
    private String googleCity;
    private String googleCountry;
    private String googleCountryCode;
    private int elevation;
    public String city;
    public String currentCity;
    public String country;
    /**
     * Package-private, so CoverRepository sets it directly.
     */
    String countryCode;
    public String street;
    public boolean hasResults;
    public boolean hasErrors;

    /**
     * A null parcel, or a leading marker other than 1, gives a model with default values.
     */
    private LocalizationModel(Parcel in) {
        this();
        if (in == null) {
            return;
        }

        // writeToParcel writes this marker as 1. The fields follow in exactly the write order: ten
        // strings, four doubles, elevation, createdAt, then two flags stored as 0/1 ints. Changing
        // either side alone shifts every later field.
        if(in.readInt() == 1) {
            // this is geo data
            province = in.readString();
            googleReference = in.readString();
            googleCity = in.readString();
            googleCountry = in.readString();
            googleCountryCode = in.readString();
            city = in.readString();
            currentCity = in.readString();
            country = in.readString();
            countryCode = in.readString();
            street = in.readString();
            googleLatitude = in.readDouble();
            googleLongitude = in.readDouble();
            latitude = in.readDouble();
            longitude = in.readDouble();
            elevation = in.readInt();
            createdAt = in.readLong();
            hasResults = in.readInt() == 1;
            hasErrors = in.readInt() == 1;
        }
    }

    /**
     * Strings start empty rather than null, and the coordinate doubles stay 0.0.
     */
    public LocalizationModel() {
        this.province = "";
        this.googleReference = "";
        this.googleCity = "";
        this.googleCountry = "";
        this.googleCountryCode = "";
        this.elevation = 0;
        this.city = "";
        this.currentCity="";
        this.country = "";
        this.countryCode = "";
        this.street = "";

        this.hasResults = false;
        this.hasErrors = false;

        // -1 marks a model that was never stamped.
        this.createdAt = -1;

    }
    /**
     * The time the selected localization was stamped, or -1 when it never was.
     */
    public static long getSelectedCreatedAt() { return CoverRepository.selectLocalization().createdAt; }

    /**
     * Every field is copied except createdAt, which is set to the current time, so a copy of a
     * never-stamped model (-1) gets a real time.
     */
    public LocalizationModel copy() {
        LocalizationModel ml = new LocalizationModel();
        ml.province = this.province;
        ml.googleReference = this.googleReference;
        ml.googleCity = this.googleCity;
        ml.googleCountry = this.googleCountry;
        ml.googleCountryCode = this.googleCountryCode;
        ml.googleLatitude = this.googleLatitude;
        ml.googleLongitude = this.googleLongitude;
        ml.latitude = this.latitude;
        ml.longitude = this.longitude;
        ml.elevation = this.elevation;
        ml.city = this.city;
        ml.currentCity=this.currentCity;
        ml.country = this.country;
        ml.countryCode = this.countryCode;
        ml.street = this.street;
        ml.hasResults = this.hasResults;
        ml.hasErrors = this.hasErrors;
        ml.createdAt = System.currentTimeMillis();

        return ml;
    }

    public Object clone() {
        // Gives the same result as copy, fresh time stamp included, without going through
        // Object.clone.
        return copy();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public boolean initializeWithGoogle(JSONObject googleLocation) {
        new StringBuilder("initializeWithGoogle(): ").append(googleLocation);
        // Every text field, the elevation and the flags are reset first, so nothing from an
        // earlier lookup survives a failure. Latitude and longitude are left as they were.
        this.province = "";
        this.googleReference = "";
        this.googleCity = "";
        this.googleCountry = "";
        this.googleCountryCode = "";
        this.elevation = 0;
        this.city = "";
        this.currentCity = "";
        this.country = "";
        this.countryCode = "";
        this.street = "";
        this.hasResults = false;
        this.hasErrors = false;

        this.createdAt = -1;

        this.createdAt = -1;

        this.hasResults = false;
        this.hasErrors = false;
        // A null reply returns false with both flags false.
        if (googleLocation == null) {
            return false;
        }
        // A reply without a status returns false and sets neither flag.
        if (!googleLocation.has("status")) {/* neither error nor results!? */
            hasResults = false;
            hasErrors = false;
            return false;
        }
        try {
            String status = googleLocation.getString("status");

            // ZERO_RESULTS sets hasErrors, as every status other than OK does below.
            if(status.equals("ZERO_RESULTS")) {
                hasResults = false;
                hasErrors = true;
                return false;
            }

            if(status.equals("OK")) {


                // The time stamp is set before the results are checked, so an OK reply with empty
                // results is stamped even though it returns false.
                createdAt = System.currentTimeMillis();

                JSONArray results = googleLocation.getJSONArray("results");
                // OK with no results is not counted as an error.
                if (results.length() == 0) {
                    hasResults = false;
                    hasErrors = false;
                    return false;
                }
                if (googleLocation.length() <= 0) {
                    return false;
                }
                // Only the first result is read.
                JSONObject jResultItem = results.getJSONObject(0);
                if (jResultItem.has("address_components")) {
                    JSONArray parts = jResultItem.getJSONArray("address_components");
                    if (parts.length() > 0) {
                        for (int i = 0; i < parts.length(); i++) {
                            JSONObject jTemp = parts.getJSONObject(i);
                            if (jTemp.has("types")) {
                                JSONArray objects = jTemp.getJSONArray("types");
                                if (objects.length() > 0) {

                                    // Only the first entry of each component's types is compared,
                                    // so types ["political","country"] match nothing. A later
                                    // component with the same first type overwrites an earlier
                                    // one.
                                    if (objects.getString(0).equals("route")) {
                                        this.street = jTemp.getString("long_name");
                                    }

                                    if (objects.getString(0).equals("administrative_area_level_2")) {
                                        // City comes from the administrative_area_level_2
                                        // short_name; locality components are not matched.
                                        this.city = jTemp.getString("short_name");
                                    }
                                    if (objects.getString(0).equals("administrative_area_level_1")) {
                                        this.province = jTemp.getString("long_name");
                                    }

                                    if (objects.getString(0).equals("country")) {
                                        this.country = jTemp.getString("long_name");
                                        this.countryCode = jTemp.getString("short_name");
                                    }
                                }


                            }
                        }
                    }
                }
                // Because both fields were reset to "", currentCity stays "" when no city was
                // found.
                if(city!=null&&!city.equals(""))currentCity=city;
                // Returns true for any OK reply with results, even when no component matched and
                // the fields stay empty.
                return true;
            }
        } catch (JSONException e) {
            // A parse error returns false. The flags keep their reset values, but createdAt may
            // already be stamped if the error came after the OK status.
            e.printStackTrace();
            return false;
        }
        // any other status, such as OVER_QUERY_LIMIT or REQUEST_DENIED, is a failed lookup
        hasErrors = true;
        return false;
    }

    public boolean applyElevation(JSONObject googleElevation) {
        // On every false return the elevation is left unchanged. This method never touches other
        // fields.
        if (googleElevation == null) {
            return false;
        }
        try {
            if (!googleElevation.getString("status").equals("OK")) {
                return false;
            }
            JSONArray results = googleElevation.getJSONArray("results");
            if (results.length() <= 0) {
                return false;
            }
            JSONObject jResult = results.getJSONObject(0);
            if (jResult.has("elevation")) {
                // Rounds to the nearest integer with halves going up, for example 12.5 gives 13
                // and -2.5 gives -2. The long from Math.round is then cast to int.
                this.elevation = (int) Math.round(jResult.getDouble("elevation"));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // A first result without an elevation key returns false.
        return false;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocalizationModel [ ");
        sb.append("province: ");
        sb.append(this.province);
        sb.append(", googleReference: ");
        sb.append(this.googleReference);
        sb.append(", googleCity: ");
        sb.append(this.googleCity);
        sb.append(", googleCountry: ");
        sb.append(this.googleCountry);
        sb.append(", googleCountryCode: ");
        sb.append(this.googleCountryCode);
        sb.append(", googleLatitude: ");
        sb.append(this.googleLatitude);
        sb.append(", googleLongitude: ");
        sb.append(this.googleLongitude);
        sb.append(", latitude: ");
        sb.append(this.latitude);
        sb.append(", longitude: ");
        sb.append(this.longitude);
        sb.append(", elevation: ");
        sb.append(this.elevation);
        sb.append(", city: ");
        sb.append(this.city);
        sb.append(", currentCity: ");
        sb.append(this.currentCity);
        sb.append(", country: ");
        sb.append(this.country);
        sb.append(", countryCode: ");
        sb.append(this.countryCode);
        sb.append(", street: ");
        sb.append(this.street);
        sb.append(", hasResults: ");
        sb.append(this.hasResults);
        sb.append(", hasErrors: ");
        sb.append(this.hasErrors);
        sb.append(", createdAt: ");
        sb.append(this.createdAt);
        sb.append(" ]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The marker 1 tells the Parcel constructor that fields follow.
        out.writeInt(1);
        out.writeString(this.province);
        out.writeString(this.googleReference);
        out.writeString(this.googleCity);
        out.writeString(this.googleCountry);
        out.writeString(this.googleCountryCode);
        out.writeString(this.city);
        out.writeString(this.currentCity);
        out.writeString(this.country);
        out.writeString(this.countryCode);
        out.writeString(this.street);
        out.writeDouble(this.googleLatitude);
        out.writeDouble(this.googleLongitude);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
        out.writeInt(this.elevation);
        out.writeLong(this.createdAt);

        // Flags are written as 1 or 0 and read back as "== 1".
        out.writeInt(this.hasResults ? 1 : 0);
        out.writeInt(this.hasErrors ? 1 : 0);
    }

    /**
     * Raw Creator: createFromParcel returns Object, and the caller casts it to LocalizationModel.
     */
    public static final Parcelable.Creator CREATOR = new LocalizationModelCreator();

    private double googleLatitude;
    private double googleLongitude;
    public double latitude;
    public double longitude;
    /**
     * Milliseconds from System.currentTimeMillis, or -1 when the model was never stamped.
     */
    private long createdAt;

    private static final class LocalizationModelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            return new LocalizationModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns a typed array with every slot null.
            return new LocalizationModel[size];
        }
    }
}
