package com.talrilor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilor.standin.PortalServer;
import com.zendeto.configuration.SPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of the Android system for the start class and the tests: it launches the
 * activities and runs the services that the app starts, one after the other, on Robolectric.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;
    private final List<ActivityController<?>> activities = new ArrayList<>();

    /** Saves the stand-in portal as the only server in the saved list, and chooses it. */
    public static void pointAt(PortalServer portal) {
        Application app = RuntimeEnvironment.getApplication();
        SPreferences prefs = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        prefs.setInfoServerResponse(app, "{\"success\":true,\"server\":[{\"Id\":1,\"Name\":\"Stand-in portal\",\"Url\":\""
                + portal.getUrl() + "\"}]}");
        prefs.setPrefix_Index(app, 1);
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
        Intent next = sa.getNextStartedActivity();
        if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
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
                Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the front screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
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
