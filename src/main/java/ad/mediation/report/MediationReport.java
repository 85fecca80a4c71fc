/*
 * Builds and sends three analytics events through EventTracker. One is a pull result with
 * platform, format, placement, unit, count, error code, time value and config version. The others
 * are a config-update result and an offer action whose fields are read from an Offer.
 */
package ad.mediation.report;

import ad.mediation.offer.Offer;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public class MediationReport {

    public static void reportPull(String platform, String format, String result, String placeId, String unitId,
                                  int count, int errCode, long tm, String cver){
        EventBuilder builder = EventTracker.newEvent("ad_mediator_pull");
        builder.put("platform", platform);
        builder.put("format", format);
        builder.put("result", result);
        builder.put("placeid", placeId);
        builder.put("unitid", unitId);
        // Numbers are sent as decimal text, for example a count of 3 becomes "3".
        builder.put("count", "" + count);
        // The error code goes under the errmsg key as its number in text, not as a message.
        builder.put("errmsg", "" + errCode);
        builder.put("tm", "" + tm);
        builder.put("cver", cver);
        builder.send();
    }

    public static void reportUpdateConfig(String result, String cver, int errCode){
        EventBuilder builder = EventTracker.newEvent("ad_mediator_update_config");
        builder.put("result", result);
        builder.put("cver", cver);
        builder.put("errmsg", "" + errCode);
        builder.send();
    }

    public static void reportAction(String act, String placeid, String unitid, Offer offer, String cver){
        EventBuilder builder = EventTracker.newEvent("ad_mediator_action");
        // offer is dereferenced before anything is sent, so a null offer throws
        // NullPointerException and no event goes out.
        builder.put("platform", offer.getPlatform());
        builder.put("format", offer.getFormat());
        builder.put("dsp", offer.getDsp());
        builder.put("act", act);
        builder.put("placeid", placeid);
        builder.put("unitid", unitid);
        builder.put("offer_pkg", offer.getOfferPackage());
        builder.put("click", offer.getAction());
        builder.put("cver", cver);
        builder.send();
    }
}
