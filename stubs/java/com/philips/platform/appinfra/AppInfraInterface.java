/*
 * Stand-in for AppInfra's AppInfraInterface (an outside SDK no registry serves): hands out the
 * tagging, service discovery, app configuration and consent manager parts.
 */
package com.philips.platform.appinfra;

import com.philips.platform.appinfra.appconfiguration.AppConfigurationInterface;
import com.philips.platform.appinfra.consentmanager.ConsentManagerInterface;
import com.philips.platform.appinfra.servicediscovery.ServiceDiscoveryInterface;
import com.philips.platform.appinfra.tagging.AppTaggingInterface;

public interface AppInfraInterface {

    AppTaggingInterface getTagging();

    ServiceDiscoveryInterface getServiceDiscovery();

    AppConfigurationInterface getConfigInterface();

    ConsentManagerInterface getConsentManager();
}
