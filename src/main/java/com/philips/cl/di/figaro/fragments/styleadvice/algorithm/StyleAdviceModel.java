/*
 * Gson target for the advice JSON: a single list of Style entries read from the key Styles.
 */
package com.philips.cl.di.figaro.fragments.styleadvice.algorithm;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class StyleAdviceModel {
    
    @Expose
    private List<Style> Styles = new ArrayList<Style>();

    /**
     * 
     * @return
     *     The Styles
     */
    public List<Style> getStyles() {
        // Returns the stored list itself, so the algorithm's setPercentage calls change the
        // model's styles.
        return Styles;
    }

    /**
     * 
     * @param Styles
     *     The Styles
     */
    public void setStyles(List<Style> Styles) {
        this.Styles = Styles;
    }


}
