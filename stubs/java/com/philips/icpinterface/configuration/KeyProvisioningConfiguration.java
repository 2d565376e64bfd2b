// Stand-in for the ICP client SDK's KeyProvisioningConfiguration: the client settings plus the
// bootstrap identity used to provision the device.
package com.philips.icpinterface.configuration;

public class KeyProvisioningConfiguration extends DefaultConfiguration {

    public String ICPClientBootStrapID;
    public String ICPClientBootStrapKey;
    public String ICPClientBootStrapProductId;
}
