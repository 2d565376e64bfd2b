// Stand-in for the ICP client SDK's ICPClientToAppInterface: what the client asks of the
// application (network state, the certificates it trusts).
package com.philips.icpinterface;

public interface ICPClientToAppInterface {

    void checkNetworkSate() throws Exception;

    boolean loadCertificates();
}
