/*
 * Stand-in for the consent widget's JustInTimeConsentDependencies (an outside SDK no registry
 * serves): what the just-in-time consent screen asks about and whom it tells.
 */
package com.philips.platform.csw.justintime;

import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;

public class JustInTimeConsentDependencies {

    public static AppInfraInterface appInfra;
    public static ConsentDefinition consentDefinition;
    public static JustInTimeTextResources textResources;
    public static JustInTimeWidgetHandler completionListener;
}
