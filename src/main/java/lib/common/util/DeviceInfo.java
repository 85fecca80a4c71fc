package lib.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country and mobile operator, sent as public request parameters.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The SIM's country, else the network's, else the locale's; upper case, "" when none is known.
     */
    public static String getCountry(Context context) {
        String country = null;
        TelephonyManager tm = telephony(context);
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * The SIM operator's name, "" when there is none.
     */
    public static String getIsp(Context context) {
        TelephonyManager tm = telephony(context);
        String isp = tm == null ? null : tm.getSimOperatorName();
        return isp == null ? "" : isp;
    }

    private static TelephonyManager telephony(Context context) {
        try {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
