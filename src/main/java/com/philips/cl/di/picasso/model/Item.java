package com.philips.cl.di.picasso.model;

/**
 * Item is a POJO holding a title, description and url.
 */

public class Item {
    /**
     * Plain holder with public fields; none has a default, so each may be null.
     */
    public String title;
    public String description;
    public String url;
}
