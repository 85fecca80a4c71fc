/*
 * Works out a two-letter country code for the device and checks it against a fixed list of three
 * codes. getCountry2 tries the SIM country, then the network country, then the default locale,
 * then the first system locale, and stops at the first non-empty value. isInSupportedCountry
 * compares that result with the list ignoring case, so a lowercase "us" from telephony still
 * matches "US".
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CountryDetector {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile CountryDetector instance = null;

    public ArrayList<String> countryCodes = new ArrayList<>();

    public CountryDetector() {
        countryCodes.add("CN");
        countryCodes.add("TW");
        countryCodes.add("US");
    }

    public static CountryDetector getInstance() {
        if (instance == null) {
            synchronized (CountryDetector.class) {
                if (instance == null) {
                    instance = new CountryDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when every source is empty or any call throws, for example when no telephony
     * service is available.
     */
    public String getCountry2(Context context) {
        try {
            TelephonyManager e = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country = e.getSimCountryIso();
            if (!TextUtils.isEmpty(country)) {
                return country;
            }

            country = e.getNetworkCountryIso();
            if (!TextUtils.isEmpty(country)) {
                return country;
            }

            country = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(country)) {
                country = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();
            }
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        return "";
    }

    /**
     * The country comes from the singleton, but the list checked is this instance's countryCodes.
     * An empty result matches nothing and gives false.
     */
    public boolean isInSupportedCountry(Context context) {
        String country = getInstance().getCountry2(context);
        for (String country2 : countryCodes) {
            if (country2.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
