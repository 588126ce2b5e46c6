/*
 * Downloads an update APK on a background DownFileThread and reports progress in a notification.
 * onStartCommand reads the updateUrl extra, posts the custom notification, deletes any old file at
 * the target path and starts the thread, which is handed updateHandler. The handler reads the
 * message's what field as a percentage, -1 for failure or -2 for completion. On completion,
 * tapping the notification opens the downloaded file as an install package. After either end
 * state, the service stops itself.
 */
package cn.solvevo.zhixingche.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.solvevo.zhixingche.MainApplication;
import cn.solvevo.zhixingche.R;
import cn.solvevo.zhixingche.utils.L;

import java.io.File;

public class UpdateService extends Service {

	UpdateNotification myNotification;
	String updatePath;
	String updateUrl;
	DownFileThread downFileThread;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				myNotification.changeProgressStatus(-1);
				stopSelf();
				break;
			case -2:
				// Builds an install intent for the downloaded file and makes it the notification's
				// tap action before the finished state is posted.
				Uri uri = Uri.fromFile(downFileThread.getApkFile());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
				myNotification.changeContentIntent(updatePendingIntent);
				myNotification.notification.defaults = Notification.DEFAULT_SOUND;
				myNotification.changeProgressStatus(-2);
				stopSelf();
				break;
			default:
				L.i("service", "default"+msg.what);
				// Any other value, for example 37, is treated as percent progress.
				myNotification.changeProgressStatus(msg.what);
				break;
			}
		}
	};

	public UpdateService() {
		super();
		L.i("service", "UpdateService");
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		L.i("service", "onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		L.i("service", "onStartCommand");
		// A null intent or an empty extra means no notification is shown and nothing is
		// downloaded.
		updateUrl = intent != null ? intent.getStringExtra("updateUrl") : null;
		if (!TextUtils.isEmpty(updateUrl)) {
			updateIntent = new Intent(this, MainApplication.class);
			PendingIntent.getActivity(this, 0, updateIntent, 0);
			// Notification id 1 with no tap intent until the download completes.
			myNotification = new UpdateNotification(this, null, 1);
			myNotification.showCustomizeNotification(R.mipmap.ic_launcher, "智行车更新下载", R.layout.notification_update);
			updatePath = "/zhixingche/file"+getResources().getString(R.string.app_name)+".apk";
			// The old file is removed first, so the download starts with no existing file at the
			// target path.
			cheanUpdateFile();
			downFileThread = new DownFileThread(updateHandler, updateUrl, updatePath);
			new Thread(downFileThread).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void cheanUpdateFile() {
		File updateFile = new File(updatePath);
		if (updateFile.exists()) {
			updateFile.delete();
		}
	}
	@Override
	public void onCreate() {

		L.i("service", "onCreate");
		super.onCreate();
	}
	@Override
	public void onDestroy() {

		L.i("service","onDestroy");
		// Stops the download thread if the service is destroyed while it is still running.
		if (downFileThread !=null) {
			downFileThread.interuptThread();
		}
		stopSelf();
		super.onDestroy();
	}
}
