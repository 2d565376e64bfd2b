package com.philips.cl.di.picasso.model;

/**
 * Builds asset URLs from a server path. For a listed set of country/language segments it inserts
 * "/c" after "b2c", and then always puts a fixed host prefix in front.
 */
public class ConfigurationType {

	@SuppressWarnings("unused")
	public static String getAssetsPath(String serverUrl) {
		
		// getAPIType always returns "production", and both branches call formUrl anyway, so the
		// result is the same either way.
		if (getAPIType().equals("staging")) {
			return formUrl(serverUrl);
			
		}
		return  formUrl(serverUrl);
	}

	public static String formUrl(String baseUrl) {

		// Checks are case-sensitive substring matches. replace changes every "b2c", so
		// "/b2c/gb/en/x" becomes "/b2c/c/gb/en/x". After one replacement no later pattern can
		// match, so the rewrite happens at most once.
		if (baseUrl.contains("b2c/gb/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		
		if (baseUrl.contains("b2c/dk/da")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/de/de")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/au/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/nl/nl")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/in/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/nz/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/us/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/fi/fi")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/fr/fr")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/it/it")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		
		if (baseUrl.contains("b2c/no/no")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/se/sv")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/SA/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/aa/en")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/cz/cs")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/hu/hu")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		
		if (baseUrl.contains("b2c/pl/pl")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		
		if (baseUrl.contains("b2c/ro/ro")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/sk/sk")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		if (baseUrl.contains("b2c/bg/bg")) {
			baseUrl = baseUrl.replace("b2c", "b2c/c");
		}
		// The prefix is added whether or not any locale matched.
		baseUrl = "https://www.assets.example/wrx" + baseUrl;
		return baseUrl;
	}

	public static String getAPIType() {

		return "production";
	}

}
