/*
 * Stand-in for AppInfra (an outside SDK no registry serves): built by AppInfra.Builder, it holds
 * the parts that keep and hand back what the app sets. The consent manager starts with the
 * tagging's click-stream consent handler registered for the click-stream consent identifier.
 */
package com.philips.platform.appinfra;

import android.content.Context;

import com.philips.platform.appinfra.appconfiguration.AppConfigurationInterface;
import com.philips.platform.appinfra.appconfiguration.AppConfigurationManager;
import com.philips.platform.appinfra.consentmanager.ConsentManager;
import com.philips.platform.appinfra.consentmanager.ConsentManagerInterface;
import com.philips.platform.appinfra.servicediscovery.ServiceDiscoveryInterface;
import com.philips.platform.appinfra.servicediscovery.ServiceDiscoveryManager;
import com.philips.platform.appinfra.tagging.AppTagging;
import com.philips.platform.appinfra.tagging.AppTaggingInterface;

import java.util.Collections;

public class AppInfra implements AppInfraInterface {

    private final AppTaggingInterface tagging;
    private final ServiceDiscoveryInterface serviceDiscovery;
    private final AppConfigurationInterface configInterface;
    private final ConsentManagerInterface consentManager;

    private AppInfra(Context context) {
        tagging = new AppTagging(context);
        serviceDiscovery = new ServiceDiscoveryManager(context);
        configInterface = new AppConfigurationManager();
        consentManager = new ConsentManager();
        consentManager.registerHandler(Collections.singletonList(tagging.getClickStreamConsentIdentifier()),
                tagging.getClickStreamConsentHandler());
    }

    @Override
    public AppTaggingInterface getTagging() {
        return tagging;
    }

    @Override
    public ServiceDiscoveryInterface getServiceDiscovery() {
        return serviceDiscovery;
    }

    @Override
    public AppConfigurationInterface getConfigInterface() {
        return configInterface;
    }

    @Override
    public ConsentManagerInterface getConsentManager() {
        return consentManager;
    }

    public static class Builder {

        public AppInfra build(Context context) {
            return new AppInfra(context);
        }
    }
}
