/*
 * Supplies a config source string that ties stored signatures to the installed app version, which
 * is read once from the APK entity when the provider is constructed.
 */
package app.config;

import android.content.Context;

import app.base.util.AppUtil;
import app.config2.ConfigSource2;

import com.ixnobex.library.base.entity.AppEntity;

public final class ConfigSignatureProvider implements ConfigSource2 {

    public final Context context;
    public final AppEntity appEntity;

    public ConfigSignatureProvider(Context context) {
        this.context = context;
        AppEntity entity = AppUtil.getApkEntity(this.context);

        this.appEntity = entity;
    }

    @Override
    public String getSource() {
        // For example, app version 7 yields "____signature7".
        return "____signature" + this.appEntity.getAppVer();
    }
}
