/*
 * Stand-in for the registration SDK's URConsentProvider (an outside SDK no registry serves): the
 * marketing e-mail consent definition (its handler is registered by URInterface.init).
 */
package com.philips.cdp.registration.consents;

import com.philips.cdp.registration.R;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;

import java.util.Collections;

public class URConsentProvider {

    public static final String MARKETING_CONSENT = "marketing";

    public static ConsentDefinition fetchMarketingConsentDefinition() {
        return new ConsentDefinition(R.string.usr_marketing_consent_text, R.string.usr_marketing_consent_help,
                Collections.singletonList(MARKETING_CONSENT), 1);
    }
}
