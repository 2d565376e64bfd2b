package com.philips.cl.di.picasso.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.activity.PDFViewerActivity;
import com.philips.cl.di.picasso.activity.ProductManualActivity;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.FavoriteListModel;
import com.philips.cl.di.picasso.model.FavoriteModel;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.model.Tag;
import com.philips.cl.di.picasso.productcatalougue.model.RegisterProductInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * this class is used for different utilities functions
 */
public class PicassoUtility {

	/**
	 * this method is used for saving the beard style rendering saving status in
	 * Shared Preference.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @param isRenderingComplete
	 *            :
	 *            boolean value whether rendering is complete or not.
	 * @return void
	 */
	public static void setStyleRenderingStatus(Context context, boolean isRenderingComplete) {

		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putBoolean("isRenderingComplete", isRenderingComplete);

		edit.commit();

	}

	/**
	 * this method is used for returning beard style rendering saving status.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return boolean value whether rendering is complete or not.
	 */
	public static boolean getStyleRenderingStatus(Context context) {

		boolean isRenderingComplete = false;
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		isRenderingComplete = shave.getBoolean("isRenderingComplete", false);

		return isRenderingComplete;
	}

	/**
	 * used for sharing the articles
	 * 
	 * @param context
	 *            : Application Context
	 * @param shareObject
	 *            : container to contain the item detail for sharing
	 * @param isArticle
	 *            : to check whether is article or the beard style
	 */
	public void buildSharingIntent(final Context context, PicassoShareObject shareObject, final boolean isArticle) {

		final Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		boolean imageLoading = false;

		// With a null share object, an empty ACTION_SEND with no type still goes to the chooser.
		if (shareObject != null) {

			if (shareObject.name != null && (!shareObject.name.isEmpty()))
				share.putExtra(Intent.EXTRA_SUBJECT, shareObject.name);

			if (shareObject.description != null && (!shareObject.description.isEmpty()))
				share.putExtra(Intent.EXTRA_TEXT, shareObject.description);

			if (shareObject.imageUrl != null && (!shareObject.imageUrl.isEmpty())) {

				 // Any value containing "http" is fetched through Volley; everything else is taken
				 // as a local file path.
				 if (shareObject.imageUrl.contains("http")) {

					// The chooser is started once the image has loaded (or failed), so that it carries it.
					ImageLoader.ImageContainer image = VolleyController.getImageLoader().get(shareObject.imageUrl, new ImageLoader.ImageListener() {

						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

							Bitmap bitmap = response.getBitmap();
							// An immediate answer without a bitmap only tells that the image is on its way.
							if (bitmap == null) {
								return;
							}

							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
							// Every shared remote image adds a new row to the shared MediaStore
							// images collection, and nothing here removes it.
							Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

							try {
								OutputStream outStream = context.getContentResolver().openOutputStream(uri);
								// The image is saved as JPEG at quality 100, and the stream is
								// attached only when compression reports success.
								boolean isCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
								outStream.close();
								if (isCompressed) {
									share.putExtra(Intent.EXTRA_STREAM, uri);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (!isImmediate) {
								startChooser(context, share);
							}
						}

						public void onErrorResponse(VolleyError arg0) {
							startChooser(context, share);
						}
					});
					imageLoading = image.getBitmap() == null;

				} else {
					
					File file = new File(shareObject.imageUrl);
					// A missing local file is skipped without notice; the text extras are still
					// shared.
					if (file.exists()) {
						Uri uri = Uri.fromFile(file);
						//FileProvider API is used to create URIs in the form of content://
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							uri = FileProvider.getUriForFile(context,
									context.getApplicationContext().getPackageName() + ".provider",
									file);
							// Lets the chosen receiving app read the content URI for this one
							// intent.
							share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						}
						share.putExtra(Intent.EXTRA_STREAM, uri);
					}

				}
			}

			// This is written after the description, so when both are set the web URL replaces the
			// description in EXTRA_TEXT.
			if (shareObject.webUrl != null && (!shareObject.webUrl.isEmpty()))
				share.putExtra(Intent.EXTRA_TEXT, shareObject.webUrl);

			if (isArticle) {
				// Articles are shared with an image type and everything else as plain text. The
				// type is set whether or not an image was attached.
				share.setType("image/*");
			} else {
				share.setType("text/plain");
			}

			share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}

		if (!imageLoading) {
			startChooser(context, share);
		}
	}

	private static void startChooser(Context context, Intent share) {
		Intent chooserIntent = Intent.createChooser(share, "Share Via");
		// NEW_TASK is needed because the context may be the application context, which cannot
		// start an activity into an existing task.
		chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooserIntent);

	}

	/**
	 * this method is used for saving the status in Shared Preference.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @param key
	 *            :
	 *            preference key
	 * @param status
	 *            :
	 *            boolean value to save.
	 * @return void
	 */
	public static void saveBooleanPreferences(Context context, String key, boolean status) {

		try {

			if (context != null) {

				SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

				SharedPreferences.Editor edit = shave.edit();
				edit.putBoolean(key, status);

				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * this method is used for returning expected status.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return boolean value
	 */
	public static boolean getBooleanPreferences(Context context, String key) {

		boolean isStatus = false;
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		isStatus = shave.getBoolean(key, false);

		return isStatus;
	}

	/**
	 * this method is used for getting the wait dialog
	 * 
	 * @param mContext
	 *            : application context
	 * @return progress dialog
	 */
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	public static ProgressDialog getProgressDialog(Context mContext) {

		ProgressDialog mProgressDialog = new ProgressDialog(mContext, R.style.TransparentDialog);
		// Back press cannot dismiss the dialog, so the caller must dismiss it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setProgress(0);

		return mProgressDialog;
	}

	/**
	 * this method is used to play video in video view
	 * 
	 * @param videoUrl
	 */
	public static void startMediaPlayer(Context context, String videoUrl) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Surrounding whitespace is trimmed. The catch also covers a null URL and a device
			// with no video player.
			intent.setDataAndType(Uri.parse(videoUrl.trim()), "video/*");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method is used for increasing the touch area to touch the widget.
	 * 
	 * @param buttonView
	 * @param padding
	 */
	public static void increaseTouchArea(final View buttonView, final int padding) {

		// getParent returns a ViewParent; the cast assumes the direct parent is a View.
		final View parent = (View) buttonView.getParent(); // button: the view
															// you want to
															// enlarge hit area
		parent.post(new Runnable() {
			// Posting to the parent runs this after the pending layout, because getHitRect gives
			// an empty rect before the child is laid out.
			public void run() {

				final Rect rect = new Rect();
				buttonView.getHitRect(rect);
				rect.top -= padding; // increase top hit area
				rect.left -= padding; // increase left hit area
				rect.bottom += padding; // increase bottom hit area
				rect.right += padding; // increase right hit area
				// A view holds only one TouchDelegate, so enlarging a second child of the same
				// parent replaces this one. Example: hit rect (10,10,110,60) with padding 20
				// becomes (-10,-10,130,80), in pixels.
				parent.setTouchDelegate(new TouchDelegate(rect, buttonView));
			}
		});
	}

	/**
	 * this method is used for starting the interactive manual Activity.
	 * 
	 * @param context
	 * @param productInformationBundle
	 */
	public static void launchInteractiveManual(Context context, Bundle productInformationBundle) {
		try {
			Intent intent = new Intent(context, ProductManualActivity.class);
			intent.putExtras(productInformationBundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * update your favorites for style.
	 * 
	 * @param id
	 * @param title
	 * @param type
	 * @param context
	 */
	public static void updateStyleFavourites(String id, String title, String type, Context context) {
		// Favorites are keyed type_id, e.g. type "article" and id "42" give "article_42".
		// isFavourited and the other update methods must build the same key.
		String key = type + "_" + id;

		FavoriteModel favoriteModel = new FavoriteModel();
		// The stored list is expected to hold one FavoriteListModel at index 0, and that model
		// contains every favorite.
		List<Object> list = StorageController.deserializeData(context, "favorite_items");
		if (list != null && list.size() > 0) {
			FavoriteListModel favoriteModelList = (FavoriteListModel) list.get(0);

			// This is a toggle: an existing key is removed and a missing one is added.
			if (favoriteModelList.isAlreadyAdded(key)) {
				favoriteModelList.removeFavoriteFromList(key);

				list.clear();
				list.add(favoriteModelList);
			} else {
				favoriteModel.setId(id);
				favoriteModel.setType(type);
				favoriteModel.setTitle(title);
				favoriteModelList.addFavoriteModelToList(key, favoriteModel);

				list.clear();
				list.add(favoriteModelList);
			}
		} else {
			FavoriteListModel favoriteModelList = new FavoriteListModel();
			list = new ArrayList<Object>();
			favoriteModel.setId(id);
			favoriteModel.setType(type);
			favoriteModel.setTitle(title);
			favoriteModelList.addFavoriteModelToList(key, favoriteModel);
			list.add(favoriteModelList);
		}

		try {
			// The whole list is written back even when nothing changed. Failures are only printed.
			StorageController.serializeData(context, list, "favorite_items");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * update your favorites for shave article.
	 * 
	 * @param id
	 * @param title
	 * @param type
	 * @param context
	 */
	public static void updateShaveArticleFavourites(String id, String title, String type, String tid, String tags, boolean isFavoriteAdd, Object item,
			Context context) {
		String key = type + "_" + id;

		FavoriteModel favoriteModel = new FavoriteModel();
		List<Object> list = StorageController.deserializeData(context, "favorite_items");
		if (list != null && list.size() > 0) {
			FavoriteListModel favoriteModelList = (FavoriteListModel) list.get(0);

			if (favoriteModelList.isAlreadyAdded(key)) {
				// Here the caller decides the direction. A remove request for a missing key, or an
				// add request for an existing key, changes nothing.
				if (!isFavoriteAdd) {
					// Favourite removed
					Map<String, String> contextData = new HashMap<String, String>();
					// The analytics item text is "Favourite:" + tid + "_" + title, e.g. tid
					// "grooming" and title "Beard care" give "Favourite:grooming_Beard care".
					contextData.put("item", "Favourite:" + tid + "_" + title);
					contextData.put("specialEvents", "favoriteDelete");
					((PicassoApplication) context.getApplicationContext()).getAdbMobile().trackAction("sendData", contextData);
					favoriteModelList.removeFavoriteFromList(key);

					list.clear();
					list.add(favoriteModelList);
				}
			} else {
				if (isFavoriteAdd) {
					// Favourite added
					Map<String, String> contextData = new HashMap<String, String>();
					contextData.put("item", "Favourite:" + tid + "_" + title);
					contextData.put("specialEvents", "favoriteAdd");
					((PicassoApplication) context.getApplicationContext()).getAdbMobile().trackAction("sendData", contextData);
					favoriteModel.setId(id);
					favoriteModel.setType(type);
					favoriteModel.setAnalyticsType(tid);
					favoriteModel.setTitle(title);
					favoriteModel.setTag(tags);
					favoriteModel.setItem(item);
					favoriteModelList.addFavoriteModelToList(key, favoriteModel);

					list.clear();
					list.add(favoriteModelList);
				}
			}
		} else {
			// With no stored list, only an add creates one; a remove leaves the list as it was
			// read.
			if (isFavoriteAdd) {
				// Favourite added
				Map<String, String> contextData = new HashMap<String, String>();
				contextData.put("item", "Favourite:" + tid + "_" + title);
				contextData.put("specialEvents", "favoriteAdd");
				((PicassoApplication) context.getApplicationContext()).getAdbMobile().trackAction("sendData", contextData);
				FavoriteListModel favoriteModelList = new FavoriteListModel();
				list = new ArrayList<Object>();
				favoriteModel.setId(id);
				favoriteModel.setType(type);
				favoriteModel.setAnalyticsType(tid);
				favoriteModel.setTitle(title);
				favoriteModel.setTag(tags);
				favoriteModel.setItem(item);
				favoriteModelList.addFavoriteModelToList(key, favoriteModel);
				list.add(favoriteModelList);
			}
		}

		try {
			StorageController.serializeData(context, list, "favorite_items");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * update your favorites.
	 * 
	 * @param id
	 * @param title
	 * @param tags
	 * @param type
	 * @param item
	 * @param context
	 */
	public static void updateArticleFavourites(String id, String title, String tags, String type, Object item, Context context) {
		String key = type + "_" + id;

		FavoriteModel favoriteModel = new FavoriteModel();
		List<Object> list = StorageController.deserializeData(context, "favorite_items");
		if (list != null && list.size() > 0) {
			FavoriteListModel favoriteModelList = (FavoriteListModel) list.get(0);

			// The same toggle as updateStyleFavourites, but it also stores the tags and the item
			// object.
			if (favoriteModelList.isAlreadyAdded(key)) {
				favoriteModelList.removeFavoriteFromList(key);

				list.clear();
				list.add(favoriteModelList);
			} else {
				favoriteModel.setId(id);
				favoriteModel.setType(type);
				favoriteModel.setTitle(title);
				favoriteModel.setTag(tags);
				favoriteModel.setItem(item);
				favoriteModelList.addFavoriteModelToList(key, favoriteModel);

				list.clear();
				list.add(favoriteModelList);
			}
		} else {
			FavoriteListModel favoriteModelList = new FavoriteListModel();
			list = new ArrayList<Object>();
			favoriteModel.setId(id);
			favoriteModel.setType(type);
			favoriteModel.setTitle(title);
			favoriteModel.setTag(tags);
			favoriteModel.setItem(item);
			favoriteModelList.addFavoriteModelToList(key, favoriteModel);
			list.add(favoriteModelList);
		}

		try {
			StorageController.serializeData(context, list, "favorite_items");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * check whether menu is favorite or not.
	 * 
	 * @param context
	 * @param id
	 * @param type
	 */
	public static boolean isFavourited(Context context, String id, String type) {
		String key = type + "_" + id;
		FavoriteModel favoriteModel = new FavoriteModel();
		// Only the FavoriteListModel at index 0 is consulted. A null or empty list means not
		// favourited.
		List<Object> list = StorageController.deserializeData(context, "favorite_items");
		if (list != null && list.size() > 0) {

			FavoriteListModel favoriteModelList = (FavoriteListModel) list.get(0);
			if (favoriteModelList.isAlreadyAdded(key))
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * this method is used for saving the shave advice algorithm result number in Shared Preference.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @param result
	 *            :
	 *            algorithm result number.
	 * @return void
	 */
	public static void setShaveAdviceAlgorithmResultNumber(Context context, int result) {

		SharedPreferences shaveAdvicePage = context.getSharedPreferences("shaveAdvice", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shaveAdvicePage.edit();
		edit.putInt("key_shave_advice", result);

		edit.commit();

	}

	/**
	 * this method is used for returning shaveadvice key result which will be used to fetch algorithm result.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return int value algorithm result number.
	 */
	public static int getShaveAdviceAlgorithmResultNumber(Context context) {

		int result = 1;
		SharedPreferences SAPage = context.getSharedPreferences("shaveAdvice", Context.MODE_PRIVATE);

		// Returns 0 when nothing has been stored; the initial 1 is never returned.
		result = SAPage.getInt("key_shave_advice", 0);

		return result;
	}

	public static void setShaveHowToVideoTrigger(Context context, boolean isTriggered) {

		SharedPreferences shaveHowToVideoTriggerPage = context.getSharedPreferences("key_shave_video", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shaveHowToVideoTriggerPage.edit();
		edit.putBoolean("key_shave_video", isTriggered);

		edit.commit();

	}

	public static boolean getShaveHowToVideoTrigger(Context context) {

		boolean isTriggered = false;
		SharedPreferences shaveHowToVideoTriggerPage = context.getSharedPreferences("key_shave_video", Context.MODE_PRIVATE);

		isTriggered = shaveHowToVideoTriggerPage.getBoolean("key_shave_video", false);

		return isTriggered;
	}

	/**
	 * this method is used for saving the profile shaveadvice counter click status in Shared Preference.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return void
	 */
	public static void setProfileShaveAdviceCounter(Context context, int result) {

		SharedPreferences shaveAdvicePage = context.getSharedPreferences("profileShaveAdviceCounter", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shaveAdvicePage.edit();
		edit.putInt("keyProfileShaveAdviceCounter", result);

		edit.commit();

	}

	/**
	 * this method is used for returning profile shaveadvice counter number which will be used to give you message based on this counter number.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return int value parameter number.
	 */
	public static int getProfileShaveAdviceCounter(Context context) {

		int result = 0;
		SharedPreferences SAPage = context.getSharedPreferences("profileShaveAdviceCounter", Context.MODE_PRIVATE);

		result = SAPage.getInt("keyProfileShaveAdviceCounter", 0);

		return result;
	}

	/**
	 * this method is used for tracking profile shave Instruction Clicked in Shared Preference.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return void
	 */
	public static void setProfileShaveInstructionClicked(Context context, int result) {

		SharedPreferences shaveAdvicePage = context.getSharedPreferences("profileShaveInstructionClicked", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shaveAdvicePage.edit();
		edit.putInt("keyProfileShaveInstructionClicked", result);

		edit.commit();

	}

	/**
	 * this method is used for returning profile Shave Instruction Clicked status.
	 * 
	 * @param context
	 *            :
	 *            instance of Context
	 * @return int value of the stored status.
	 */
	public static int getProfileShaveInstructionClicked(Context context) {

		int result = 0;
		SharedPreferences SAPage = context.getSharedPreferences("profileShaveInstructionClicked", Context.MODE_PRIVATE);

		result = SAPage.getInt("keyProfileShaveInstructionClicked", 0);

		return result;
	}

	/**
	 * this method is used for reading the json data stored in the assets.
	 * 
	 * @param context
	 *            :
	 *            instance of Context.
	 * @param jsonPath
	 *            :
	 *            path of the json file in the assets.
	 * @return json data stored in String.
	 */
	public static String readJsonFromAssets(Context context, String jsonPath) {
		InputStreamReader isr = null;
		BufferedReader reader = null;
		String jsonText = null;

		try {
			// The asset is decoded as UTF-8, so a two-byte character such as 'é' reads as one
			// character.
			isr = new InputStreamReader(context.getAssets().open(jsonPath), "UTF-8");
			reader = new BufferedReader(isr);
			StringBuffer data = new StringBuffer();
			String line = null;
			if (reader != null) {
				while ((line = reader.readLine()) != null) {
					// readLine drops line breaks and the lines are joined directly, so "a\nb"
					// becomes "ab". JSON survives this unless a string value spans lines.
					data.append(line);
				}
			}
			jsonText = data.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.print("Exception Raised While reading" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		// Returns null when the asset cannot be opened or read.
		return jsonText;
	}

	/**
	 * this method is used for getting the saved image directory.
	 * 
	 * @return File: image directory.
	 */
	public static File getImageDirectory() {

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Acme Grooming");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				// Returns null when the folder cannot be created, so callers must check before
				// writing.
				return null;
			}
		}

		return mediaStorageDir;
	}

	/**
	 * this method is used for saving the data taken through gallery in the Shared Preference.
	 * 
	 * @param context
	 *            : application context
	 * @param key
	 *            : String
	 * @param value
	 *            : String
	 */
	public static void saveGalleryPreferences(Context context, String key, String value) {

		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		// FigaroPrefsFile also holds "guid", "euid", "currentGuid" and "isRenderingComplete". Keys
		// passed here, to saveShaveAdviceResultPreferences or to saveBooleanPreferences must not
		// equal those names.
		edit.putString(key, value);

		edit.commit();

	}

	/**
	 * this method is used for getting the data stored through gallery from the Shared Preference.
	 * 
	 * @param context
	 *            : application context
	 * @param key
	 *            : String
	 * @return String
	 */
	public static String getGalleryPreferences(Context context, String key) {

		String prefValue = null;
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null)
			prefValue = sharePrefs.getString(key, null);

		return prefValue;
	}

	/**
	 * this method is used to increase the touch area of check box of beard hair style.
	 * 
	 * @param buttonView
	 *            : instance of Imageview
	 * @return void
	 */
	public static void increaseTouchArea(final ImageView buttonView) {

		final View parent = (View) buttonView.getParent(); // button: the view
															// you want to
															// enlarge hit area
		parent.post(new Runnable() {
			public void run() {
				// These are raw pixels, not dp: 40 above and below and 60 to each side, so the
				// physical margin shrinks on denser screens.
				final int padding_in_px = 40;
				final int padding_extra_in_px = 60; //for increasing the touch right and left
				final Rect rect = new Rect();
				buttonView.getHitRect(rect);
				rect.top -= padding_in_px; // increase top hit area
				rect.left -= padding_extra_in_px; // increase left hit area
				rect.bottom += padding_in_px; // increase bottom hit area
				rect.right += padding_extra_in_px; // increase right hit area
				parent.setTouchDelegate(new TouchDelegate(rect, buttonView));
			}
		});
	}

	/**
	 * this method is used for adding the face shave articles to the recommended stack.
	 * 
	 * @param context
	 *            : instance of the application
	 * @return void
	 */
	public static void updateRecommendedShavingArticles(Context context) {
		// The context must be the PicassoApplication itself; an Activity context fails the cast.
		PicassoApplication app = (PicassoApplication) context;
		ArrayList<Article> articlesList = new ArrayList<Article>();
		if (app != null && app.getJoArticles() != null) {
			List<Article> articles = app.getJoArticles().getResult().getArticles();
			if (articles != null) {
				for (Article article : articles) {
					for (Tag tag : article.getTags()) {
						// Both spellings are accepted, ignoring case. The break adds each article
						// once even if several of its tags match.
						if ("Face Shave".equalsIgnoreCase(tag.getName()) || "Faceshave".equalsIgnoreCase(tag.getName())) {
							articlesList.add(article);
							break;
						}
					}
				}
			}
		}
		// The stack receives the list even when it is empty.
		RecommendedStack.getInstance().add(articlesList);
	}

	/**
	 * this method is used for converting Dp to pix.
	 * 
	 * @param h
	 *            : float
	 * @return int
	 */
	public static int getPIX(float h, Context c) {

		// get the screen's density scale
		final float scale = c != null ? c.getResources().getDisplayMetrics().density : 0;
		// convert the dps to pixels, based on density scale
		int px = (int) (h * scale + 0.5f);

		// Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 1.5 gives 13.5
		// + 0.5, which is 14 px. With a null context the scale is 0 and the result is 0.
		return px;

	}

	/**
	 * this method is used for Loading Email Action.
	 * 
	 * @param mailIds
	 *            : complete mail address
	 * @return void
	 */
	public static void loadEmailAction(String mailIds, Context context) {
		Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
		mailIntent.setType("plain/text");
		mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mailIds });
		// No NEW_TASK flag is set, so the context must be an Activity.
		context.startActivity(Intent.createChooser(mailIntent, ""));
	}

	/**
	 * this method is used for Loading Web Page.
	 * 
	 * @param url
	 *            : Complete url
	 * @return void
	 */
	public static void loadWebpageAction(String url, Context context) {
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(url));
			context.startActivity(browserIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method is used to get the App Version.
	 */
	public static String getAppVersion(Context context) {
		// "0.0" is returned if the package cannot be found.
		String versionName = "0.0";

		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;

	}

	/**
	 * this method is used for saving the home screen recommended style shave value in the Shared Preference.
	 * 
	 * @param context
	 *            : Application context
	 * @param value
	 *            : recommended style shave value
	 * @return void
	 */
	public static void setHomeScreenRecommendedStyleShave(Context context, String value) {

		SharedPreferences sharePrefs = context.getSharedPreferences("homeScreenRecommendedStyleShaveValue", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharePrefs.edit();

		editor.putString("keyHomeScreenRecommendedStyleShaveValue", value);

		editor.commit();
	}

	/**
	 * this method is used for getting the home screen recommended style shave value from the Shared Preference.
	 * 
	 * @param context
	 *            : Application context
	 * @return value stored in the shared preference
	 */
	public static String getHomeScreenRecommendedStyleShave(Context context) {

		String storedTrimmerUsed = null;

		SharedPreferences sharePrefs = context.getSharedPreferences("homeScreenRecommendedStyleShaveValue", Context.MODE_PRIVATE);

		storedTrimmerUsed = sharePrefs.getString("keyHomeScreenRecommendedStyleShaveValue", null);

		return storedTrimmerUsed;
	}

	/**
	 * setAppLocale() - This method saves the selected language and country locale.
	 * 
	 * @param context
	 *            The current Context.
	 * @param locale
	 *            The locale to save (eg. en_US)
	 */
	public static void setAppLocale(Context context, String locale) {
		SharedPreferences localePreferences = context.getSharedPreferences("paceapplicationlocale", Context.MODE_PRIVATE);
		SharedPreferences.Editor localeEditor = localePreferences.edit();
		localeEditor.putString("paceapplicationlocale", locale);
		localeEditor.commit();
	}

	/**
	 * getAppLocale() - This method returns the selected language and country locale.
	 * 
	 * @param context
	 *            - The current Context.
	 * @return String - The language locale (eg. en_US)
	 */
	public static String getAppLocale(Context context) {
		String locale;
		String country;
		String language;
		SharedPreferences localePreferences = context.getSharedPreferences("paceapplicationlocale", Context.MODE_PRIVATE);
		locale = localePreferences.getString("paceapplicationlocale", null);
		if (locale == null || locale.trim().length() == 0) {
			// Device codes longer than two characters are cut to their first two, so the result
			// stays in the two-letter form, e.g. a three-letter language "fil" becomes "fi".
			if (Locale.getDefault().getCountry().length() > 2) {
				country = Locale.getDefault().getCountry().substring(0, 2);
			} else {
				country = Locale.getDefault().getCountry();
			}

			if (Locale.getDefault().getLanguage().length() > 2) {
				language = Locale.getDefault().getLanguage().substring(0, 2);
			} else {
				language = Locale.getDefault().getLanguage();
			}
		} else {
			// The stored value must be language_country, as written by setAppLocale. A value
			// without an underscore makes index 1 throw. "en_" also throws, because split drops
			// the trailing empty part.
			country = locale.split("_")[1];
			language = locale.split("_")[0];
		}
		// if user not choose a country, default to UK
		if (country == null || country.length() == 0) {
			country = "GB";
			language = "en";
		}
		// For these countries, default language to EN
		if (country.equals("DK") || country.equals("FI") || country.equals("IT") || country.equals("NL")
				|| country.equals("NO") || country.equals("SE") || country.equals("BG") || country.equals("BE")
				|| country.equalsIgnoreCase("AA") || country.equalsIgnoreCase("CZ") || country.equalsIgnoreCase("RO") || country.equalsIgnoreCase("HU")
				|| country.equalsIgnoreCase("SK") || country.equalsIgnoreCase("PL") || country.equalsIgnoreCase("LU")) {
			// For these countries the language is forced to English whatever was chosen, e.g.
			// stored "sv_SE" is returned as "en_SE". The first eight codes are compared
			// case-sensitively, the rest ignoring case.
			language = "en";
		}

		// The result always has the language first and one underscore, e.g. "en_GB". getLocale and
		// the country and language getters split on it.
		return language + "_" + country;
	}

	/**
	 * Repeats the rules of getAppLocale but returns a Locale; the two must be kept in step.
	 */
	public static Locale setRegistrationAppLocale(Context context) {
		String locale;
		String country;
		String language;
		SharedPreferences localePreferences = context.getSharedPreferences(
				"paceapplicationlocale", Context.MODE_PRIVATE);
		locale = localePreferences.getString(
				"paceapplicationlocale", null);
		if (locale == null || locale.trim().length() == 0) {
			if (Locale.getDefault().getCountry().length() > 2) {
				country = Locale.getDefault().getCountry().substring(0, 2);
			} else {
				country = Locale.getDefault().getCountry();
			}

			if (Locale.getDefault().getLanguage().length() > 2) {
				language = Locale.getDefault().getLanguage().substring(0, 2);
			} else {
				language = Locale.getDefault().getLanguage();
			}
		} else {
			country = locale.split("_")[1];
			language = locale.split("_")[0];
		}
		// if user not choose a country, default to UK
		if (country == null || country.length() == 0) {
			country = "GB";
			language = "en";
		}
		// For these countries, default language to EN
		if (country.equals("DK")
				|| country.equals("FI")
				|| country.equals("IT")
				|| country.equals("NL")
				|| country.equals("NO")
				|| country.equals("SE")
				|| country.equals("BG") || country.equals("BE")
				|| country.equalsIgnoreCase("AA")
				|| country.equalsIgnoreCase("CZ")
				|| country.equalsIgnoreCase("RO")
				|| country.equalsIgnoreCase("HU")
				|| country.equalsIgnoreCase("SK")
				|| country.equalsIgnoreCase("PL")
				|| country.equalsIgnoreCase("LU")) {
			language = "en";
		}
		return new Locale(language, country);
	}

	/**
	 * getSimCountryCode() - Gets the network country code, or the Sim country code when the network one is not available. eg returns "US" or "CA" or "IN" etc.
	 * 
	 * @param context
	 *            - The applications context.
	 * @return String
	 */
	public static String getSimCountryCode(Context context) {
		String simCountryCode = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String networkCountryIso = "";
			try {
				networkCountryIso = tm.getNetworkCountryIso();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The network country is preferred, and the SIM country is read only when it is empty.
			// Both come back as lower-case ISO codes such as "us", or "" when neither is known.
			if (networkCountryIso == null || networkCountryIso.trim().length() == 0) {
				try {
					simCountryCode = tm.getSimCountryIso();
				} catch (Exception e) {
					simCountryCode = "";
					e.printStackTrace();
				}
			} else {
				simCountryCode = networkCountryIso;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return simCountryCode;
	}

	/**
	 * getLocale() - This method returns the selected local
	 * 
	 * @param context
	 *            - The current Context.
	 * @return Locale
	 */
	public static Locale getLocale(Context context) {
		String appLocale = getAppLocale(context);

		Locale locale;
		if (appLocale.equalsIgnoreCase("")) {
			locale = Locale.getDefault();
			return locale;
		} else {
			// getAppLocale always returns both a language and a country, so index 1 exists here.
			String language = appLocale.split("_")[0];
			String country = appLocale.split("_")[1];
			locale = new Locale(language, country);
		}
		return locale;
	}

	/**
	 * getAppLocaleCountryCode() - This method returns the country code of the app locale saved in the application. eg. US, CA, IN
	 * 
	 * @param context
	 *            - The current Context.
	 * @return String
	 */
	public static String getAppLocaleCountryCode(Context context) {
		String appLocale = getAppLocale(context);
		String language = appLocale.split("_")[0];
		String country = "";
		// A value like "en_" splits into a single element, since split drops trailing empty
		// strings. The catch then leaves the country empty and the Locale is built from the
		// language alone.
		try {
			country = appLocale.split("_")[1];
		} catch (Exception e) {
			country = "";
			e.printStackTrace();
		}
		Locale local;
		if (country == null || country.trim().length() == 0) {
			local = new Locale(language);
		} else {
			local = new Locale(language, country);
		}
		// Going through Locale normalizes case, so a stored "gb" is returned as "GB".
		return local.getCountry();
	}

	public static String getAppLocaleLanguageCode(Context context) {
		String appLocale = getAppLocale(context);
		String language = appLocale.split("_")[0];
		String country = "";
		try {
			country = appLocale.split("_")[1];
		} catch (Exception e) {
			country = "";
			e.printStackTrace();
		}
		Locale local;

		if (country == null || country.trim().length() == 0) {
			local = new Locale(language);
		} else {
			local = new Locale(language, country);
		}
		// Locale lowercases the language, so a stored "EN" is returned as "en".
		return local.getLanguage();
	}

	/**
	 * this method is used for saving the location notification status.
	 * 
	 * @param context
	 *            : Activity
	 * @return void
	 */
	public static void saveLocationNotificationStatus(Activity context) {

		SharedPreferences shave = context.getSharedPreferences("location_notification", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shave.edit();
		// Always writes true; clearLocationNotification is the only way back to the unset state.
		edit.putBoolean("notification_status", true);
		edit.commit();
	}

	/**
	 * this method is used for getting the location notification status stored in shared preference.
	 * 
	 * @param context
	 *            : Activity
	 * @return boolean type whether notification status or not
	 */
	public static Boolean getLocationNotificationStatus(Activity context) {

		SharedPreferences shave = context.getSharedPreferences("location_notification", Context.MODE_PRIVATE);
		boolean locationNotificationStatus = shave.getBoolean("notification_status", false);
		return locationNotificationStatus;

	}

	/**
	 * this method is used for removing the location notification status key which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearLocationNotification(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("location_notification", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("notification_status").commit();
	}

	/**
	 * this method is used for converting the pixels to device dependent pixels. This conversion is needed because setting new width may not fit properly on all resolution of phone. So
	 * this needs to be done to set uniform width.
	 * 
	 * @param dp
	 *            : Density-independent pixels
	 * @param context
	 *            : Application Context
	 * @return int for converted pixels.
	 */
	public static int convertDpToPixels(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Treats the input as dp and returns pixels, truncating: 9 at density 1.5 gives 13.5,
		// returned as 13, where getPIX gives 14.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return (int) px;
	}

	/**
	 * This method is used to check if product SHaver 9000 is registered or not.
	 * 
	 * @param context
	 *            : Application Context
	 * @return boolean to check if product is registered or not.
	 */
	public static boolean isShaver9000Registered(Context context) {
		boolean isShaverRegistered = false;
		try {
			List<Object> registeredProductList = StorageController.deserializeData(context, "registered_products");
			if (registeredProductList != null && registeredProductList.size() > 0) {
				for (int i = 0; i < registeredProductList.size(); i++) {
					Object object = registeredProductList.get(i);
					// the search stops at the first item that is not a registered product
					if (!(object instanceof RegisterProductInfo)) {
						break;
					}
					RegisterProductInfo item = (RegisterProductInfo) object;
					// Lower-casing with Locale.ENGLISH keeps the match independent of the device
					// language. The title only has to contain the series name. A null title
					// throws, and the catch returns false.
					String productName = item.getProductTitleName().trim().toLowerCase(Locale.ENGLISH);
					if (productName.contains("SHAVER Series 9000".toLowerCase(Locale.ENGLISH))) {
						isShaverRegistered = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShaverRegistered;
	}

	/**
	 * This method is used to GetDevice Information
	 * 
	 * @param context
	 * @return detail of the device
	 */
	public static String getDeviceInfo(Context context) {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		String detail = "\nDevice Information:  ";
		// This check is case-sensitive. Manufacturer "abc" with model "abc X1" gives "Abc X1", and
		// with model "X1" also gives "Abc X1".
		if (model.startsWith(manufacturer)) {
			detail += capitalizeFirst(model) + "\n";
		} else {
			detail += capitalizeFirst(manufacturer) + " " + model + "\n";
		}
		detail += "OS Version:  " + Build.VERSION.RELEASE + "\n";
		// This line holds the API level number, e.g. 28, not a firmware string.
		detail += "Firmware Version:  " + Build.VERSION.SDK_INT + "\n";
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;

		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}

		if (info != null) {
			detail += "App Version:-  " + info.versionName + "\n";
		}
		return detail;
	}

	/**
	 * To Capitalize First
	 * 
	 * @param s
	 * @return the string with its first character in upper case, or "" for null or empty input
	 */
	private static String capitalizeFirst(String s) {
		if (s == null || s.length() == 0)
			return "";
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

    public static File getBeardStyleDir(Context context) {

        File baseDir = context.getExternalCacheDir();
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        // Only the cache base is created here. Callers must create the BeardStyles folder before
        // writing into it.
        File innerDir = new File(baseDir, "BeardStyles");

        return innerDir;

    }

	/**
	 * this method returns the IAM url if the entered Ctn is available in the products list.
	 * 
	 * @param CTN
	 *            : Consumer Type Number
	 * @param joProductCatalougueCTN
	 *            : products list
	 * @param context
	 *            : Application Context
	 * @return IAM url of the entered Ctn if available in products list.
	 */
	public static String getIAMUrl(String CTN, ProductCtnModel joProductCatalougueCTN, Context context) {

		String IAM_URL = null;

		if (joProductCatalougueCTN != null) {
			for (int count = 0; count < joProductCatalougueCTN.getCTN().size(); count++) {
				String localCTN = (String) joProductCatalougueCTN.getCTN().get(count);
				if (localCTN.equalsIgnoreCase(CTN)) {
					// The CTN goes into one path segment of the URL, so its '/' is replaced to
					// keep it from splitting into extra segments.
					String formattedCTN = localCTN.replace('/', '_');
					String appLocaleLanguageCode = PicassoUtility.getAppLocaleLanguageCode(context);
					String appLocaleCountryCode = PicassoUtility.getAppLocaleCountryCode(context);
					//Saudi Arabia:- SA, UAE : AE, Qatar:- QA, Oman :- OM, Kuwait:- KW, Iraq:- IQ, Lebanon:-LB, Jordan :- JO, Bahrain:- BH
					if (appLocaleCountryCode.equalsIgnoreCase("AE") || appLocaleCountryCode.equalsIgnoreCase("QA")
                            || appLocaleCountryCode.equalsIgnoreCase("OM") || appLocaleCountryCode.equalsIgnoreCase("KW")
                            || appLocaleCountryCode.equalsIgnoreCase("IQ") || appLocaleCountryCode.equalsIgnoreCase("LB")
                            || appLocaleCountryCode.equalsIgnoreCase("JO") || appLocaleCountryCode.equalsIgnoreCase("BH")) {
						// All these Gulf and Levant markets use the Saudi Arabian content. Only
						// the country code is replaced; the language stays.
						appLocaleCountryCode = "SA";
					}
					
					if (appLocaleCountryCode.equalsIgnoreCase("BE") || appLocaleCountryCode.equalsIgnoreCase("LU")) {
						// Belgium and Luxembourg use the Dutch Netherlands content, so the
						// language is overridden as well.
						appLocaleLanguageCode = "nl";
						appLocaleCountryCode = "NL";
					}
					
					if (appLocaleCountryCode.equalsIgnoreCase("BG")) {
						// These markets fall back to English UK content; each branch sets the same
						// pair.
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";
		           }
					else if (appLocaleCountryCode.equalsIgnoreCase("CZ")) {
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";
		           }
					else if(appLocaleCountryCode.equalsIgnoreCase("HU")) {
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";
		           }
					else if (appLocaleCountryCode.equalsIgnoreCase("PL")) {
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";	        
		           }
					else if (appLocaleCountryCode.equalsIgnoreCase("RO")) {
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";
		           }
					else if (appLocaleCountryCode.equalsIgnoreCase("SK")) {
						appLocaleLanguageCode = "en";
						appLocaleCountryCode = "GB";
		           }
					
					// Builds the address from the CTN with '/' replaced by '_', then "-IAM-", then
					// language_country. Example: stored CTN "S9000/41" with app locale "en_KW"
					// gives "S9000_41-IAM-en_SA", and any Belgian app locale gives
					// "S9000_41-IAM-nl_NL". The loop does not stop at a match, so with duplicate
					// CTNs the last one sets the result. null is returned when nothing matches.
					IAM_URL = "http://images.acme.example/is/content/AcmeConsumer/" + formattedCTN + "-IAM-" + appLocaleLanguageCode.toLowerCase(Locale.getDefault()) + "_" + appLocaleCountryCode;
				}

			}
		}
		return IAM_URL;
	}

	/**
	 * @param context
	 *            : Application context
	 * @param key
	 *            : String
	 * @param value
	 *            : String
	 */
	public static void saveShaveAdviceResultPreferences(Context context, String key, String value) {

		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString(key, value);

		edit.commit();

	}

	/**
	 * @param context
	 *            : application context
	 * @param key
	 *            : String
	 * @return String
	 */
	public static String getShaveAdviceResultPreferences(Context context, String key) {

		String prefValue = null;
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null)
			prefValue = sharePrefs.getString(key, null);

		return prefValue;
	}

	/**
	 * Opens the given pdf url, with a native pdf viewer if one is available, else with the in-app viewer
	 * 
	 * @param pdfUrl
	 */
	public static void showPDFUrl(final Context context, String pdfUrl) {

		if (isPdfViewerAvailable(context)) {
			downloadAndOpenPdf(context, pdfUrl);
		} else {
			openPdfViewer(context, pdfUrl);
		}
	}

	private static void openPdfViewer(Context context, String pdfUrl) {
		try {
			Intent pdfViewerIntent = new Intent(context, PDFViewerActivity.class);
			pdfViewerIntent.putExtra("pdf_url", pdfUrl);
			// No FLAG_ACTIVITY_NEW_TASK is set, so this needs an Activity context. From any other
			// context the start fails and the catch swallows it.
			context.startActivity(pdfViewerIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static final void openDownloadedPdf(Context context, Uri fileUri, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri finalUri = fileUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			finalUri = FileProvider.getUriForFile(context,
					context.getApplicationContext().getPackageName() + ".provider",
					file);
			// FLAG_GRANT_READ_URI_PERMISSION is needed on API 24+ so the activity opening the file can read it
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(finalUri, "application/pdf");
		context.startActivity(intent);
	}

	/**
	 * Method is used to check if pdf viewer is available in the device
	 * 
	 * @param context
	 *            : context of the application
	 * @return true if available else false
	 */
	private static boolean isPdfViewerAvailable(Context context) {
		boolean bReturn;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The file need not exist; it only gives the query a PDF URI to match against. If the
			// provider paths do not cover this folder, getUriForFile throws, the catch reports no
			// viewer, and the in-app viewer is used.
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "test.pdf");
			Uri finalUri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				finalUri = FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".provider",
						file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(finalUri, "application/pdf");
			PackageManager pm = context.getPackageManager();
			// MATCH_DEFAULT_ONLY keeps only activities that can take an implicit ACTION_VIEW
			// launch.
			List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {
				bReturn = true;
			} else {
				bReturn = false;
			}
		} catch (Exception e) {
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * Downloads the given pdf file and opens it using native app
	 * 
	 * @param url
	 */
	private static void downloadAndOpenPdf(final Context context, String url) {
		// The file is named after the last path segment of the URL, e.g. ".../manuals/guide.pdf"
		// gives "guide.pdf". Two URLs ending in the same name share one cached file.
		final String fileName = url.substring(url.lastIndexOf("/") + 1);
		final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

		// A file already in the app's download folder is opened directly and never downloaded
		// again.
		if (file.exists()) {
			Uri filePath = Uri.fromFile(file);
			openDownloadedPdf(context, filePath, file);
			return;
		}

		// The context must be an Activity, since the dialog needs a window token. With this
		// overload the dialog is indeterminate and the user cannot cancel it.
		final ProgressDialog progressDialog = ProgressDialog.show(context, "Please wait!", "Downloading", true);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The destination matches the File built above, so the receiver can open it by path when
		// the download succeeds.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);

		final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctxt, Intent intent) {
				// The dialog doubles as the pending flag. Once it has been dismissed, later
				// completion broadcasts are ignored.
				if (!progressDialog.isShowing()) {
					return;
				}

				// Unregistering first keeps this receiver from handling a second broadcast.
				ctxt.unregisterReceiver(this);
				progressDialog.dismiss();

				// -1 is used when the extra is missing. A query for that id finds no row, so
				// nothing is opened.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

				Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
				if (c.moveToFirst()) {
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					// Any other final status only dismisses the dialog. No file is opened and no
					// message is shown.
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						Uri filePath = Uri.fromFile(file);
						openDownloadedPdf(ctxt, filePath, file);
					}
				}
				c.close();
			}
		};
		// The receiver is registered before the download is queued, so a completion broadcast that
		// arrives right after enqueue is not missed.
		context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		downloadManager.enqueue(request);
	}

	/**
	 * this method is used for saving the asset url.
	 * 
	 * @param context
	 *            : Application Context
	 * @param asset_url
	 *            : url to save
	 * @return void
	 */
	public static void setAssetUrl(Context context, String asset_url) {

		SharedPreferences shave = context.getSharedPreferences("asset_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_asset_url", asset_url);

		edit.commit();

	}

	/**
	 * this method is used for clearing asset url which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearAssetUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("asset_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_asset_url").commit();
	}

	public static String getAssetUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("asset_url", Context.MODE_PRIVATE);
		// The default is a single space, not an empty string, so a check for an empty value will
		// not detect that nothing was stored.
		String assetUrl = shave.getString("key_asset_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for saving beard style url in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void setBeardStylesUrl(Context context, String beardstyle_url) {

		SharedPreferences shave = context.getSharedPreferences("beard_style_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_beard_style_url", beardstyle_url);

		edit.commit();

	}

	public static String getBeardStyleUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("beard_style_url", Context.MODE_PRIVATE);
		// Same single-space default as getAssetUrl.
		String assetUrl = shave.getString("key_beard_style_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for clearing beard style url which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearBeardStyleUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("beard_style_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_beard_style_url").commit();
	}

	/**
	 * this method is used for saving grooming article url in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void setGroomingArticlesUrl(Context context, String grooming_articles_url) {

		SharedPreferences shave = context.getSharedPreferences("grooming_articles_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_grooming_articles_url", grooming_articles_url);

		edit.commit();

	}

	public static String getGroomingArticlesUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("grooming_articles_url", Context.MODE_PRIVATE);
		// Same single-space default as getAssetUrl.
		String assetUrl = shave.getString("key_grooming_articles_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for clearing grooming article url which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearGroomingArticlesUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("grooming_articles_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_grooming_articles_url").commit();
	}

	/**
	 * this method is used for saving grooming tags in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void setGroomingTags(String[] tags, Context context) {

		// An empty array leaves the stored tags untouched rather than clearing them.
		if (tags.length > 0) {

			List<String> list = Arrays.asList(tags);

			// The set drops duplicates and order, so only distinct tags are stored.
			Set<String> set = new HashSet<String>(list);

			SharedPreferences shave = context.getSharedPreferences("grooming_articles_tag", Context.MODE_PRIVATE);

			SharedPreferences.Editor edit = shave.edit();
			edit.putStringSet("key_grooming_tags", set);

			edit.commit();
		}

	}

	public static List<String> getGroomingTags(Context context) {
		SharedPreferences shave = context.getSharedPreferences("grooming_articles_tag", Context.MODE_PRIVATE);
		Set<String> set = shave.getStringSet("key_grooming_tags", new HashSet<String>());

		// The order follows the stored set's iteration, not the order passed to setGroomingTags.
		// For example, ["shave","beard","shave"] comes back as two tags in either order.
		List<String> list = new ArrayList<String>(set);

		return list;
	}

	/**
	 * this method is used for clearing grooming tags which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearGroomingTags(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("grooming_articles_tag", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_grooming_tags").commit();
	}

	/**
	 * this method is used for saving personal shaving tips url in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void setPersonalShavingTipsUrl(Context context, String personal_tips) {

		SharedPreferences shave = context.getSharedPreferences("personal_shaving_tipes_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_personal_shaving_tipes_url", personal_tips);

		edit.commit();

	}

	public static String getPersonalShavingTipsUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("personal_shaving_tipes_url", Context.MODE_PRIVATE);
		// Same single-space default as getAssetUrl.
		String assetUrl = shave.getString("key_personal_shaving_tipes_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for clearing personal shaving tips url which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearPersonalShavingTipsUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("personal_shaving_tipes_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_personal_shaving_tipes_url").commit();
	}

	/**
	 * this method is used for setting quick shaving tipes url.
	 * 
	 * @param context
	 *            : Application Context
	 * @param qutick_tips
	 *            : url
	 * @return void
	 */
	public static void setShavingQuickTipsUrl(Context context, String qutick_tips) {

		SharedPreferences shave = context.getSharedPreferences("shaving_quick_tips_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_shaving_quick_tips_url", qutick_tips);

		edit.commit();

	}

	/**
	 * this method is used for getting shave quick tipes url.
	 * 
	 * @param context
	 *            : Application Context
	 * @return shaving quick tips url
	 */
	public static String getShavingQuickTipsUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("shaving_quick_tips_url", Context.MODE_PRIVATE);
		// Same single-space default as getAssetUrl.
		String assetUrl = shave.getString("key_shaving_quick_tips_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for clearing shaving quick tipes url.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearShavingQuickTipsUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("shaving_quick_tips_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_shaving_quick_tips_url").commit();
	}

	/**
	 * this method is used for setting interactive_manual_url.
	 * 
	 * @param context
	 *            : Application Context
	 * @param interactive_manual_url
	 *            : url
	 * @return void
	 */
	public static void setInteractiveManualUrl(Context context, String interactive_manual_url) {

		SharedPreferences shave = context.getSharedPreferences("interactive_manual_url", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_interactive_manual_url", interactive_manual_url);

		edit.commit();

	}

	/**
	 * this method is used for getting_interactive_manual_url.
	 * 
	 * @param context
	 *            : Application Context
	 * @return interactive_manual_url
	 */
	public static String getInteractiveManualUrl(Context context) {
		SharedPreferences shave = context.getSharedPreferences("interactive_manual_url", Context.MODE_PRIVATE);
		// Same single-space default as getAssetUrl.
		String assetUrl = shave.getString("key_interactive_manual_url", " ");
		return assetUrl;
	}

	/**
	 * this method is used for clearing interactive_manual_url.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearInteractiveManualUrl(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("interactive_manual_url", Context.MODE_PRIVATE);
		shaveStyle.edit().remove("key_interactive_manual_url").commit();
	}

	/**
	 * this method is used for setting previous page name.
	 * 
	 * @param context
	 *            : Application Context
	 * @param pageName
	 *            : previous page name
	 */
	public static void setPreviousPageName(Context context, String pageName) {

		SharedPreferences shave = context.getSharedPreferences("previous_page", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shave.edit();
		edit.putString("key_previous_page", pageName);

		edit.commit();

	}

	/**
	 * this method is used for getting previous page name.
	 * 
	 * @param context
	 *            : Application Context
	 * @return previous page_name
	 */
	public static String getPreviousPageName(Context context) {

		SharedPreferences shave = context.getSharedPreferences("previous_page", Context.MODE_PRIVATE);
		// Unlike the URL getters, the default here is the empty string.
		String previousPage = shave.getString("key_previous_page", "");
		return previousPage;
	}

	public static void setUniqueGuid(Context context, String unique_guid) {
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("guid", unique_guid);

		edit.commit();
	}

	public static String getUniqueGuid(Context context) {
		String guid = null;
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			guid = sharePrefs.getString("guid", null);
		}
		return guid;
	}

	/**
	 * Sets the unique Euid
	 */
	public static void setUniqueEuid(Context context, String unique_euid) {
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("euid", unique_euid);

		edit.commit();
	}

	/**
	 * get the unique Euid
	 */
	public static String getUniqueEuid(Context context) {
		String euid = null;
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			euid = sharePrefs.getString("euid", null);
		}
		return euid;
	}

	/**
	 * this following methods are used to set and get the currentGuid for Shave Advice Algorithm Questionnaires.
	 * 
	 * @param context
	 * @param userId
	 */
	public static void setGuid(Context context, String userId) {
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putString("currentGuid", userId);

		edit.commit();

	}

	public static String getGuid(Context context) {
		String userId = null;
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			userId = sharePrefs.getString("currentGuid", null);
		}
		return userId;
	}

	public static void setIterationCounter(Context context, int Iteration) {
		SharedPreferences shave = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putInt("currentIterationCounter", Iteration);

		edit.commit();

	}

	public static int getIterationCounter(Context context) {
		int iteration = 0; // default value
		SharedPreferences sharePrefs = context.getSharedPreferences("FigaroPrefsFile", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			iteration = sharePrefs.getInt("currentIterationCounter", 0);
		}
		return iteration;
	}

	/**
	 * This method is used to save the apptentive count.
	 * 
	 * @param context
	 * @param count
	 */
	public static void setApptentive(Context context, int count) {
		SharedPreferences shaveStyle = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = shaveStyle.edit();

		editor.putInt("key_apptentive", count);
		editor.commit();
	}

	/**
	 * this method is used for clearing apptentive article count which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearApptentive(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		shaveStyle.edit().remove("key_apptentive").commit();
	}

	/**
	 * This method is used to get the apptentive count.
	 * 
	 * @param context
	 */
	public static int getApptentive(Context context) {

		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		return sharePrefs.getInt("key_apptentive", 0);
	}

	/**
	 * This method is used to set the first hamberger click when new update wizard message is shown.
	 * 
	 * @param context
	 * @param isFirstClick
	 */
	public static void setHambergerFirstClick(Context context, boolean isFirstClick) {
		SharedPreferences shaveStyle = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = shaveStyle.edit();

		editor.putBoolean("key_hamberger", isFirstClick);
		editor.commit();
	}

	/**
	 * This method is used to get the first hamberger click when new update wizard message is shown.
	 * 
	 * @param context
	 */
	public static boolean getHambergerFirstClick(Context context) {

		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		// Defaults to true, so before anything is stored the first click counts as pending.
		return sharePrefs.getBoolean("key_hamberger", true);
	}

	/**
	 * This method is used to save the app launch count.
	 * 
	 * @param context
	 * @param count
	 */
	private static void setAppLaunch(Context context, int count) {
		// Private, so the launch count only moves through setAppLaunchStatus or clearAppLaunch.
		SharedPreferences shaveStyle = context.getSharedPreferences("app_launch", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = shaveStyle.edit();

		editor.putInt("key_appLaunch_count", count);
		editor.commit();
	}

	/**
	 * this method is used for clearing app launch count which is stored in shared preference.
	 * 
	 * @param context
	 *            : Application Context
	 * @return void
	 */
	public static void clearAppLaunch(Context context) {
		SharedPreferences shaveStyle = context.getSharedPreferences("app_launch", Context.MODE_PRIVATE);

		shaveStyle.edit().remove("key_appLaunch_count").commit();
	}

	/**
	 * This method is used to get the app launch count.
	 * 
	 * @param context
	 */
	public static int getAppLaunch(Context context) {

		SharedPreferences sharePrefs = context.getSharedPreferences("app_launch", Context.MODE_PRIVATE);

		return sharePrefs.getInt("key_appLaunch_count", 0);
	}

	/**
	 * this method returns true if the launch is between end of 1st Iteration & starting of iteration for the feedback & survey.
	 * 
	 * @param context
	 */
	public static boolean isValidLaunchforApptentive_ArticleSurvey(Context context) {
		boolean validLaunch = false;
		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);
		validLaunch = sharePrefs.getBoolean("is_valid_launch_for_article", false);
		return validLaunch;
	}

	/**
	 * this method is used for setting the status for the valid launch count between the Iteration.
	 * 
	 * @param context
	 *            : Application Context
	 * 
	 * @param isvalid
	 */
	public static void setValidLaunchforApptentive_ArticleSurvey(Context context, boolean isvalid) {

		SharedPreferences shave = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putBoolean("is_valid_launch_for_article", isvalid);
		edit.commit();
	}

	/**
	 * this method returns true if the launch is between end of 1st Iteration & starting of iteration for the feedback & survey.
	 * 
	 * @param context
	 */
	public static boolean isValidLaunchforApptentive_ProductSurvey(Context context) {
		boolean validLaunch = false;
		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);
		validLaunch = sharePrefs.getBoolean("is_valid_launch_for_product", false);
		return validLaunch;
	}

	/**
	 * this method is used for setting the status for the valid launch count between the Iteration.
	 * 
	 * @param context
	 *            : Application Context
	 * 
	 * @param isvalid
	 */
	public static void setValidLaunchforApptentive_ProductSurvey(Context context, boolean isvalid) {

		SharedPreferences shave = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putBoolean("is_valid_launch_for_product", isvalid);
		edit.commit();
	}

	/**
	 * this method is used for checking if SPECIAL ARTICLE is viewed or not.
	 * 
	 * @param context
	 *            : Application Context
	 * @return true or false depending on the result is viewed
	 */
	public static boolean isSpecialArticleViewed(Context context) {

		boolean result = false;

		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			result = sharePrefs.getBoolean("is_survey_article_shown", false);
		}
		return result;
	}

	/**
	 * this method is used for setting the status special article is viewed.
	 * 
	 * @param context
	 *            : Application Context
	 * @param isviewed
	 */
	public static void setSpecialArticleViewed(Context context, boolean isviewed) {

		SharedPreferences shave = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putBoolean("is_survey_article_shown", isviewed);
		edit.commit();
	}

	/**
	 * this method is used for checking if SKU Product is registered or not .
	 * 
	 * @param context
	 *            : Application Context
	 * @return true or false depending on the result is registered
	 */
	public static boolean isSKUProductRegistered(Context context) {

		boolean result = false;

		SharedPreferences sharePrefs = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);
		if (sharePrefs != null) {
			result = sharePrefs.getBoolean("is_survey_product_registered", false);
		}
		return result;
	}

	/**
	 * this method is used for setting the status SKU product is registered.
	 * 
	 * @param context
	 *            : Application Context
	 * 
	 * @param isProductRegistered
	 */
	public static void setSKUProductRegistered(Context context, boolean isProductRegistered) {

		SharedPreferences shave = context.getSharedPreferences("apptentive_grooming_pref", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = shave.edit();
		edit.putBoolean("is_survey_product_registered", isProductRegistered);
		edit.commit();
	}

	/**
	 * <code>navigateToPlayStore(final Context context)</code> Navigate to Play Store.
	 * 
	 * @param Context
	 */
	public static void navigateToPlayStore(Context context) {

		final String appPackageName = context.getPackageName();
		try {
			// The market: scheme opens a store app; when none handles it, the web store page is
			// opened instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	/**
	 * <code>checkForMiddleEastCountry(Context context)</code> To check if the app locale is one of the Middle East countries
	 * 
	 * @param context
	 * @return Boolean
	 */
	public static boolean checkForMiddleEastCountry(Context context) {

		boolean isMiddleEastCountry = false;

		String localeCode = getAppLocale(context);

		// Only English locales match: "ar_SA" returns false, though "en_SA" returns true.
		if (localeCode.equals("en_AE") || localeCode.equals("en_QA") || localeCode.equals("en_KW") || localeCode.equals("en_BH") || localeCode.equals("en_OM")
				|| localeCode.equals("en_SA") || localeCode.equals("en_JO") || localeCode.equals("en_LB") || localeCode.equals("en_IQ")) {
			isMiddleEastCountry = true;
		}
		return isMiddleEastCountry;
	}

	/**
	 * <code>capitalizeFirstLetter(String text)</code> Make first letter of each word in the string captial.
	 */
	public static String capitalizeFirstLetter(String text) {

		StringBuffer buf = new StringBuffer();
		if (text == null || text.isEmpty()) {
			return text;
		} else {
			// Splits on single spaces, so runs of spaces are kept, and the rest of each word is
			// lowercased, e.g. "hELLO  wORLD" gives "Hello  World". Leading and trailing spaces
			// are trimmed.
			String[] strArray = text.split(" ");
			if (strArray.length > 0) {
				for (String word : strArray) {
					if (!word.isEmpty())
						word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
					buf.append(word);
					buf.append(" ");
				}
				return buf.toString().trim();
			} else {
				return text;
			}
		}
	}

	/**
	 * Method is used to make proper url and to set offset and limit parameters for the link.
	 * 
	 * @param url
	 *            Link before setting offset & limit.
	 * @param offset
	 *            Offset value to set.
	 * @param limit
	 *            Limit value to set.
	 * @return
	 */
	public static String setUrlOffsetLimit(String url, int offset, int limit) {

		int position = url.lastIndexOf(".json");

		if (position != -1) {
			// Inserts before the last ".json": "list.json" with offset 10 and limit 5 becomes
			// "list.offset.(10).limit.(5).json". A URL without ".json" is returned unchanged.
			url = url.substring(0, position) + ".offset.(" + offset + ").limit.(" + limit + ")" + url.substring(position);
		}
		return url;
	}

	/**
	 * Method is used to make proper url and append tags to fetch more articles.
	 * 
	 * @param url
	 *            Link.
	 * @param searchList
	 *            tags to append with the link.
	 * @param context
	 * @return
	 */
	public static String appendTags(String url, String[] searchList, Context context) {

		// An empty array returns the URL unchanged and keeps the previously stored tags.
		if (searchList.length > 0) {

			/* Set tags list into shared prefrence */
			PicassoUtility.setGroomingTags(searchList, context);

			int position = url.lastIndexOf(".json");
			if (position != -1) {
				String prefix = url.substring(0, position);
				String suffix = url.substring(position);
				String tags = ".tags.(";

				int counter = 0;
				// The tags are read back from preferences after being stored, so duplicates are
				// gone and the order follows the stored set. They go right before ".json", after
				// any offset and limit already inserted, e.g.
				// "list.offset.(0).limit.(10).tags.(beard,shave).json".
				List<String> list = PicassoUtility.getGroomingTags(context);
				for (String item : list) {

					counter++;

					if (counter == list.size()) {
						tags = tags + item;
					} else {
						tags = tags + item + ",";
					}
				}
				url = prefix + tags + ")" + suffix;
			}
		}
		return url;
	}

	/**
	 * this method is used to check the tag is present in original list or not.
	 */
	public static boolean isTagEqual(String tadId, Context context) {

		boolean status = false;

		List<String> list = PicassoUtility.getGroomingTags(context);
		if (list.size() > 0) {
			for (String tag : list) {
				// Case-insensitive match against the tags last stored by setGroomingTags.
				if (tadId.equalsIgnoreCase(tag)) {
					status = true;
					break;
				}
			}
		}
		return status;
	}

	/**
	 * this method is used to check is it is feature article or not.
	 */
	public static boolean isFeaturedArticle(String featureKey) {
		if ("malegroomingkeywords++app+Featured".equalsIgnoreCase(featureKey)) {
			return true;
		}
		return false;
	}
    public static boolean isFeaturedArticle(List<Tag> tagList) {
        for (Tag tag : tagList) {
            if ("malegroomingkeywords++app+Featured".equalsIgnoreCase(tag.getKey())) {
                return true;
            }
        }
        return false;
    }

	/**
	 * To get a list of Date objects of the input articles
	 *
	 * @param articleList
	 * @return
	 */
	public static List<Date> getdateList(List<Article> articleList) {
		List<Date> dateList = new ArrayList<>();
		for (Article article : articleList) {
			// The modified date is epoch milliseconds as a decimal string; a non-numeric value
			// throws NumberFormatException.
			Date date = new Date(Long.parseLong(article.getModDate()));
			dateList.add(date);
		}
		return dateList;
	}

	/**
	 * To get a Date objects of the input modified date
	 *
	 * @param modDate
	 * @return
	 */
	public static Date getdate(String modDate) {
		Date date = new Date(Long.parseLong(modDate));
		return date;
	}

	/**
     * To get user logged in status
     *
     * @param context
     * @return
     */
    public static String getLoginStatus(Context context) {
        return !ProfileHelper.isLoggedIn(context) ?  "Logged out" : "Logged in";
    }

	public static String createValidArticleImageURL(Article article, String articleImageUrl) {
		// 1. Identify whether the result.imageUrl starts with base url
		String articleURL = article.getLink();
		String articleBaseURL = "";
		try {
			URL url = new URL(articleURL);
			articleBaseURL = url.getProtocol() + "://" + url.getHost();// article base URL
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		String prefix = articleImageUrl.substring(0, Math.min(articleBaseURL.length(), articleImageUrl.length())); // prefix of result.imageUrl
		if (articleBaseURL == null || articleBaseURL.equals(prefix)) {
			return articleImageUrl;
		} else {
			// If result.imageUrl starts with "/xxxx", then join with article
			// base URL and
			// use it
			String firstCharacter = articleImageUrl.substring(0, 1);
			if (firstCharacter.equalsIgnoreCase("/")) {
				articleImageUrl = articleBaseURL + articleImageUrl;
			} else {
				// otherwise prepend the start of the article link
				articleURL = articleURL.substring(0, articleURL.lastIndexOf('/') + 1);
				articleImageUrl = articleURL + articleImageUrl;
			}
			return articleImageUrl;
		}
	}

	public static void setAppLaunchStatus(Context context) {
		// The survey flags are refreshed on every launch, before the launch count changes.
		updateValidSurveyLaunchStatus(context);

		// get the value of app launch count of the app
		int appLaunchCount = getAppLaunch(context);

		// set the app launch counter
		switch (appLaunchCount) {
		// Counts launches 0, 1, 2, 3 and then stops; later launches leave 3 stored.
		case 0:
			setAppLaunch(context, 1);
			break;

		case 1:
			setAppLaunch(context, 2);
			break;

		case 2:
			setAppLaunch(context, 3);
			break;

		default:
			break;
		}
	}
	
	public static void updateValidSurveyLaunchStatus (Context context) {
		boolean isSpecialArticleClicked = isSpecialArticleViewed(context);
		boolean isProductNotRegistered = isSKUProductRegistered(context);
		
		// Both flags are only ever raised here, never cleared, so once set they stay true until
		// another caller writes false.
		if (isSpecialArticleClicked) {
			setValidLaunchforApptentive_ArticleSurvey(context, true);
		}
		if (isProductNotRegistered) {
			setValidLaunchforApptentive_ProductSurvey(context, true);
		}
	}
	
   public static String appendAnalyticsTag(String url) {
       String host = Uri.parse(url).getHost();
       // Only hosts containing "acme" get the origin tag. A URL without a host, such as a relative
       // path, is returned unchanged. The separator depends on whether a query is already present.
       if (host!= null && host.contains("acme")) {
           if (url.contains("?")) {
               url = url + "&origin=15_global_en_figaro-app_figaro-app";
           } else {
               url = url + "?origin=15_global_en_figaro-app_figaro-app";
           }
       }
       return url;
   }

   public static void clearProductData(Activity activity) {
		PicassoApplication picassoApplication = (PicassoApplication) activity.getApplication();
		picassoApplication.setJoProductCatalogCtnModel(null);
		picassoApplication.setJoProductCategoryClippers(null);
		picassoApplication.setJoProductCategoryGroomers(null);
		picassoApplication.setJoProductCategoryHaircare(null);
		picassoApplication.setJoProductCategoryShaving(null);
		picassoApplication.setJoProductCategoryStylers(null);
		picassoApplication.setJoProductGroup(null);
		picassoApplication.setShaveSpecialIssues(null);
	}

	public static int getNumRunningActivity(Context context){
		ActivityManager mngr = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		int i = 0;
		if (mngr != null) {
			// From API 23 only this app's own tasks are counted; before that only the topmost
			// running task is counted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				List<ActivityManager.AppTask> appTasks = mngr.getAppTasks();
				for(ActivityManager.AppTask task : appTasks){
					if(task.getTaskInfo() != null){
						i = i + task.getTaskInfo().numActivities;
					}
				}
			}else {
				List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
				for (ActivityManager.RunningTaskInfo info : taskList) {
					i = i + info.numActivities;
				}
			}
		}
		return i;

	}

	public void shareArticle(Activity activity, Article article) {
		if (activity.getApplication() != null) {
			((PicassoApplication) activity.getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_article:" + article.getTitle());
		}
		PicassoShareObject shareObject = new PicassoShareObject();
		shareObject.imageUrl = article.getImageUrl();
		// The text is the title, " : " and the link. The share is sent as an article, so it gets
		// the image type.
		shareObject.webUrl = article.getTitle() + " : " + article.getLink();
		buildSharingIntent(activity, shareObject, true);
	}

	/**
	 * Sort the article in desc order according to modDate
	 *
	 * @param articleList
	 *
	 * @return List <Article>
	 */
	public static List<Article> sortArticle(List<Article> articleList){
		// Sorts a copy, so the caller's list keeps its order. The newest comes first.
		// Collections.sort is stable, so equal timestamps keep their input order.
		List<Article> resultList = new ArrayList<>(articleList);
		Collections.sort(resultList, new Comparator<Article>() {
			public int compare(Article article1, Article article2) {
				return compareModDate(article1, article2);
			}

			public int compareModDate(Article article1, Article article2) {
				Date date1 = new Date (Long.parseLong(article1.getModDate()));
				Date date2 = new Date (Long.parseLong(article2.getModDate()));

				if (date1.before(date2)) {
					return 1;
				} else if (date1.after(date2)) {
					return -1;
				}
				return 0;
			}

		});
		return resultList;
	}
}
