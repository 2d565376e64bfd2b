/*
 * Builds a TLS socket factory whose trust decisions come from the certificates held in
 * GlobalStore. initializeSession copies every stored certificate into a fresh KeyStore, wraps it
 * in CertificateTrustManager and initializes an SSLContext with it; any failure is printed and
 * rethrown. The trust manager checks server chains itself: validity dates unless ignoreExpiry is
 * set, then linkage and signatures between neighbours, then a signature on the last certificate by
 * an accepted issuer.
 */
package com.philips.icpinterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLConnectivity.java is for the SSL Connectivity between cloud and icp client.
 * 
 *
 */
class SSLConnectivity {

	/**
	 * Read by checkServerTrusted on each check, so a later setCertificateExpiry call also affects
	 * factories already created.
	 */
	boolean ignoreExpiry;

	private SSLSocketFactory initializeSession() throws Exception{
	    SSLSocketFactory	sf = null;
	    Exception ex = null;
	    try{
	    	 GlobalStore globalDataStore = GlobalStore.getInstance();
	    	 
	    	 KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
	    	 // Loading with a null stream creates an empty key store ready for entries.
	    	 ks.load(null, "".toCharArray());
	 	    
	    	 CertificateFactory cf = CertificateFactory.getInstance("X.509");
	    	 
	    	 // add every certificate stored by the application to the key store
	    	 int numberOfCertificates = globalDataStore.getNumberOfCertificates();
	    	 for(int i=0; i<numberOfCertificates; i++){
	    		 byte[] certificateBytes = globalDataStore.getCertificateByteArray(i);
	    		 Certificate certificate = cf.generateCertificate(new BufferedInputStream(new ByteArrayInputStream(certificateBytes)));
	    		 // Aliases are numbered by list position, e.g. Certificate0 and Certificate1, so
	    		 // each entry gets a distinct alias.
	    		 ks.setCertificateEntry("Certificate" + i, certificate);
	    	 }

	    	 TrustManager[] trustManagers = { new CertificateTrustManager(ks) };
	    	 SSLContext sslContext = SSLContext.getInstance("TLS");
	    	 sslContext.init(null, trustManagers, null);
	    	 sf = sslContext.getSocketFactory();
	    }
	    catch (Exception e) {
		ex= e;
		System.out.println("SSL Socket Exception Raised");
	   }
	    // The exception is held by the catch and rethrown here, so callers get the original
	    // failure after the message is printed.
	    if(ex!= null)
	    	  throw ex;

	    return sf;
	}
	
	private SSLConnectivity(){
		
		
		this.ignoreExpiry = false;
	    }

	
	private boolean loadCertificates(ICPClientToAppInterface IcpClientToAppInterface){		
		return IcpClientToAppInterface.loadCertificates(); 
	}
	
	private void checkNetworkSate(ICPClientToAppInterface IcpClientToAppInterface) throws Exception{			
		IcpClientToAppInterface.checkNetworkSate();
	}
	
	private boolean unloadCertificates(){
		 return GlobalStore.getInstance().clearCertificates();
	}
	
	private void setCertificateExpiry(int defaultTimeStamp){
		
		// Only 1 turns expiry checking off; 0 or 2 both leave ignoreExpiry false.
		if(defaultTimeStamp == 1){			
			this.ignoreExpiry = true ;
		}
		else {			
			this.ignoreExpiry = false ;
		}
	}
	
		
	private class CertificateTrustManager implements X509TrustManager {

		private X509TrustManager defaultTrustManager;
		
		public CertificateTrustManager(KeyStore trustedCertificates) throws Exception {
			try{		 

				TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
				defaultTrustManagerFactory.init(trustedCertificates);
				TrustManager[] trustManagers = defaultTrustManagerFactory.getTrustManagers();

				// Keeps the first X509TrustManager the factory returns; if none is returned,
				// defaultTrustManager stays null.
				for(int i=0; i< trustManagers.length; i++){
					if(trustManagers[i] instanceof X509TrustManager){
						this.defaultTrustManager = (X509TrustManager)trustManagers[i];
						break;
					}
				} 
			} catch(Exception e){			
				throw e;
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			boolean trustedCertificate = false;// initialize with false

			if(chain == null || chain.length == 0) {
				throw new CertificateException("Not a Trusted Site");
			}

			//validate the expiry of every server certificate
			if(!ignoreExpiry)
			{
				for(int j=0; j<chain.length; j++){
					try{
						chain[j].checkValidity();
					}catch(Exception ex){
						throw new CertificateException(" Exception at CertificateExpiredException or CertificateNotYetValidException"+ ex);
					}
				}
			}

			//every certificate in the chain must be issued and signed by the next one
			for(int j=0; j<chain.length - 1; j++){
				// For a chain of three, the pairs (0,1) and (1,2) are checked; a
				// single-certificate chain skips this loop.
				X509Certificate issued = chain[j];
				X509Certificate issuer = chain[j + 1];
				// getBasicConstraints returns -1 for a non-CA certificate, so an issuer that is
				// not a CA breaks the chain.
				if(!issued.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())
						|| issuer.getBasicConstraints() < 0) {
					throw new CertificateException("Not a Trusted Site");
				}
				try{
					issued.verify(issuer.getPublicKey());
				}catch(Exception e){
					throw new CertificateException("Not a Trusted Site");
				}
			}

			//the top of the chain must be issued by one of the trusted issuers
			X509Certificate topCertificate = chain[chain.length - 1];

			//get the accepted trusted certificate issuers		 
			X509Certificate[] trustedIssuers = defaultTrustManager.getAcceptedIssuers();

			//loop through every trusted issuer and check server certificate with it
			for(int i=0; i<trustedIssuers.length; i++){
				X509Certificate thisTrustedIssuerCertificate = trustedIssuers[i];	
				PublicKey trustingIssuersPublicKey = null;		
				try{
					// An issuer whose certificate does not verify against its own key is skipped,
					// because trustingIssuersPublicKey then stays null.
					thisTrustedIssuerCertificate.verify(thisTrustedIssuerCertificate.getPublicKey());
					//extract the public key
					trustingIssuersPublicKey = thisTrustedIssuerCertificate.getPublicKey();		 
				} catch (Exception ex){

				}

				// The name must match and the signature must verify; a failed verify moves on to
				// the next issuer instead of throwing.
				if(trustingIssuersPublicKey != null
						&& topCertificate.getIssuerX500Principal().equals(thisTrustedIssuerCertificate.getSubjectX500Principal())){
					try{
						topCertificate.verify(trustingIssuersPublicKey);

						//certificate verification passed.
						trustedCertificate = true;
					}catch(Exception e){
						//certificate verification failed continue with the next trusted issuer
					}

					//break if it passed the verification
					if(trustedCertificate){
						break;
					}	
				}

			}
			// Reached when no accepted issuer both names and signs the top certificate, including
			// when the issuer list is empty.
			if(!trustedCertificate) {
				throw new CertificateException("Not a Trusted Site");
			}
		}
		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1)	throws CertificateException {

			try{
				// A rejected client chain is printed rather than rethrown, so this method returns
				// normally.
				defaultTrustManager.checkClientTrusted(arg0, arg1);
			}catch(CertificateException e){
				e.printStackTrace();
			}			
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {

			return defaultTrustManager.getAcceptedIssuers();
		}

	}
	
	}
