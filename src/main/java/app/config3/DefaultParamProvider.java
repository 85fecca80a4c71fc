/*
 * Implements the network module's ParamProvider with every method returning null. No locale,
 * region, start type or public parameter maps are supplied through it.
 */
package app.config3;

import com.ixnobex.feature.network.publish.config.ParamProvider;

import java.util.Map;

public class DefaultParamProvider implements ParamProvider {

    @Override
    public String getAppLocale() {
        return null;
    }

    @Override
    public String getAppRegion() {
        return null;
    }

    @Override
    public String getStartType() {
        return null;
    }


    @Override
    public Map<String, String> getAllPublicParams() {
        return null;
    }

    @Override
    public Map<String, String> getExtraPublicParam() {
        return null;
    }
}
