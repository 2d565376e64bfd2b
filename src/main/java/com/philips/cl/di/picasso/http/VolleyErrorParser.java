/*
 * Turns a VolleyError into a one-line message made of a fixed prefix, a text chosen by the error's
 * type, and the HTTP status code when there is a response.
 */
package com.philips.cl.di.picasso.http;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorParser {
public String getErrorString(VolleyError volleyError){
	
	String errorStatusCode ="";
	
		// Without a network response, for example on a timeout, the code part is empty, giving
		// "FLD_coordinates:Timeout or No connection - ".
		if(null!= volleyError.networkResponse){
			errorStatusCode = String.valueOf(volleyError.networkResponse.statusCode);
		}else{
			errorStatusCode ="";
		}
        // Order matters: in Volley, NoConnectionError is a NetworkError and ClientError is a
        // ServerError, so the subtypes are tested first. A 404 ClientError yields
        // "FLD_coordinates:Client error - 404".
        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
        		return "FLD_coordinates:Timeout or No connection - "+errorStatusCode;
        } else if (volleyError instanceof AuthFailureError) {
        		return "FLD_coordinates:Authentication failure - "+errorStatusCode;
        } else if (volleyError instanceof ClientError) {
        		return "FLD_coordinates:Client error - "+errorStatusCode;
        } else if (volleyError instanceof ServerError) {
        		return "FLD_coordinates:Server error - "+errorStatusCode;
        } else if (volleyError instanceof NetworkError) {
        		return "FLD_coordinates:Network error - "+errorStatusCode;
        } else if (volleyError instanceof ParseError) {
        		return "FLD_coordinates:Server response could not be parsed - "+errorStatusCode;
        }else{
        		return "FLD_coordinates:Unknown error - "+errorStatusCode;
        }
	
}
}
