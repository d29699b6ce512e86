/*
 * Runs a sticky foreground service that keeps a notification up and forwards broadcasts to a
 * VHProcessUtils instance it creates in onCreate and tears down in onDestroy. A context-registered
 * receiver turns alarm broadcasts into alarmFire calls and logs connectivity changes, while a
 * LocalBroadcastManager receiver maps the three VH actions to onCreate, onDestroy or both in turn.
 * showNotification builds one NotificationCompat.Builder lazily and reuses it, reposting under
 * foreground id 1 on every call so either a plain status or an upload percentage is shown. Both
 * receivers rely on onCreate having registered them, because onDestroy unregisters them
 * unconditionally.
 */
package com.talrilor.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendeto.androidlelibrary.Utils;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.main.VirtualHubActivity;

public class UploadDataService extends Service {

    private static final String TAG = "UploadDataService";

    private VHProcessUtils vhProcessUtils = null;

    private LocalBroadcastManager broadcastManager = null;

    /**
     * Delivered only through the app-local LocalBroadcastManager, so these actions can be sent
     * from within this process alone; actions other than the three listed fall through and are
     * ignored.
     */
    private BroadcastReceiver localBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.talrilor.VH.Start.Action".equals(intent.getAction())) {
                    MyBugfender.Log.d(TAG, "onReceive: VH Start");
                    // vhProcessUtils is assigned at the end of onCreate, after registration, so a
                    // broadcast arriving earlier is ignored instead of throwing.
                    if (vhProcessUtils != null) {
                        vhProcessUtils.onCreate();
                    }
                } else if ("com.talrilor.VH.Stop.Action".equals(intent.getAction())) {
                    MyBugfender.Log.d(TAG, "onReceive: VH Stop");
                    if (vhProcessUtils != null) {
                        vhProcessUtils.onDestroy();
                    }
                } else if ("com.talrilor.VH.Stop.Start.Action".equals(intent.getAction())) {
                    MyBugfender.Log.d(TAG, "onReceive: VH Stop Start");
                    if (vhProcessUtils != null) {
                        // Stop then start, in that order, restarts the processing; calling
                        // onCreate first would run it on top of a live instance.
                        vhProcessUtils.onDestroy();
                        vhProcessUtils.onCreate();
                    }
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyBugfender.Log.d(TAG, "onStartCommand");
        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent, which is harmless here because the intent is never read.
        return START_STICKY;
    }

    private SPreferences mSPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        MyBugfender.Log.d(TAG, "onCreate");

        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();

        Thread.getDefaultUncaughtExceptionHandler();

        // Replaces the process-wide default handler, so an uncaught exception on any thread, not
        // just this service's, is logged and then ends the whole process with status 2.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {

                if (e != null) {
                    MyBugfender.Log.e(TAG, "Unhandled excpetion in UploadDataService" + e.getMessage());
                }

                // we end the process now
                System.exit(2);
            }
        });

        // Posted first so the service enters the foreground before any receiver or processing work
        // starts; a null title with progress off shows just the text.
        showNotification(null, "Service initialized", 0, 0, false);

        RegisterBroadCastReceiver();
        RegisterLocationBroadCastReceiver();
        vhProcessUtils = new VHProcessUtils(this);
        vhProcessUtils.onCreate();
    }

    private void RegisterBroadCastReceiver() {
        // RECEIVER_NOT_EXPORTED keeps other apps from sending the alarm action, while system
        // broadcasts such as the connectivity change still reach it.
        ContextCompat.registerReceiver(this, broadCastReceiver, VHIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private static IntentFilter VHIntentFilter() {
        final IntentFilter myFilter = new IntentFilter();

        //Alarm and connectivity actions
        myFilter.addAction("com.talrilor.Alarm.Fire.Action");
        myFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        return myFilter;
    }

    private BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.talrilor.Alarm.Fire.Action".equals(intent.getAction())) {
                    MyBugfender.Log.d(TAG, "onReceive: Alarm Executed");
                    if (vhProcessUtils != null) {
                        vhProcessUtils.alarmFire();
                    }
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    // Availability is checked again here only for the log line;
                    // InternetChangeAction queries it itself.
                    MyBugfender.Log.d(TAG, "onReceive: CONNECTIVITY_ACTION Internet " + (Utils.isNetworkAvailable(UploadDataService.this) ? "Connected" : "Not Connected"));
                    InternetChangeAction();
                }
            }
        }
    };

    private void RegisterLocationBroadCastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(localBroadCastReceiver, LocalVHIntentFilter());
    }

    private static IntentFilter LocalVHIntentFilter() {
        final IntentFilter myFilter = new IntentFilter();

        //VH start / stop actions
        myFilter.addAction("com.talrilor.VH.Start.Action");
        myFilter.addAction("com.talrilor.VH.Stop.Action");
        myFilter.addAction("com.talrilor.VH.Stop.Start.Action");

        return myFilter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String CONTENT_INFO = "VH Service";
    private CharSequence VERBOSE_NOTIFICATION_CHANNEL_NAME = "VH Service";

    private String CHANNEL_ID = "0x1101";

    private NotificationCompat.Builder mNotificationBuilder = null;

    public void showNotification(String contentTitle, String contentText, final int dataIndex,
                                 final int dataCount, boolean progressEnable) {
        try {

            // The builder is created and configured once; later calls only change title, text,
            // progress and intent. The channel is needed from Android O onward, and creating it
            // again with the same id is a no-op.
            if (mNotificationBuilder == null) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel mChannel = new NotificationChannel(
                            CHANNEL_ID, VERBOSE_NOTIFICATION_CHANNEL_NAME,
                            importance);
                    // Configure the notification channel.
                    mChannel.enableVibration(false);
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE);

                    if (mNotificationManager != null) {
                        mNotificationManager.createNotificationChannel(mChannel);
                    }

                    mNotificationBuilder = new NotificationCompat.Builder(this,
                            CHANNEL_ID);

                } else {
                    mNotificationBuilder = new NotificationCompat.Builder(this);
                }

                mNotificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                mNotificationBuilder.setContentInfo(CONTENT_INFO);
                mNotificationBuilder.setPriority(3);
                mNotificationBuilder.setVibrate(null);
                mNotificationBuilder.setOnlyAlertOnce(true);
            }

            mNotificationBuilder.setNumber(0);

            if (progressEnable) {

                mNotificationBuilder.setContentTitle(contentTitle);

                int target = 0;

                // an index of 0 is counted as the first item for the percentage
                if (dataIndex == 0) {
                    target = dataIndex + 1;
                } else {
                    target = dataIndex;
                }

                // Float division avoids integer truncation to 0; with dataIndex 3 and dataCount 4
                // it gives 75.0, cast to 75. If dataCount is 0, float division gives Infinity or
                // NaN rather than throwing, and the complete branch below is taken.
                float pafig = (float) target / dataCount * 100;

                int per = (int) pafig;

                MyBugfender.Log.d(TAG, "Index : " + dataIndex + ", Count : " + dataCount + ", Percentage : " + per);

                // An index at or past the count means done: with dataIndex 4 and dataCount 4 the
                // text becomes "Upload Complete" and the bar is removed by setProgress(0, 0,
                // false).
                if (dataIndex >= dataCount) {
                    mNotificationBuilder.setContentText(String.format("%s Complete", contentText));
                    mNotificationBuilder.setProgress(0, 0, false);
                    mNotificationBuilder.setContentIntent(getHomePendingIntent());

                } else {
                    // The percent sign is appended outside the format string because "%)" inside
                    // it would be read as a format conversion and throw; the result reads like
                    // "Upload (75%)".
                    mNotificationBuilder.setContentText(String.format(
                            "%s (%s", contentText, per) + "%)");
                    mNotificationBuilder.setProgress(dataCount, dataIndex, false);
                    mNotificationBuilder.setContentIntent(getHomePendingIntent());
                }

            } else {
                mNotificationBuilder.setContentTitle(contentTitle);
                mNotificationBuilder.setContentText(contentText);
                mNotificationBuilder.setProgress(0, 0, false);
            }

            // Set again after both branches so the plain-status notification also opens the
            // activity when tapped.
            mNotificationBuilder.setContentIntent(getHomePendingIntent());
            // Reusing id 1 replaces the same notification on each call, and setOnlyAlertOnce keeps
            // the updates from alerting again. Any exception while building or posting is only
            // logged, so a failed update leaves the previous notification in place.
            startForeground(1, mNotificationBuilder.build());

        } catch (Exception eeee) {
            MyBugfender.Log.e(TAG, eeee);
        }
    }

    private PendingIntent getHomePendingIntent() {
        Intent notificationIntent = new Intent(UploadDataService.this, VirtualHubActivity.class);
        // Flags indicate that the activity should be brought to foreground
        // or created if not already running
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("key_vh", true);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // refresh its extras. FLAG_IMMUTABLE is added from M onward, where the flag exists.
        return PendingIntent.getActivity(this, 0,
                notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private void UnRegisterBroadCastReceiver() {
        // Throws if the receiver was never registered, so this must follow a completed
        // RegisterBroadCastReceiver call.
        unregisterReceiver(broadCastReceiver);
    }


    private void InternetChangeAction() {

        if (Utils.isNetworkAvailable(UploadDataService.this)) {

            // Runs on every connectivity broadcast that finds the network available, not only when
            // it changes from down to up.
            MyBugfender.forceSendOnce();

            // Stored credentials count only when both username and password are non-empty and the
            // user has not logged out; in that case this method just logs and makes no request.
            if (!TextUtils.isEmpty(mSPreferences.getUserName(UploadDataService.this)) && !TextUtils.isEmpty(mSPreferences.getPassword(UploadDataService.this)) && !mSPreferences.getIsLogout(UploadDataService.this)) {
                MyBugfender.Log.d(TAG, "Go for Auto Login");
            }
        } else {
            MyBugfender.Log.d(TAG, "Not connected to Internet");
        }
    }

    private void UnRegisterLocationBroadCastReceiver() {
        // Null when onCreate stopped before the local receiver was registered, in which case there
        // is nothing to unregister.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(localBroadCastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        MyBugfender.Log.d(TAG, "onDestroy");

        // Receivers are removed before vhProcessUtils is torn down, so no late broadcast can reach
        // a destroyed instance.
        UnRegisterBroadCastReceiver();

        UnRegisterLocationBroadCastReceiver();
        if (vhProcessUtils != null) {
            vhProcessUtils.onDestroy();
        }
        // Passing false leaves the notification showing after the service leaves the foreground.
        stopForeground(false);
        super.onDestroy();
    }
}
