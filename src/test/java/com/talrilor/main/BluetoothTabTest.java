package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Bluetooth tab: reads the beacon frames, writes the frame switches, power-saving frames and URL. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTabTest {
    @Rule
    public final Host host = new Host();
    private HomeActivity home;
    private CoolerController controller;
    private int seen;

    @Test
    public void readsAndWritesBeaconFrames() {
        controller = CoolerController.install(11, "cooler", "1C:CA:E3:20:00:21");
        controller.advertise();
        home = host.openDevice("1C:CA:E3:20:00:21", "cooler");
        seen = controller.receivedFrames().size();

        assertEquals("9d0101 9d0201 9d0202 9d0203 9d0301 9d0303 9d0401 9d0403 9d0503", click(R.id.iBeaconLayout, null));
        assertTrue(checked(R.id.enableDisableBeaconSwitch));
        assertFalse(checked(R.id.enableDisableEddystoneBeaconUIDSwitch));

        ((CompoundButton) home.findViewById(R.id.enableDisableEddystoneBeaconUIDSwitch)).toggle();
        assertEquals("1901010101000000000000", click(R.id.btnEddyStoneUIDConfSave, "Eddystone UID Configuration updated!"));
        ((CompoundButton) home.findViewById(R.id.tlmPowerSavingSwitch)).toggle();
        assertEquals("1901010101000000000001", click(R.id.btnSavePowerSavingValue, "Configuration updated!"));
        assertFalse(home.findViewById(R.id.btnSavePowerSavingValue).isEnabled());
        // scheme 3 (https://), then the host with the serial encoded, cut to 16 bytes
        assertTrue(click(R.id.btnUrlDefaultsButton, null).startsWith("1904010373686f72746c696e6b"));

        // coming back to the tab reads the frames again: the controller kept what was written
        click(R.id.bleDeviceLayout, null);
        click(R.id.iBeaconLayout, null);
        assertTrue(checked(R.id.enableDisableEddystoneBeaconUIDSwitch));
        assertTrue(checked(R.id.tlmPowerSavingSwitch));
    }

    private boolean checked(int id) {
        return ((CompoundButton) home.findViewById(id)).isChecked();
    }

    /** The frames the controller received after the click; the toast, when given, is checked. */
    private String click(int id, String toast) {
        home.findViewById(id).performClick();
        host.advance(2000);
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
        List<byte[]> frames = controller.receivedFrames();
        String out = ConnectTest.hex(frames.subList(seen, frames.size()));
        seen = frames.size();
        return out;
    }
}
