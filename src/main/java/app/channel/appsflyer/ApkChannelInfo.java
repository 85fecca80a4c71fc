/*
 * Reads channel data embedded in an APK file and caches both results in CampaignPrefs, so later
 * runs use the stored values instead of the file. The constructor runs init at once. init returns
 * early, leaving extraInfo and channelMap null, when the path is empty or the file does not exist.
 * The extra-info string comes from the stored value, or else from the file. The channel map is
 * either read from the file and stored as JSON, or rebuilt from JSON stored earlier.
 */
package app.channel.appsflyer;

import android.text.TextUtils;

import app.channel.prefs.CampaignPrefs;
import app.channel.source.ApkInfoSource;

import app.util.Logger;
import app.base.json.JsonUtils;
import app.apk.reader.ApkChannelReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkChannelInfo implements ApkInfoSource {
    public String apkPath = null;
    public String extraInfo = null;
    public Map<String, String> channelMap;

    public ApkChannelInfo(String apkPath) {
        this.apkPath = apkPath;
        init();
    }

    public final void init() {
        if(TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        if(!file.exists()) {
            return;
        }
        // A stored value takes precedence over the file, and nothing here clears the key, so the
        // file is read only until a non-empty value has been saved.
        extraInfo = CampaignPrefs.get("key_v2_intact_info", "");
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = ApkChannelReader.readExtraInfo(file);
            if (!TextUtils.isEmpty(extraInfo)) {
                CampaignPrefs.put("key_v2_intact_info", extraInfo);
                Logger.log("Walle"," Save V2 extraInfo = " + extraInfo);
            }
        }

        String json = CampaignPrefs.get("key_v2_channel_info", "");
        if (TextUtils.isEmpty(json)) {
            channelMap = ApkChannelReader.readChannelMap(file);
            // A null or empty map is not stored, so the next init reads the file again.
            if(channelMap != null && !channelMap.isEmpty()) {
                json = JsonUtils.toJson(channelMap);
                CampaignPrefs.put("key_v2_channel_info", json);
                Logger.log("Walle","Save json = "+json);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only pub, subpub, deepid and clickid are restored, so any other keys in the
                // stored map are dropped, and optString turns a missing key into an empty string.
                String pub = jsonObject.optString("pub");
                String subpub = jsonObject.optString("subpub");
                String deepid = jsonObject.optString("deepid");
                String clickid = jsonObject.optString("clickid");
                channelMap = new HashMap<String,String>();
                channelMap.put("pub", pub);
                channelMap.put("subpub", subpub);
                channelMap.put("deepid", deepid);
                channelMap.put("clickid", clickid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public Map<String, String> getChannelMap() {
        return channelMap;
    }
}
