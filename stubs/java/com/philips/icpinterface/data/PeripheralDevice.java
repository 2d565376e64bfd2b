// Stand-in for the ICP client SDK's PeripheralDevice: a device connected to the provisioned one.
package com.philips.icpinterface.data;

public class PeripheralDevice {
}
