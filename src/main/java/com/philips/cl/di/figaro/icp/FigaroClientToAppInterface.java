/*
 * Supplies the ICP client library with two platform hooks that both use the Context given to the
 * constructor. checkNetworkSate asks Android's ConnectivityManager whether a network is active and
 * throws if none is. loadCertificates reads every asset under icp/certificate whose name contains
 * ".cer" into the shared GlobalStore singleton. It reports success by whether the store holds any
 * certificate afterwards.
 */
package com.philips.cl.di.figaro.icp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.philips.icpinterface.GlobalStore;
import com.philips.icpinterface.ICPClientToAppInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FigaroClientToAppInterface implements ICPClientToAppInterface {
	
	private Context context;
	
	public FigaroClientToAppInterface(Context context) {
		this.context = context;
	}
	
	@Override
	public void checkNetworkSate() throws Exception {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network_info = conn.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, and a network that is still connecting
		// passes the check.
		if (network_info == null || !network_info.isConnectedOrConnecting()) {
			throw new Exception("No Network Exist");
		}
	}

	@Override
	public boolean loadCertificates() {		
		GlobalStore gstore = GlobalStore.getInstance();
		int BUFFER_SIZE = 1024;
    	byte[] readData = new byte[BUFFER_SIZE];
    	
	    try{	    
			String[] fileList = context.getAssets().list("icp/certificate");
			
			// A substring test, so names like "a.cert" or "a.cer.bak" are loaded as well.
			for(String file : fileList)	{
				if(file.contains(".cer")){
					InputStream is = context.getAssets().open("icp/certificate/"+file);
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();								    	
			    	int bytesRead = 0;
			    	// Copies the file in 1024-byte chunks through one reused array until read
			    	// returns -1.
			    	while ( (bytesRead = is.read(readData, 0, readData.length)) != -1) {
			    		buffer.write(readData, 0, bytesRead);
			    	}		    	    
			    	buffer.flush();
			    	is.close();		    	
			    	gstore.setCertificateByteArray(buffer.toByteArray());			    	
			    	buffer.close();
				}
			}			
    	}catch(IOException e){}
	    
		// The answer depends on the store's total count, so certificates stored by an earlier call
		// count too. An IOException is swallowed, so files read before it stay stored.
		if(gstore.getNumberOfCertificates() > 0){
			return true;
		}else{
			return false;
		}

	}	
}
