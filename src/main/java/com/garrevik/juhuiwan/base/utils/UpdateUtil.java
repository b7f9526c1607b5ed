/*
 * Shows an update dialog and, when the user accepts, downloads a new APK through the system
 * DownloadManager, then hands the APK to the installer when that download completes. The singleton
 * keeps the id of the latest enqueued download and a flag for whether the completion receiver is
 * registered. The receiver compares the id in each completion broadcast with the stored id and
 * ignores broadcasts that do not match. The receiver is registered on the application context when
 * the user taps update, and it unregisters itself after a match, so a second tap before completion
 * reuses the existing registration.
 */
package com.garrevik.juhuiwan.base.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.Constants;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.base.fragments.JCustomDialogFragment;

import java.io.File;

public class UpdateUtil {
    private static UpdateUtil sInstance;
    private String downloadCompleteIntentName = DownloadManager.ACTION_DOWNLOAD_COMPLETE;
    private IntentFilter downloadCompleteIntentFilter = new IntentFilter(downloadCompleteIntentName);
    /**
     * Id returned by the last enqueue; a later accepted update overwrites it, so only the latest
     * download triggers installation.
     */
    private long downloadID;
    /**
     * Prevents the same receiver from being registered twice; the receiver clears it when it
     * unregisters itself.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // The id check ties this broadcast to the download enqueued in onRightBtnClicked.
            if (downloadID == UpdateUtil.this.downloadID) {
                // Unregisters from the application context, the same context it was registered on.
                context.getApplicationContext().unregisterReceiver(this);
                receiverRegistered = false;
                // Installs from the same path the request writes to; the two path expressions must
                // stay in sync.
                EnvUtils.goInstallNewApk(context, Constants.getInstance().getUpdateTempDir() + "/" +
                    "juhuiwan.apk");
            }
        }
    };

    private UpdateUtil() {
    }

    public synchronized static UpdateUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateUtil();
        }
        return sInstance;
    }

    public void show(final FragmentActivity activity, String updateContent, final String downloadURL) {
        Fragment fg = activity.getSupportFragmentManager()
            .findFragmentByTag("update-dialog");
        // Dismisses any update dialog already showing, so only one is on screen.
        if (fg != null) {
            DialogFragment df = (DialogFragment) fg;
            DebugLog.d("dialog dismiss");
            df.dismiss();
        }

        AnalyticsUtils.onEvent(activity, "main_update_show");

        JCustomDialogFragment jcdf = JCustomDialogFragment.newInstance(
            updateContent, R.string.common_update_later,
            R.string.common_update_now,
            new JCustomDialogFragment.JCustomDialogListener() {
                @Override
                public void onLeftBtnClicked(JCustomDialogFragment fg) {
                    fg.dismiss();
                }

                @Override
                public void onRightBtnClicked(JCustomDialogFragment fg) {
                    AnalyticsUtils.onEvent(activity, "main_update_click_update");
                    // Registration happens before enqueue, so the receiver is in place before the
                    // download can finish.
                    if (!receiverRegistered) {
                        activity.getApplicationContext().registerReceiver(downloadCompleteReceiver,
                            downloadCompleteIntentFilter);
                        receiverRegistered = true;
                    }
                    DownloadManager downloadManager = (DownloadManager) activity
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(downloadURL);

                    DownloadManager.Request request = new DownloadManager.Request(
                        uri);
                    // Restricted to Wi-Fi; on other networks the download waits in the queue.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                    // Title and description shown in the download notification.
                    request.setTitle("\u805a\u4f1a\u73a9");
                    request.setDescription("\u65b0\u7248\u672c\u6b63\u5728\u75af\u72c2\u52aa\u529b\u4e0b\u8f7d\u4e2d...");
                    request.setVisibleInDownloadsUi(true);

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                    // Creates the update directory on first use; otherwise it deletes leftover apk
                    // files there before the new download is written.
                    File file = new File(Constants.getInstance().getUpdateTempDir());
                    if (!file.exists()) {
                        file.mkdirs();
                    } else {
                        EnvUtils.delFilesByType(file, "apk");
                    }

                    request.setDestinationUri(Uri.fromFile(new File(Constants.getInstance().getUpdateTempDir() + "/" + "juhuiwan.apk")));

                    // Stores the id that the receiver matches against.
                    downloadID = downloadManager.enqueue(request);

                    fg.dismiss();
                }
            });

        // Not cancelable, so back presses and outside taps do not close the dialog; the user must
        // pick a button.
        jcdf.setCancelable(false);

        jcdf.show(activity.getSupportFragmentManager(), "update-dialog");
    }
}
