/*
 * Builds a key-provisioning configuration with fixed client priority, stack size, timeout, filter
 * and retry values. setNVMConfigParams then overwrites fields from KEY=VALUE lines read from the
 * reader. Component entries fill in order: COMPONENT_COUNT sizes the array, each COMPONENT_ID
 * creates the current entry, and COMPONENT_VERSION sets that entry's version and moves to the next
 * one. Any exception, such as a non-numeric value, ends parsing quietly and keeps the fields set
 * so far.
 */
package com.philips.cl.di.figaro.icp;

import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.icpinterface.configuration.KeyProvisioningConfiguration;
import com.philips.icpinterface.data.NVMComponentInfo;

import java.io.BufferedReader;
import java.util.StringTokenizer;

public class FigaroConfigurationParametersForKeyProvisioning extends KeyProvisioningConfiguration {
	public FigaroConfigurationParametersForKeyProvisioning() {
		
		ICPClientPriority = 20; 
		// 0x20000 is 131072.
		ICPClientStackSize = 0x20000;

		HTTPTimeout = 30;
		FilterString = "TEST";  
		MaxNrOfRetry = 0;  
		   
	}

	public void setNVMConfigParams(BufferedReader reader) {
		if(null == reader)
			return;
	
		String strLine = null;
		String token = null;
		int componentCount = 0;
		int componentIndex = 0;
		try{
			while( (strLine = reader.readLine())  != null) {
				StringTokenizer st = new StringTokenizer(strLine,"=");
				while(st.hasMoreTokens()) {
					token = st.nextToken();
					// A known key with no value makes nextToken throw NoSuchElementException, and
					// the catch below then stops the whole parse.
					if("BOOTSTRAP_ID".equals(token))
						ICPClientBootStrapID = st.nextToken();
					else if("BOOTSTRAP_KEY".equals(token))
						ICPClientBootStrapKey = st.nextToken();
					else if("BOOTSTRAP_PRODUCT_ID".equals(token))
						ICPClientBootStrapProductId = st.nextToken();
					else if("PRODUCT_VERSION".equals(token)) 
						ICPClientproductVersion = Integer.parseInt(st.nextToken());	
					else if("PRODUCT_COUNTRY".equals(token)) 
						ICPClientproductCountry = st.nextToken();
					else if("PRODUCT_LANGUAGE".equals(token)) 
						ICPClientproductLanguage = st.nextToken();
					else if("PROXY_ENABLED".equals(token)) { 
						String PROXY_ENABLED = st.nextToken();
						// Any value other than "true", ignoring case, turns the proxy off.
						if(PROXY_ENABLED.equalsIgnoreCase("true")) {
							ICPClientproductProxyEnabledStatus = true;
						} else {
							ICPClientproductProxyEnabledStatus = false;
						}
					} else if("PROXY_ADDRESS".equals(token))
						ICPClientproductProxyAddress = st.nextToken();
					else if("PROXY_PORT".equals(token)) 
						ICPClientproductProxyPort = Integer.parseInt(st.nextToken());
					else if("DPURL1".equals(token))
						ICPClientdevicePortalURL1 = st.nextToken();
					else if("DPURL2".equals(token))
						ICPClientdevicePortalURL2 = st.nextToken();
					else if("COMPONENT_COUNT".equals(token)) {
						ICPClientComponentCount = Integer.parseInt(st.nextToken());
						componentCount = ICPClientComponentCount;
						// A count of zero or less leaves ICPClientNVMComponents as it was, and
						// later component lines are then skipped by the index checks.
						if(componentCount > 0)
							ICPClientNVMComponents = new NVMComponentInfo[componentCount];
					} else if("COMPONENT_ID".equals(token)) {
						// The index only advances on COMPONENT_VERSION, so two IDs in a row
						// overwrite the same slot, and IDs beyond the count are ignored.
						if(componentIndex < componentCount) {
							ICPClientNVMComponents[componentIndex] = new NVMComponentInfo();
							ICPClientNVMComponents[componentIndex].componentID = st.nextToken();
						}
					}
					else if("COMPONENT_VERSION".equals(token)) {
						if(componentIndex < componentCount) {
							// The file's version value is not read here; it is left as the next
							// token, which is unknown and ends the line. The version comes from
							// PicassoApplication.versioncode. If no ID came first, the entry is
							// null and the exception ends parsing.
							ICPClientNVMComponents[componentIndex].componentVersion = PicassoApplication.versioncode;
							componentIndex++;
						}
					}
					else
						// unknown key: skip the rest of the line
						break;
				}
			}
		}catch(Exception e){
			
		}
	}
}
