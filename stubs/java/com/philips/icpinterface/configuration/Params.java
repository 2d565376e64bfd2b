// Stand-in for the ICP client SDK's Params: the base type of the configurations handed to the client.
package com.philips.icpinterface.configuration;

public abstract class Params {
}
