/*
 * Stand-in for the consent interface's ConsentDefinition (an outside SDK no registry serves): the
 * text, help text, consent types and version of one consent the user is asked for.
 */
package com.philips.platform.pif.chi.datamodel;

import java.util.List;

public class ConsentDefinition {

    private final int text;
    private final int helpText;
    private final List<String> types;
    private final int version;
    private final int revokeWarningText;

    public ConsentDefinition(int text, int helpText, List<String> types, int version) {
        this(text, helpText, types, version, 0);
    }

    public ConsentDefinition(int text, int helpText, List<String> types, int version, int revokeWarningText) {
        this.text = text;
        this.helpText = helpText;
        this.types = types;
        this.version = version;
        this.revokeWarningText = revokeWarningText;
    }

    public int getText() {
        return text;
    }

    public int getHelpText() {
        return helpText;
    }

    public List<String> getTypes() {
        return types;
    }

    public int getVersion() {
        return version;
    }

    public int getRevokeWarningText() {
        return revokeWarningText;
    }
}
