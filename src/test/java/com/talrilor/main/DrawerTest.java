package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The drawer's device commands: each sends its frames and the reply reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final Host host = new Host();
    private HomeActivity home;
    private CoolerController controller;
    /**
     * Index into the controller's received frames up to which frames have already been checked.
     */
    private int seen;

    @Test
    public void changesSerialRestartsResetsAndSleeps() {
        open(11, "1C:CA:E3:20:00:31");
        controller.setSerialNumber("JEA-CD021100090049");
        home = host.openDevice("1C:CA:E3:20:00:31", "cooler");
        seen = controller.receivedFrames().size();

        // Opening the serial dialog sends a single a2 frame before any input.
        assertEquals("a2", menu(R.id.action_change_serial_number));
        EditText digits = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The dialog shows the last eight digits of the serial; typing 90050 below gives 00090050,
        // padded back to eight.
        assertEquals("00090049", digits.getText().toString());
        digits.setText("90050");
        // the serial keeps its prefix; the MAC follows from the new digits
        assertEquals("07" + hex("JEA-CD021100090050") + "00 0f1ccae3200032" + "00".repeat(13), confirm("Serial number changed."));
        menu(R.id.action_restart_device);
        assertEquals("83", confirm("Device restarted."));
        menu(R.id.action_factory_reset);
        // The reset frame is 84 followed by 19 zero bytes.
        assertEquals("84" + "00".repeat(19), confirm("Factory reset done."));
        menu(R.id.action_deep_sleep);
        assertEquals("1100", confirm("Deep sleep mode enabled."));
        // the controller is let go: the disconnect message leads back to the scan screen
        assertEquals("[Disconnect, Do you want to disconnect from the device?, OK]", Host.dialogTexts(ShadowAlertDialog.getLatestAlertDialog()).toString());
        // With no toast given, confirm only presses OK on the disconnect message; the app should
        // then return to ScanActivity.
        confirm(null);
        assertTrue(host.current instanceof ScanActivity);
    }

    @Test
    public void setsHubValuesAndPowerTaskIntervals() {
        open(89, "1C:CA:E3:20:00:32");
        home = host.openDevice("1C:CA:E3:20:00:32", "cooler");
        seen = controller.receivedFrames().size();

        // header (count 2, length 24), then 17-character packets, each sent on the previous reply
        menu(R.id.action_set_sh_apn);
        // The 24-character APN splits into a 17-character packet, "internet.apn.exam", and a
        // 7-character one, "ple.com". The header carries count 2 and length 0x18.
        type(R.id.input_value_sh_apn, "internet.apn.example.com");
        assertEquals("1701021817 170101" + hex("internet.apn.exam") + " 170102" + hex("ple.com"), confirm(null));
        menu(R.id.action_set_sh_url);
        type(R.id.input_value_sh_apn, "hub.local");
        // "hub.local" is 9 characters, so the header says one packet of length 09 and a single
        // data packet follows.
        assertEquals("1702010917 170201" + hex("hub.local"), confirm(null));
        menu(R.id.action_set_sh_username);
        type(R.id.input_value_sh_apn, "hubuser");
        // Username and password fit in one packet, so the header has no packet count, and a
        // Success toast is checked.
        assertEquals("17170107 171701" + hex("hubuser"), confirm("Success"));
        menu(R.id.action_set_sh_password);
        type(R.id.input_value_sh_apn, "hubpass");
        assertEquals("17180107 171801" + hex("hubpass"), confirm("Success"));
        menu(R.id.action_set_mains_power_task_interval);
        type(R.id.edtOne, "20");
        type(R.id.edtTwo, "40");
        // 20 and 40 appear as 14 00 and 28 00, each value low byte first.
        assertEquals("1703140028000000", confirm("Interval updated!"));
        menu(R.id.action_set_battery_power_task_interval);
        type(R.id.edtOne, "70");
        type(R.id.edtTwo, "35");
        type(R.id.edtThree, "130");
        // 70, 35 and 130 appear as 46 00, 23 00 and 82 00.
        assertEquals("1704460023008200", confirm("Interval updated!"));
    }

    private void open(int type, String mac) {
        controller = CoolerController.install(type, "cooler", mac);
        controller.advertise();
    }

    /**
     * Hex of the text's bytes in the platform charset; every text here is ASCII, so each character
     * gives two digits.
     */
    private static String hex(String text) {
        StringBuilder out = new StringBuilder();
        for (byte b : text.getBytes()) out.append(String.format("%02x", b));
        return out.toString();
    }

    private void type(int id, String text) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).setText(text);
    }

    private String menu(int id) {
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(id, 0);
        return frames();
    }

    /** Presses the latest dialog's positive button; the toast, when given, is checked. */
    private String confirm(String toast) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String sent = frames();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return sent;
    }

    /** The frames the controller received since the last call, after the app's one-second packet delays. */
    private String frames() {
        // Five seconds cover the app's one-second delay between packets; the three-packet APN set
        // needs the longest.
        host.advance(5000);
        List<byte[]> frames = controller.receivedFrames();
        String out = ConnectTest.hex(frames.subList(seen, frames.size()));
        seen = frames.size();
        return out;
    }
}
