/*
 * Stand-in for the consent widget's CswLaunchInput (an outside SDK no registry serves): the
 * consent definitions to list and whether the list goes on the back stack.
 */
package com.philips.platform.csw;

import android.content.Context;

import com.philips.platform.pif.chi.datamodel.ConsentDefinition;

import java.util.List;

public class CswLaunchInput {

    private final List<ConsentDefinition> consentDefinitions;
    private boolean addToBackStack;

    public CswLaunchInput(Context context, List<ConsentDefinition> consentDefinitions) {
        this.consentDefinitions = consentDefinitions;
    }

    public void addToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
    }

    List<ConsentDefinition> getConsentDefinitions() {
        return consentDefinitions;
    }

    boolean isAddToBackStack() {
        return addToBackStack;
    }
}
