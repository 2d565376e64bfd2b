/*
 * Receives Firebase Cloud Messaging pushes and turns each one that has a notification part into a
 * system notification that opens the launcher activity. Data fields, if present, supply an article
 * path and title that travel into the launch intent. After posting, a new article fetch is started
 * through ArticleHelper. Messages carrying only data are logged but are neither shown nor followed
 * by a fetch.
 */
package com.philips.cl.di.picasso.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.activity.FigaroLauncherActivity;
import com.philips.cl.di.picasso.utils.AppConstants;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.FigaroLog;

public class FigaroFirebaseMessagingService extends FirebaseMessagingService {


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		String articlePath = null;
		String articleTitle=null;
		// The data map is read first so the article values are ready before the notification is
		// built; missing keys leave them null.
		if (remoteMessage.getData().size() > 0) {
			FigaroLog.d("FigFireMsgSer","Message notification data: " + remoteMessage.getData());
			articlePath = remoteMessage.getData().get(AppConstants.ARTICLE_PATH);
			articleTitle= remoteMessage.getData().get(AppConstants.ARTICLE_TITLE);
		}
		if (remoteMessage.getNotification() != null) {
			FigaroLog.d("FigFireMsgSer","Message notification body: " + remoteMessage.getNotification().getBody());
			showNotification(remoteMessage.getNotification(), articlePath, articleTitle);
			// call api to get new article description
			ArticleHelper.getInstance().fetchNewArticle(getApplicationContext());
		}
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

	@Override
	public void onNewToken(String token) {
		handleNewToken(token);
	}

	private void handleNewToken(String token) {
	}


	private void showNotification(RemoteMessage.Notification remoteMessage, String articlePath, String articleTitle) {

		Intent intent = new Intent(this, FigaroLauncherActivity.class);
		// CLEAR_TOP brings an existing launcher instance forward by finishing activities above it
		// instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Extras are added only when a path is present; the title rides along even if null, and
		// without a path the activity opens with no article extras.
		if(articlePath != null){
			intent.putExtra(AppConstants.ARTICLE_PATH,articlePath);
			intent.putExtra(AppConstants.ARTICLE_TITLE,articleTitle);
		}
		// The millisecond time cast to int gives each notification its own id, so they do not
		// replace each other, and its pending intent its own request code, so each opens its own
		// article. Two posted in the same millisecond would share an id.
		int notificationId = (int) System.currentTimeMillis();
		// FLAG_ONE_SHOT lets this pending intent fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,PendingIntent.FLAG_ONE_SHOT);

		String channelId = getString(R.string.figaro_default_notification_channel_id);
		String channelName = getString(R.string.figaro_default_notification_channel_name);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this, channelId)
						.setSmallIcon(R.drawable.grooming_notification)
						.setColor(getColor(R.color.btn_orange))
						.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
						.setContentTitle(remoteMessage.getTitle())
						.setContentText(remoteMessage.getBody())
						.setAutoCancel(true)
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel with an id that already exists does not reset the user's settings
			// for it, so repeating this on every message is allowed.
			NotificationChannel channel = new NotificationChannel(channelId,
					channelName,
					NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(channel);
		}

		notificationManager.notify(notificationId /* ID of notification */ , notificationBuilder.build());
	}
}
