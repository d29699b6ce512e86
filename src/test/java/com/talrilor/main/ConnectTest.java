package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.talrilor.common.Utils;
import com.talrilor.standin.CoolerController;
import com.talrilor.standin.ParcelledBroadcasts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Connecting from the scan screen: the password frame, the group-password loop, the BLE5 packet
 * size, the read chain the device tab shows (each frame built from the asset database's rows)
 * with the temperature unit the parameter tab reads first, a wrong password, and leaving with Back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void authenticatesReadsTheDeviceAndLeavesWithBack() {
        CoolerController controller = CoolerController.install(89, "cooler89");
        controller.setBle5(true);
        controller.setGroupPasswords("grp-a", "grp-b", "grp-c", "grp-d", "grp-e");
        controller.advertise();
        // The group passwords are passed in the same order they were given to the controller.
        HomeActivity home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler89", "grp-a", "grp-b", "grp-c", "grp-d", "grp-e");

        // The whole sequence is compared, so an added, dropped or reordered frame fails; single
        // spaces separate frames.
        assertEquals("8a636f6f6c65723839 82 8b aa006772702d61 aa016772702d62 aa026772702d63 aa036772702d64 aa046772702d65"
                + " 240501 9e0101 86 ae02 ae03 ae05 9c01 9c02 9c03 9c04 9c17 9c18", hex(controller.receivedFrames()));
        List<String> shown = Host.texts(home);
        // firmware, health/environment/advertising intervals, Tx, event index, hub values
        for (String value : new String[]{"2.10", "5", "10", "500", "4", "3", "apn.local", "portal.local", "user", "pass", "15", "60", "120"}) {
            // Values are matched as whole view texts, so a format change such as 2.1 for 2.10
            // fails.
            assertTrue(value + " in " + shown, shown.contains(value));
        }

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back opens a confirmation dialog; its positive button must return to ScanActivity and
        // finish HomeActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.advance(100);
        assertTrue(host.current instanceof ScanActivity);
        assertTrue(home.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheError() {
        CoolerController controller = CoolerController.install(5, "cooler05");
        controller.advertise();
        host.openDevice(CoolerController.DEFAULT_MAC, "wrong-pw");

        // Only the password frame is sent; nothing follows the rejection.
        assertEquals("8a77726f6e672d7077", hex(controller.receivedFrames()));
        assertEquals("Default password is wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ParcelledBroadcasts.class)
    public void readsTheTemperatureUnitBeforeTheGbrParameters() {
        CoolerController controller = CoolerController.install(2, "cooler02", "1C:CA:E3:20:00:06");
        controller.setFirmware(3, 2, 1, 0);
        // Group 2 parameter 9 holds 1, which the tab is expected to show as the R.string.fernhit
        // label.
        controller.setParameter(2, 9, (byte) 1);
        controller.advertise();
        HomeActivity home = host.openDevice("1C:CA:E3:20:00:06", "cooler02");
        int seen = controller.receivedFrames().size();

        home.findViewById(R.id.emdParameterLayout).performClick();
        host.advance(5000);
        // seen skips the frames sent while connecting. The first frame after opening the tab must
        // be a50209, and the second another group-2 read; fewer than two frames makes subList
        // throw.
        assertTrue(hex(controller.receivedFrames().subList(seen, seen + 2)).startsWith("a50209 a502"));
        String label = home.getString(R.string.fernhit);
        assertTrue(Host.texts(home).toString(), Host.texts(home).stream().anyMatch(t -> t.endsWith("(" + label + ")")));
    }

    static String hex(List<byte[]> frames) {
        List<String> out = new ArrayList<>();
        // Joins frames with single spaces; an empty list gives an empty string.
        for (byte[] frame : frames) out.add(Utils.byteArrayToHex(frame).toLowerCase());
        return String.join(" ", out);
    }
}
