/*
 * Stand-in for AppInfra's consent manager (an outside SDK no registry serves): each consent type
 * is fetched and stored through the handler registered for it. A consent given for an older
 * version than its registered definition is reported inactive.
 */
package com.philips.platform.appinfra.consentmanager;

import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.ConsentHandlerInterface;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.PostConsentTypeCallback;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsentManager implements ConsentManagerInterface {

    private final Map<String, ConsentHandlerInterface> handlers = new HashMap<String, ConsentHandlerInterface>();
    private final Map<String, ConsentDefinition> definitions = new HashMap<String, ConsentDefinition>();

    @Override
    public void registerHandler(List<String> consentTypes, ConsentHandlerInterface handler) {
        for (String type : consentTypes) {
            handlers.put(type, handler);
        }
    }

    @Override
    public void registerConsentDefinitions(List<ConsentDefinition> consentDefinitions) {
        for (ConsentDefinition definition : consentDefinitions) {
            for (String type : definition.getTypes()) {
                definitions.put(type, definition);
            }
        }
    }

    @Override
    public void fetchConsentTypeState(final String consentType, final FetchConsentCallback callback) {
        ConsentHandlerInterface handler = handlers.get(consentType);
        if (handler == null) {
            callback.onGetConsentFailed(new ConsentError("No handler registered for " + consentType));
            return;
        }
        handler.fetchConsentTypeState(consentType, new FetchConsentTypeStateCallback() {
            @Override
            public void onGetConsentsSuccess(ConsentStatus consentStatus) {
                ConsentStates state = consentStatus.getConsentState();
                ConsentDefinition definition = definitions.get(consentType);
                if (definition != null && consentStatus.getVersion() < definition.getVersion()) {
                    state = ConsentStates.inactive;
                }
                callback.onGetConsentSuccess(new ConsentDefinitionStatus(state));
            }

            @Override
            public void onGetConsentsFailed(ConsentError error) {
                callback.onGetConsentFailed(error);
            }
        });
    }

    @Override
    public void storeConsentState(ConsentDefinition consentDefinition, boolean status, final PostConsentCallback callback) {
        final List<String> types = consentDefinition.getTypes();
        for (String type : types) {
            if (!handlers.containsKey(type)) {
                callback.onPostConsentFailed(new ConsentError("No handler registered for " + type));
                return;
            }
        }
        // Success is reported once every type is stored; the first failure is reported instead.
        final int[] pending = {types.size()};
        final boolean[] failed = {false};
        for (String type : types) {
            handlers.get(type).storeConsentTypeState(type, status, consentDefinition.getVersion(), new PostConsentTypeCallback() {
                @Override
                public void onPostConsentSuccess() {
                    if (!failed[0] && --pending[0] == 0) {
                        callback.onPostConsentSuccess();
                    }
                }

                @Override
                public void onPostConsentFailed(ConsentError error) {
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onPostConsentFailed(error);
                    }
                }
            });
        }
    }
}
