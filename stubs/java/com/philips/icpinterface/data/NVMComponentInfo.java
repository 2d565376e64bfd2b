// Stand-in for the ICP client SDK's NVMComponentInfo: one software component the device reports.
package com.philips.icpinterface.data;

public class NVMComponentInfo {

    public String componentID;
    public int componentVersion;
    public String componentDescription;
}
