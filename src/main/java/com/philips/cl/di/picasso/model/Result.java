/*
 * Serializable wrapper for a response holding a list of BeardStyle objects, which starts empty.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result is a POJO for handling JSON response.
 */
public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    private List<BeardStyle> beardStyles = new ArrayList<BeardStyle>();

    public List<BeardStyle> getBeardStyles() {
        return beardStyles;
    }

    public void setBeardStyles(List<BeardStyle> beardStyles) {
        this.beardStyles = beardStyles;
    }
}
