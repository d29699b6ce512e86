package com.talrilor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilor.standin.PortalServer;
import com.zendeto.androidlelibrary.model.SqLiteWhiteListDeviceModel;
import com.zendeto.configuration.SPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the part of the Android system for the start class and the tests: it launches the
 * activities and runs the services that the app starts, one after the other, on Robolectric.
 * As a test's rule it ends the test as the system ends the app's process.
 */
public class Host extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;
    /** Intents the app sent outside itself (no component: browser, installer, settings), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /** Started (not intent) services still running, by class name; the activity manager lists them. */
    private final Map<String, ServiceController<?>> services = new LinkedHashMap<>();

    /** Each test is a fresh process: the app's process-wide database handles from an earlier test are dropped. */
    public Host() {
        com.zendeto.androidlelibrary.sqlite.SQLiteHelper.sqLiteHelper = null;
        com.zendeto.androidlelibrary.sqlite.SQLiteHelper.dbReadableDatabase = null;
        com.zendeto.androidlelibrary.sqlite.SQLiteHelper.dbWritableDatabase = null;
    }

    /**
     * Lets the replies in flight land (the lookup of the server list's unreachable host fails in
     * milliseconds), then pauses the activities still running, so the scan screens stop scanning:
     * what other threads post after the test runs in the next test's set-up, before Robolectric
     * has its application.
     */
    @Override
    protected void after() {
        for (int i = 0; i < 10; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ActivityController<?> c : activities) c.pause();
    }

    /** Saves the stand-in portal as the only server in the saved list, and chooses it. */
    public static void pointAt(PortalServer portal) {
        Application app = RuntimeEnvironment.getApplication();
        SPreferences prefs = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        prefs.setInfoServerResponse(app, "{\"success\":true,\"server\":[{\"Id\":1,\"Name\":\"Stand-in portal\",\"Url\":\""
                + portal.getUrl() + "\"}]}");
        prefs.setPrefix_Index(app, 1);
        prefs.setServerName(app, "Stand-in portal");
    }

    /**
     * Saves the controller's passwords as the portal's whitelist would, opens the scan screen, taps
     * the connect icon of the controller's row and runs until the device screen's read chain ends.
     */
    public HomeActivity openDevice(String mac, String password, String... groupPasswords) {
        SqLiteWhiteListDeviceModel row = new SqLiteWhiteListDeviceModel();
        row.delete(app, "MacAddress = ?", new String[]{mac}); // rows of earlier tests in this JVM share the helper's static database
        row.setMacAddress(mac);
        row.setDefaultPassword(password);
        String[] g = java.util.Arrays.copyOf(groupPasswords, 5);
        row.setPasswordGroup1(g[0]);
        row.setPasswordGroup2(g[1]);
        row.setPasswordGroup3(g[2]);
        row.setPasswordGroup4(g[3]);
        row.setPasswordGroup5(g[4]);
        row.save(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        launch(ScanActivity.class, new Intent());
        View connect = null;
        for (int i = 0; connect == null && i < 500; i++) {
            advance(20);
            connect = current.findViewById(R.id.imgConnect);
        }
        connect.performClick();
        step();
        HomeActivity home = (HomeActivity) current;
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            advance(20);
        }
        return home;
    }

    /** Types the user and password on a new login screen, presses Login and runs until the scan screen. */
    public boolean logIn(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.<android.widget.EditText>findViewById(R.id.etUsername).setText(user);
        login.<android.widget.EditText>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return runUntil(ScanActivity.class, 15000);
    }

    /** Lets the given time pass on the main looper's clock, in 10 ms turns, giving other threads a moment each turn. */
    public void advance(long millis) {
        for (long t = 0; t < millis; t += 10) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            sleep(1);
        }
        step();
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        activities.add(c);
        current = c.get();
        return c.get();
    }

    /**
     * Runs the main looper and the other threads' posts for up to the given time, starting what the
     * app asked for; returns as soon as the given activity is in front, or at the end.
     */
    public boolean runUntil(Class<? extends Activity> wanted, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            if (wanted != null && wanted.isInstance(current)) return true;
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return wanted != null && wanted.isInstance(current);
    }

    /** One turn: due main-looper tasks, then a started service or activity. */
    @SuppressWarnings("unchecked")
    public void step() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication sa = shadowOf(app);
        Intent service = sa.getNextStartedService();
        if (service != null) {
            runService(service);
            return;
        }
        Intent stopped = sa.getNextStoppedService();
        if (stopped != null && services.containsKey(stopped.getComponent().getClassName())) {
            services.remove(stopped.getComponent().getClassName()).destroy();
            listRunningServices();
            return;
        }
        Intent next = sa.getNextStartedActivity();
        if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() == null) outside.add(next);
        if (next != null && next.getComponent() != null) {
            try {
                launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent().destroy();
            } else {
                ServiceController<?> c = services.get(cls.getName());
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) cls, intent);
                    services.put(cls.getName(), c);
                    listRunningServices();
                    c.create();
                }
                c.withIntent(intent).startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running instance of a started service, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        ServiceController<?> c = services.get(cls.getName());
        return c == null ? null : (T) c.get();
    }

    /** Stops the started services still running, as the system does when the app's process ends. */
    public void stopServices() {
        for (ServiceController<?> c : new ArrayList<>(services.values())) c.destroy();
        services.clear();
        listRunningServices();
    }

    private void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<?> c : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app, c.get().getClass());
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** The texts the front screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts a dialog shows while it is showing, else an empty list. */
    public static List<String> dialogTexts(android.app.Dialog d) {
        List<String> out = new ArrayList<>();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
