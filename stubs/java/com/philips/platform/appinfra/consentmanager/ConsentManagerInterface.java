/*
 * Stand-in for AppInfra's ConsentManagerInterface (an outside SDK no registry serves): registers
 * consent handlers and definitions, fetches and stores consent states through the handlers.
 */
package com.philips.platform.appinfra.consentmanager;

import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;

import java.util.List;

public interface ConsentManagerInterface {

    void registerHandler(List<String> consentTypes, ConsentHandlerInterface handler);

    void registerConsentDefinitions(List<ConsentDefinition> consentDefinitions);

    void fetchConsentTypeState(String consentType, FetchConsentCallback callback);

    void storeConsentState(ConsentDefinition consentDefinition, boolean status, PostConsentCallback callback);
}
