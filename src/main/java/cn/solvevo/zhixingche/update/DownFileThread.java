/*
 * Meant to run on a worker thread. run() fetches the URL with HttpURLConnection, copies the body
 * to the file in 4 KB chunks and posts integer codes to the handler's thread. Other threads stop
 * it, and poll for its end, through two volatile flags that the copy loop and run() check.
 */
package cn.solvevo.zhixingche.update;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into filePath. Reports to handler: what = 0..100 progress in percent, -2 done,
 * -1 failed (the partial file is removed). interuptThread stops the download without a report.
 */
public class DownFileThread implements Runnable {

    private Handler handler;
    private String url;
    private File file;
    private volatile boolean isInterrupted;
    private volatile boolean isFinished;

    public DownFileThread(Handler handler, String url, String filePath) {
        this.handler = handler;
        this.url = url;
        this.file = new File(filePath);
    }

    @Override
    public void run() {
        try {
            download();
            // An interrupted download also returns normally, so it sends no message and the partly
            // written file stays on disk.
            if (!isInterrupted) {
                handler.sendEmptyMessage(-2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached for a non-200 status, which download throws as an exception.
            file.delete();
            if (!isInterrupted) {
                handler.sendEmptyMessage(-1);
            }
        } finally {
            // Set on every outcome, so isFinished turns true after success, failure or
            // interruption.
            isFinished = true;
        }
    }

    private void download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the length is unknown; every percent below is then 0, so only a
            // single 0 message is sent.
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                long done = 0;
                int lastPercent = -1;
                int n;
                while (!isInterrupted && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // A message is sent once per distinct percent: e.g. with 10000 bytes in total,
                    // 4096 read gives 40, 8192 gives 81, and the end gives 100.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.sendEmptyMessage(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void interuptThread() {
        isInterrupted = true;
    }

    public File getApkFile() {
        return file;
    }
}
