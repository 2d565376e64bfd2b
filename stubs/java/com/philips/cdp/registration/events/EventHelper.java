/*
 * Stand-in for the registration SDK's EventHelper (an outside SDK no registry serves): only the
 * type its screens are injected with; the stand-in posts no events.
 */
package com.philips.cdp.registration.events;

public class EventHelper {
}
