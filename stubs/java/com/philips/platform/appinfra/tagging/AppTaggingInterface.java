/*
 * Stand-in for AppInfra's AppTaggingInterface (an outside SDK no registry serves): page and action
 * tracking, timed actions, privacy consent, and the click-stream consent type with its handler.
 */
package com.philips.platform.appinfra.tagging;

import com.adobe.mobile.Analytics;
import com.philips.platform.pif.chi.ConsentHandlerInterface;

import java.util.Map;

public interface AppTaggingInterface {

    enum PrivacyStatus {
        OPTIN, OPTOUT
    }

    void trackPageWithInfo(String pageName, Map<String, String> info);

    void trackActionWithInfo(String actionName, Map<String, String> info);

    void trackTimedActionStart(String actionName);

    void trackTimedActionEnd(String actionName, Analytics.TimedActionBlock<Boolean> block);

    void setPrivacyConsent(PrivacyStatus privacyStatus);

    String getClickStreamConsentIdentifier();

    ConsentHandlerInterface getClickStreamConsentHandler();
}
