package com.talrilor.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app under Robolectric against the stand-in portal and cooler controller,
 * from Splash on, and prints each screen it reaches with the texts it shows (and each dialog). With
 * -Duser and -Dpassword it logs in on the login screen.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Duser=tech -Dpassword=Tech@2024]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PortalServer portal = new PortalServer(Integer.getInteger("portal.port", 0)).start();
        CoolerController controller = CoolerController.install(Integer.getInteger("device.type", 5), System.getProperty("device.password", "cooler01"));
        controller.advertise();
        Host.pointAt(portal);
        // The user allows what the login screen asks for, with location on for the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        Host host = new Host();
        host.launch(Splash.class, new Intent());
        Activity shown = null;
        Dialog dialog = null;
        boolean loggedIn = false;
        long end = System.currentTimeMillis() + Long.getLong("run.millis", 20000);
        while (System.currentTimeMillis() < end) {
            host.advance(50);
            if (host.current != shown) {
                shown = host.current;
                Host.sleep(500);
                host.step();
                System.out.println("== " + shown.getClass().getSimpleName() + ": " + Host.texts(shown));
            }
            if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("   [dialog] " + Host.dialogTexts(dialog));
            }
            if (!loggedIn && shown instanceof LoginActivity && System.getProperty("user") != null) {
                loggedIn = true;
                ((EditText) shown.findViewById(R.id.etUsername)).setText(System.getProperty("user"));
                ((EditText) shown.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
                shown.findViewById(R.id.btnLogin).performClick();
                System.out.println("   (pressed Login as " + System.getProperty("user") + ")");
            }
        }
        System.out.println("== " + shown.getClass().getSimpleName() + " at the end: " + Host.texts(shown));
        portal.stop();
    }
}
