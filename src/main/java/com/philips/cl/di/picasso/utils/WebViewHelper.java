/*
 * Handles links from a web page shown in an activity: it reports them to analytics, opens mail
 * links in an email app, and opens other links in an external viewer. All three methods do nothing
 * when the activity is null.
 */
package com.philips.cl.di.picasso.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.analytics.ADBMobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewHelper {
	
	private Activity activity;
	
	public WebViewHelper(Activity activity) {
		this.activity = activity;
	}
	
	public void setAnalyticsData(String url) {
		// Mail links, a missing activity or application, and URLs without a host are not tracked.
		if(url.startsWith("mailto:") || activity == null || activity.getApplication() == null) {
			return;
		}
		
		Uri uri = Uri.parse(url);

		final String host = uri.getHost();
		if(host == null) {
			return;
		}
		String scheme = uri.getScheme();
		String lastPathSegment = uri.getLastPathSegment();
		List<String> pathSegments = uri.getPathSegments();

		// The application must be a PicassoApplication, or the cast throws.
		ADBMobile adbMobile = ((PicassoApplication) activity.getApplication()).getAdbMobile();

		// A host with the first substring becomes a page view named after the last path segment
		// without ".html", such as "webpage:index". A host with the second substring is not
		// tracked, and any other host is reported as an exit link.
		if(host.contains("philips")) {
			adbMobile.trackPage("webpage:"+ (lastPathSegment != null ? lastPathSegment.replace(".html", ""): ""));
		} else if(!host.contains("youtube")) {
			String exitLinkName = scheme+":_"+host+"_"+(pathSegments != null && pathSegments.size() > 0 ?pathSegments.get(0): "");
			Map<String, String> data = new HashMap<String, String>();
			data.put("exitLinkName", exitLinkName);
			data.put("exitLinkLocationInApp", "newsFeedArticleNonPhilipsLink");
			adbMobile.trackAction("sendData", data);
		}
	}
	
	public void launchIntentMailTo(String url) {
		if(activity != null) {
			MailTo mailto = MailTo.parse(url);
	        Intent i = new Intent(Intent.ACTION_SENDTO);
	        // The bare "mailto:" data limits ACTION_SENDTO to email apps, while the parsed fields
	        // travel as extras. CC is null when the link has none.
	        i.setData(Uri.parse("mailto:"));
	        i.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto.getTo() }); 
	        i.putExtra(Intent.EXTRA_SUBJECT, mailto.getSubject());
	        i.putExtra(Intent.EXTRA_CC, mailto.getCc() != null ? new String[] { mailto.getCc() } : null);
	        i.putExtra(Intent.EXTRA_TEXT, mailto.getBody());
	        activity.startActivity(i);
		}
	}
	
	public void launchWebUrl(String url) {
		if(activity != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        activity.startActivity(intent);
		}
	}
}
