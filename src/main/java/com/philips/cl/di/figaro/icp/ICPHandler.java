/*
 * Routes ICP client callbacks by type. Type 0 goes to the registered ICPEventListener as a SIGNON
 * event. Types 9 and 14 become Android Messages posted to mHandler, each with a Bundle holding
 * "Status" and a "name" label, and with the client in obj. Other types are ignored. Each
 * setHandler overload must be called before the callbacks that need it arrive.
 */
package com.philips.cl.di.figaro.icp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.philips.icpinterface.CallbackHandler;
import com.philips.icpinterface.ICPClient;

public class ICPHandler implements CallbackHandler{

    Handler mHandler;
    ICPEventListener icpEventListener;


    @Override
    public void callback(int type, int status, ICPClient obj) {
        switch(type)
        {
            case 0:
                PerformSignOn_CB(status, obj);
                break;

            case 9:
                DataCollection_CB(status, obj);
                break;

            case 14:
                Provisioning_CB(status, obj);
                break;

        }
    }


    public void PerformSignOn_CB(int status, ICPClient obj)
    {
        try
        {
        	// If no listener is set, the resulting NullPointerException is caught and printed
        	// rather than reaching the caller.
        	icpEventListener.onICPEventOccurred(ICPConstants.SIGNON, status, obj);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public void setHandler(ICPEventListener listener) {
    	icpEventListener = listener;
    }

    @Override
    public void setHandler(Handler handler){
        this.mHandler=handler;
    }



    public void DataCollection_CB(int status, ICPClient obj)
    {
        // mHandler must already be set; obtainMessage creates a message aimed at that handler.
        // Receivers tell this message from the provisioning one by the "name" string.
        Message msgObj = mHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("Status", status);
        b.putString("name", "icpDataCollection");
        msgObj.setData(b);
        msgObj.obj = obj;
        mHandler.sendMessage(msgObj);
    }


    public void Provisioning_CB(int status, ICPClient obj)
    {
        Message msgObj = mHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("Status", status);
        b.putString("name", "icpProvisioning");
        msgObj.setData(b);
        msgObj.obj = obj;
        mHandler.sendMessage(msgObj);

    }

}
