// Stand-in for the ICP client SDK's CallbackHandler: the application's receiver of the results that
// the native ICP client reports through each ICPClient's callbackFunction.
package com.philips.icpinterface;

import android.os.Handler;

public interface CallbackHandler {

    void callback(int type, int status, ICPClient client);

    void setHandler(Handler handler);
}
