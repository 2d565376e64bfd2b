// Stand-in for the ICP client SDK's NVMDeviceProperty: one name/value property the device reports.
package com.philips.icpinterface.data;

public class NVMDeviceProperty {

    public String deviceName;
    public String deviceValue;
}
