package com.philips.cl.di.figaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.handlers.LogoutHandler;
import com.philips.cl.di.beardrenderer.model.LandMarkInfo;
import com.philips.cl.di.beardrenderer.model.Landmarks;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.icp.FigaroConfigurationParametersForKeyProvisioning;
import com.philips.cl.di.figaro.icp.dto.SignOnDto;
import com.philips.cl.di.picasso.model.FavoriteListModel;
import com.philips.cl.di.picasso.model.FavoriteModel;
import com.philips.cl.di.picasso.model.StyleAdviceResultModel;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.icpinterface.ServicePortal;
import com.philips.icpinterface.configuration.Params;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers of the style advice and camera flows. Flags and paths are kept in the
 * FigaroPrefsFile preferences, which PicassoUtility shares; where PicassoUtility already does the
 * same job, the method here hands over to it.
 */
public class Utility {

	private static final String PREFS_FILE = "FigaroPrefsFile";

	/** ICP client configuration in assets: one KEY=VALUE pair a line. */
	private static final String ICP_CONFIG_FILE = "icp_config.txt";

	private Utility() {
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	/**
	 * Path of the photo the style advice and rendering use; null when none was taken.
	 */
	public static void setCapturedImagePath(Context context, String imagePath) {
		getPrefs(context).edit().putString("capturedImagePath", imagePath).commit();
	}

	public static String getCapturedImagePath(Context context) {
		return getPrefs(context).getString("capturedImagePath", null);
	}

	public static void clearCapturedImagePath(Activity activity) {
		getPrefs(activity).edit().remove("capturedImagePath").commit();
	}

	public static void setProfileImagePath(Context context, String imagePath) {
		getPrefs(context).edit().putString("profileImagePath", imagePath).commit();
	}

	public static String getProfileImagePath(Context context) {
		return getPrefs(context).getString("profileImagePath", null);
	}

	/**
	 * True only when a profile photo path is stored and its file is still there.
	 */
	public static boolean isProfilePicExist(Context context) {
		String path = getProfileImagePath(context);
		return path != null && new File(path).exists();
	}

	/**
	 * True until the first launch's clean-up has stored false.
	 */
	public static boolean getlaunchStatus(Context context) {
		return getPrefs(context).getBoolean("isFirstLaunch", true);
	}

	public static void setlaunchStatus(Context context, boolean isFirstLaunch) {
		getPrefs(context).edit().putBoolean("isFirstLaunch", isFirstLaunch).commit();
	}

	public static boolean isIntroductionScreenShown(Context context) {
		return getPrefs(context).getBoolean("isIntroductionShown", false);
	}

	public static void setIntroductionShown(boolean isShown, Context context) {
		getPrefs(context).edit().putBoolean("isIntroductionShown", isShown).commit();
	}

	public static boolean isConsentSkipped(Context context) {
		return getPrefs(context).getBoolean("isConsentSkipped", false);
	}

	public static void setConsentSkipped(boolean isSkipped, Context context) {
		getPrefs(context).edit().putBoolean("isConsentSkipped", isSkipped).commit();
	}

	/**
	 * Local facial landmark consent: 1 accepted, -1 rejected, 0 (the default) not yet given.
	 */
	public static int getFldConsent(Context context) {
		return getPrefs(context).getInt("fldConsent", 0);
	}

	public static void setFldConsent(Context context, int consent) {
		getPrefs(context).edit().putInt("fldConsent", consent).commit();
	}

	public static int getFldConsentVersion(Context context) {
		return getPrefs(context).getInt("fldConsentVersion", 0);
	}

	public static void setFldConsentVersion(Context context, int version) {
		getPrefs(context).edit().putInt("fldConsentVersion", version).commit();
	}

	/**
	 * Analytics consent: 1 granted, 0 declined.
	 */
	public static void setAnalyticsConsent(Context context, int consent) {
		getPrefs(context).edit().putInt("analyticsConsent", consent).commit();
	}

	/**
	 * Number of times the style advice result screen was shown.
	 */
	public static int getCounter(Context context) {
		return getPrefs(context).getInt("styleAdviceResultCounter", 0);
	}

	public static void setCounter(Context context, int counter) {
		getPrefs(context).edit().putInt("styleAdviceResultCounter", counter).commit();
	}

	public static void setStyleRenderingStatus(Context context, boolean isRenderingComplete) {
		PicassoUtility.setStyleRenderingStatus(context, isRenderingComplete);
	}

	public static boolean isStyleRenderingDone(Context context) {
		return PicassoUtility.getStyleRenderingStatus(context);
	}

	public static void saveBooleanPreferences(Context context, String key, boolean status) {
		PicassoUtility.saveBooleanPreferences(context, key, status);
	}

	public static String readJsonFromAssets(Context context, String jsonPath) {
		return PicassoUtility.readJsonFromAssets(context, jsonPath);
	}

	public static File getImageDirectory() {
		return PicassoUtility.getImageDirectory();
	}

	public static void increaseTouchArea(ImageView buttonView) {
		PicassoUtility.increaseTouchArea(buttonView);
	}

	/**
	 * Converts dp to pixels for the screen's density.
	 */
	public static int dpToPixels(Context context, float dp) {
		return PicassoUtility.getPIX(dp, context);
	}

	public static boolean isTabletDevice(Context context) {
		return ActivityLauncherUtil.getInstance().isTabletDevice(context);
	}

	/**
	 * The style advice results saved by the result screen, in rank order; empty when there are
	 * none.
	 */
	public static List<StyleAdviceResultModel> getRecommendedStyleSet(Context context) {
		List<StyleAdviceResultModel> results = new ArrayList<StyleAdviceResultModel>();
		List<Object> stored = StorageController.deserializeData(context, "style_advice_results");
		if (stored != null) {
			for (Object item : stored) {
				if (item instanceof StyleAdviceResultModel) {
					results.add((StyleAdviceResultModel) item);
				}
			}
		}
		return results;
	}

	public static boolean isStyleAdviceTaken(Context context) {
		return getRecommendedStyleSet(context).size() > 0;
	}

	/**
	 * Compares two names by their letters and digits alone, ignoring case, so "Van Dyke" equals
	 * "van-dyke".
	 */
	public static boolean isEqualBasedOnCharacters(String first, String second) {
		if (first == null || second == null) {
			return first == second;
		}
		return lettersAndDigits(first).equals(lettersAndDigits(second));
	}

	private static String lettersAndDigits(String text) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				builder.append(c);
			}
		}
		return builder.toString().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Decodes the image no larger than needed: the largest power-of-two reduction that keeps both
	 * sides at least the requested size. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String imagePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = readBounds(imagePath);
		if (options == null) {
			return null;
		}
		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0) {
			while ((options.outWidth / (sampleSize * 2)) >= reqWidth && (options.outHeight / (sampleSize * 2)) >= reqHeight) {
				sampleSize *= 2;
			}
		}
		return decode(imagePath, sampleSize);
	}

	/**
	 * Like decodeSampledBitmapFromResource, but reduces by the rounded ratio of the smaller side,
	 * which need not be a power of two (for thumbnails and the profile photo).
	 */
	public static Bitmap decodeSampledBitmapFromResource_temp(String imagePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = readBounds(imagePath);
		if (options == null) {
			return null;
		}
		int sampleSize = 1;
		if (reqWidth > 0 && reqHeight > 0 && (options.outHeight > reqHeight || options.outWidth > reqWidth)) {
			int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
			int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
			sampleSize = Math.max(1, Math.min(heightRatio, widthRatio));
		}
		return decode(imagePath, sampleSize);
	}

	private static BitmapFactory.Options readBounds(String imagePath) {
		if (imagePath == null || !new File(imagePath).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return options;
	}

	private static Bitmap decode(String imagePath, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * Deletes the named folder, with everything in it, from the external storage root.
	 */
	public static void deleteBeardStylesDirectory(String directoryName) {
		deleteRecursively(new File(Environment.getExternalStorageDirectory(), directoryName));
	}

	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	/**
	 * Writes the adjusted points, given as fractions of the image, into the landmarks of the face
	 * at faceIndex, in order, and returns the same landmark info.
	 */
	public static LandMarkInfo setFLDPoints(Context context, LandMarkInfo landMarkInfo, List<PointF> points, int faceIndex) {
		Landmarks[] landmarks = landMarkInfo.getFaceSet()[faceIndex].getLandmarkset().getLandmarks();
		for (int i = 0; i < landmarks.length && i < points.size(); i++) {
			landmarks[i].setX(points.get(i).x);
			landmarks[i].setY(points.get(i).y);
		}
		return landMarkInfo;
	}

	public static void showToastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void disableView(View view) {
		view.setEnabled(false);
	}

	public static void enableViewAfterDelay(final View view, long delayMillis) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, delayMillis);
	}

	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
		}
	}

	/**
	 * Fills the ICP client parameters from the KEY=VALUE configuration file in assets.
	 */
	public static Params getConfigParameters(Context context, Params params) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ICP_CONFIG_FILE), "UTF-8"));
		try {
			if (params instanceof FigaroConfigurationParametersForKeyProvisioning) {
				((FigaroConfigurationParametersForKeyProvisioning) params).setNVMConfigParams(reader);
			}
		} finally {
			reader.close();
		}
		return params;
	}

	public static SignOnDto getSignOnData(boolean isFirstTime, boolean isServicePortalRequired, ServicePortal servicePortal) {
		SignOnDto signOnDto = new SignOnDto();
		signOnDto.setFirstTime(isFirstTime);
		signOnDto.setServicePortalRequired(isServicePortalRequired);
		signOnDto.setServicePortal(servicePortal);
		return signOnDto;
	}

	/**
	 * Drops the preferences holding content of the previous language: the shave advice page and
	 * the home screen's recommended shave text.
	 */
	public static void clearSharedPreference(Context context) {
		context.getSharedPreferences("SHAVE_ADVICE", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("homeScreenRecommendedStyleShaveValue", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Removes the article, beard style and barber tip favourites; shave advice and shave guide
	 * favourites have their own methods.
	 */
	public static void clearUserFaviourities(Context context) {
		removeFavourites(context, null);
	}

	public static void clearShaveAdviceFavorites(Context context) {
		removeFavourites(context, "shaveadvice");
	}

	public static void clearShaveGuideFavorites(Context context) {
		removeFavourites(context, "shaveguide");
	}

	/**
	 * Removes favourites of the given type, or with a null type every one that is neither shave
	 * advice nor shave guide.
	 */
	private static void removeFavourites(Context context, String type) {
		List<Object> list = StorageController.deserializeData(context, "favorite_items");
		if (list == null || list.isEmpty()) {
			return;
		}
		FavoriteListModel favoriteListModel = (FavoriteListModel) list.get(0);
		Iterator<Map.Entry<String, FavoriteModel>> iterator = favoriteListModel.getFavoriteModelList().entrySet().iterator();
		while (iterator.hasNext()) {
			FavoriteModel favorite = iterator.next().getValue();
			String favoriteType = favorite != null ? favorite.getType() : null;
			boolean remove;
			if (type == null) {
				remove = !"shaveadvice".equalsIgnoreCase(favoriteType) && !"shaveguide".equalsIgnoreCase(favoriteType);
			} else {
				remove = type.equalsIgnoreCase(favoriteType);
			}
			if (remove) {
				iterator.remove();
			}
		}
		try {
			StorageController.serializeData(context, list, "favorite_items");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forgets the shaving advice answers: the result number and the stored result.
	 */
	public static void clearShaveAdviceResult(Context context) {
		PicassoUtility.setShaveAdviceAlgorithmResultNumber(context, 0);
		getPrefs(context).edit().remove("shaving advice result").commit();
	}

	/**
	 * Logs the signed-in user out; a failed logout is left as it is.
	 */
	public static void logoutUserLogginSession(Context context) {
		if (ProfileHelper.isLoggedIn(context)) {
			new User(context).logout(new LogoutHandler() {
				@Override
				public void onLogoutSuccess() {
				}

				@Override
				public void onLogoutFailure(int responseCode, String message) {
				}
			});
		}
	}
}
