package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Cloud tab: the portal's tag for the connected MAC, the phone's location and the distance. */
@RunWith(RobolectricTestRunner.class)
public class CloudTabTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void showsTagLocationAndDistance() throws Exception {
        PortalServer portal = new PortalServer(0).start();
        // The finally block stops the portal whatever the outcome, including a failed assertion.
        try {
            Host.pointAt(portal);
            assertTrue(host.logIn("tech", "Tech@2024"));
            CoolerController controller = CoolerController.install(2, "cooler01");
            controller.advertise();
            HomeActivity home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler01");

            home.findViewById(R.id.cloudInfoLayout).performClick();
            // Advances the clock 20 ms at a time until the cooler id is filled, for at most 200
            // steps (4 s); i == 0 forces one step even if the field already shows text.
            for (int i = 0; i < 200 && (i == 0 || text(home, R.id.txtCoolerId).isEmpty()); i++) host.advance(20);
            assertEquals("CL-1001", text(home, R.id.txtCoolerId));
            assertEquals("Corner Market 12", text(home, R.id.txtStoreId));
            // The EMD field holds the serial line and the MAC, joined by a newline.
            assertEquals("Sr# 00090001\n1C:CA:E3:20:00:01", text(home, R.id.txtEmdId));
            assertEquals("19.4326", text(home, R.id.txtDeviceLatitude));

            Location phone = new Location(LocationManager.NETWORK_PROVIDER);
            phone.setLatitude(19.4330);
            phone.setLongitude(-99.1330);
            phone.setTime(System.currentTimeMillis());
            // The fix goes through the shadow LocationManager, so the tab's location updates
            // receive it; the clock is then advanced so the new values are shown.
            shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(phone);
            host.advance(100);
            // 19.4330 is expected as 19.433, without the trailing zero.
            assertEquals("19.433", text(home, R.id.txtMobileLatitude));
            // Accepts 48 to 49.x meters, with no space before the unit, so small rounding changes
            // do not fail; the message shows the actual text on failure.
            assertTrue(text(home, R.id.txtDistance), text(home, R.id.txtDistance).matches("4[89]\\.\\d+meters"));
        } finally {
            portal.stop();
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
