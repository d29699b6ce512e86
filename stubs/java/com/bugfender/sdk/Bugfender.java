// Stands in for com.bugfender.sdk.Bugfender (the Bugfender remote-logging SDK, which no registry
// serves). Nothing is sent anywhere: every line goes to android.util.Log on this device.
package com.bugfender.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Bugfender {
    private static final String TAG = "Bugfender";
    private static final String PREFS = "bugfender_standin";
    private static final String KEY_DEVICE_ID = "device_identifier";

    private static String sDeviceIdentifier;

    private Bugfender() {
    }

    /** The app key is not used: there is no remote service. The device identifier is kept per install. */
    public static void init(Context context, String appKey, boolean debug) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceIdentifier = id;
        Log.i(TAG, "logging locally (debug=" + debug + ")");
    }

    public static void d(String tag, String text) {
        Log.d(tag, String.valueOf(text));
    }

    public static void w(String tag, String text) {
        Log.w(tag, String.valueOf(text));
    }

    public static void e(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }

    /** Logs are kept in the device log only, so there is nothing to upload. */
    public static void forceSendOnce() {
        Log.i(TAG, "forceSendOnce: logs are kept in the device log only");
    }

    /** Identifier of this install, made at init; null before init. */
    public static String getDeviceIdentifier() {
        return sDeviceIdentifier;
    }

    /**
     * An intent letting the user send the feedback text through any app that sends text
     * (ACTION_SEND, in a chooser titled with title).
     */
    public static Intent getUserFeedbackActivityIntent(Activity activity, String title, String hint,
            String subjectHint, String messageHint, String sendButtonText) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, hint);
        return Intent.createChooser(send, title);
    }
}
