package com.talrilor.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric against the stand-in portal and cooler controller,
 * from Splash on, and prints each screen it reaches with the texts it shows. With -Duser and
 * -Dpassword it logs in on the login screen.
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
        Host host = new Host();
        host.launch(Splash.class, new Intent());
        Activity shown = null;
        boolean loggedIn = false;
        long end = System.currentTimeMillis() + Long.getLong("run.millis", 20000);
        while (System.currentTimeMillis() < end) {
            host.step();
            Host.sleep(50);
            if (host.current != shown) {
                shown = host.current;
                Host.sleep(500);
                host.step();
                System.out.println("== " + shown.getClass().getSimpleName() + ": " + Host.texts(shown));
            }
            if (!loggedIn && shown instanceof LoginActivity && System.getProperty("user") != null) {
                loggedIn = true;
                ((EditText) shown.findViewById(R.id.etUsername)).setText(System.getProperty("user"));
                ((EditText) shown.findViewById(R.id.etPassword)).setText(System.getProperty("password", ""));
                shown.findViewById(R.id.btnLogin).performClick();
                System.out.println("   (pressed Login as " + System.getProperty("user") + ")");
            }
        }
        portal.stop();
    }
}
