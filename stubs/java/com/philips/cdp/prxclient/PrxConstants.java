// Stand-in for the PRX client's PrxConstants: the sector and catalog a product is looked up in.
package com.philips.cdp.prxclient;

public class PrxConstants {

    public enum Sector {
        B2C
    }

    public enum Catalog {
        CARE
    }
}
