/*
 * Shows and updates one status-bar notification for an update download, keyed by the id given to
 * the constructor. showCustomizeNotification builds a custom RemoteViews layout with a progress
 * bar, which changeProgressStatus later edits. showDefaultNotification builds a standard
 * notification through NotificationCompat, which changeNotificationText rebuilds. Every change
 * reposts under the same id, so it replaces the previous one.
 */
package cn.solvevo.zhixingche.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.Utils;

/**
 * 软件版本更新通知栏
 */
@SuppressWarnings("deprecation")
public class UpdateNotification {
	Notification notification;
	int notificationID;
	NotificationManager nm;
	Context mContext;
	/**
	 * Captured once at construction and used as the timestamp for every custom notification.
	 */
	long when = System.currentTimeMillis();
	PendingIntent contentIntent;
	/**
	 * Built only while still null in showCustomizeNotification, so its layout, icon and title come
	 * from the first call.
	 */
	RemoteViews remoteView = null;
	String titleStr;
	int iconID;
	String contentStr;
	NotificationCompat.Builder mBuilder;

	public UpdateNotification(Context mContext, PendingIntent contentIntent, int notificationID) {
		super();
		this.mContext = mContext;
		this.notificationID = notificationID;
		this.contentIntent = contentIntent;
		nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 自定义布局的通知栏
	 */
	public void showCustomizeNotification(int icoId, String titleStr, int layoutId) {

		this.titleStr = titleStr;
		notification = new Notification(R.mipmap.ic_launcher, titleStr, when);
		// FLAG_ONLY_ALERT_ONCE stops repeated progress reposts from alerting again;
		// FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = contentIntent;
		if (remoteView == null) {
			remoteView = new RemoteViews(mContext.getPackageName(), layoutId);
			remoteView.setImageViewResource(R.id.notify_update_icon, icoId);
			remoteView.setTextViewText(R.id.notify_update_title, titleStr);
			remoteView.setTextViewText(R.id.notify_update_time, Utils.timeFormatMin(Utils.time()));
			remoteView.setTextViewText(R.id.notify_update_tip, "开始下载");
			// The bar starts at 0 of a maximum of 100, matching the percentages later passed to
			// changeProgressStatus.
			remoteView.setProgressBar(R.id.notify_update_progressBar, 100, 0, false);

			notification.contentView = remoteView;
		}
		nm.notify(notificationID, notification);
	}

	/**
	 * @param p -1: 下载失败 -2：下载完成 其他：下载进度
	 */
	public void changeProgressStatus(int p) {
		// A show call must come first, since the notification field is dereferenced here.
		if (notification.contentView != null) {
			if (p == -1) {
				remoteView.setViewVisibility(R.id.notify_update_tip, View.VISIBLE);
				remoteView.setViewVisibility(R.id.notify_update_progressBar, View.GONE);
				notification.contentView.setTextViewText(R.id.notify_update_tip,
						"下载失败！ ");
			} else if (p == -2) {
				notification.defaults = Notification.DEFAULT_SOUND;
				remoteView.setViewVisibility(R.id.notify_update_tip, View.VISIBLE);
				remoteView.setViewVisibility(R.id.notify_update_progressBar, View.GONE);
				notification.contentView.setTextViewText(R.id.notify_update_tip,
						"下载完成，请点击安装");
			} else {
				remoteView.setViewVisibility(R.id.notify_update_tip, View.VISIBLE);
				remoteView.setViewVisibility(R.id.notify_update_progressBar, View.VISIBLE);
				notification.contentView.setTextViewText(R.id.notify_update_tip,
						p + "%");
				// p is read as a percentage of 100. For example, 45 shows "45%" and fills the bar
				// to 45.
				notification.contentView.setProgressBar(R.id.notify_update_progressBar, 100, p, false);
			}
		}
		// Reposted even when there is no custom view, reissuing the notification under the same
		// id.
		nm.notify(notificationID, notification);
	}

	public void changeContentIntent(PendingIntent contentIntent) {
		this.contentIntent = contentIntent;
		// This changes the intent on the current object only. It is shown at the next repost, such
		// as changeProgressStatus.
		this.notification.contentIntent = contentIntent;
	}

	/**
	 * 默认的通知栏
	 */
	@SuppressWarnings("deprecation")
	public void showDefaultNotification(int iconId, String title, String content) {

		titleStr = title;
		contentStr = content;
		iconID = iconId;
		// Kept in a field so changeNotificationText can rebuild the notification with new text.
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setTicker(titleStr).setSmallIcon(iconId).setOngoing(true).setContentTitle(title).setContentText(content)
				.setContentIntent(contentIntent);
		notification = mBuilder.build();
		notification.contentIntent = contentIntent;
		// Plain assignment replaces every flag the builder set, leaving only these two.
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(notificationID, notification);
	}

	/**
	 * 更改通知栏文字内容
	 */
	public void changeNotificationText(String text) {
		// Requires showDefaultNotification to have run, since mBuilder is created only there.
		mBuilder.setContentText(text);
		notification = mBuilder.build();
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(notificationID, notification);
	}

	public void removeNotification() {
		nm.cancel(notificationID);
	}


}
