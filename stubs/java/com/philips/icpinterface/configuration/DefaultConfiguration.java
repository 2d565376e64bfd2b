// Stand-in for the ICP client SDK's DefaultConfiguration: the client settings that SignOn reads
// (public fields, filled by the application).
package com.philips.icpinterface.configuration;

import com.philips.icpinterface.data.NVMComponentInfo;
import com.philips.icpinterface.data.NVMDeviceProperty;

public class DefaultConfiguration extends Params {

    public int ICPClientPriority;
    public int ICPClientStackSize;
    public int HTTPTimeout;
    public int DCSPingPongTimeOut;
    public String FilterString;
    public int MaxNrOfRetry;
    public int ICPClientproductVersion;
    public String ICPClientproductCountry;
    public String ICPClientproductLanguage;
    public boolean ICPClientproductProxyEnabledStatus;
    public String ICPClientproductProxyAddress;
    public int ICPClientproductProxyPort;
    public String ICPClientdevicePortalURL1;
    public String ICPClientdevicePortalURL2;
    public int ICPClientComponentCount;
    public NVMComponentInfo[] ICPClientNVMComponents;
    public int ICPClientDevicePropertiesCount;
    public NVMDeviceProperty[] ICPClientNVMDeviceProperties;
}
