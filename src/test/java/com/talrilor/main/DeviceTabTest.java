package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The device tab: what was read is shown; each save sends its frame and the reply reaches the tab. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    @Rule
    public final Host host = new Host();
    private HomeActivity home;
    private CoolerController controller;
    /**
     * Index into the controller's received frames up to which frames have already been checked;
     * after moves it forward.
     */
    private int seen;

    @Test
    public void savesEachSettingOfAJea() {
        open(11, "1C:CA:E3:20:00:11");
        controller.setGroupPasswords(null, null, null, "grp-off", "grp-on");
        home = host.openDevice("1C:CA:E3:20:00:11", "cooler", null, null, null, "grp-off", "grp-on");
        List<String> shown = Host.texts(home);
        // battery timeout 30, power saving 1000 / -4, read from the controller
        assertTrue(shown.toString(), shown.contains("30") && shown.contains("1000") && shown.contains("-4"));
        // Frames sent while connecting are skipped, so the first save returns only its own frames.
        seen = controller.receivedFrames().size();

        String sent = save(R.id.imgUpdateDeviceTime, null);
        // The first frame is 03 with eight hex digits and 0000, followed by a second frame 82.
        assertTrue(sent, sent.matches("03[0-9a-f]{8}0000 82"));
        // Only the first ten characters are compared, so the seconds that pass during the save do
        // not matter.
        assertEquals(text(R.id.txtPhoneTime).substring(0, 10), text(R.id.txtDeviceTime).substring(0, 10));
        type(R.id.edtHealthInterval, "7");
        type(R.id.edtEnvironmentInterval, "12");
        // The typed values 7 and 12 appear as the bytes 07 and 0c after the 02 command byte.
        assertEquals("02070c", save(R.id.btnSaveHealthInterval, "Interval set."));
        type(R.id.edtAdvertiseInterval, "800");
        // 800 is 0x0320 and is sent low byte first as 20 03.
        assertEquals("082003", save(R.id.btnSaveAdvertisementInterval, "Advertisement interval set."));
        ((Spinner) home.findViewById(R.id.spGlobalPowerTx)).setSelection(2);
        assertEquals("1b0101f4", save(R.id.btnSaveGlobalPowerTx, "Global Tx power updated."));
        type(R.id.edtSetBatteryTimeout, "90");
        assertEquals("29005a00", save(R.id.btnSaveBatteryTimeout, "Battery timeout value changed."));
        type(R.id.edtCoolerLockDays, "30");
        assertEquals("29051e00", save(R.id.btnSaveCoolerLockDays, "Value updated!"));
        type(R.id.edtPowerSavingAdtInterval, "1500");
        // 1500 is 0x05dc, sent as dc 05, followed by fc (-4 as a signed byte), the power value
        // read on connect, which stays unchanged.
        assertEquals("2801dc05fc", save(R.id.btnSavePowerSavingAdvtInterval, "Interval updated!"));
        ((CompoundButton) home.findViewById(R.id.switchORelayChangeLog)).setChecked(false);
        assertEquals("290300", save(R.id.btnSaveRelayChangeLog, "Value updated!"));
        ((CompoundButton) home.findViewById(R.id.switchOperationChangeLog)).setChecked(true);
        assertEquals("290201", save(R.id.btnSaveOperationChangeLog, "Value updated!"));
        assertEquals("0a01", toggle(R.id.switchStandBy, "Stand by mode changed."));
        // the advert says multi-password is on: the switch turns it off, then on again
        assertEquals("aa036772702d6f6666 270100", toggle(R.id.switchMultiPassword, "Multi Password Disabled"));
        assertEquals("aa046772702d6f6e 270101", toggle(R.id.switchMultiPassword, "Multi Password Enabled"));
    }

    @Test
    public void savesTheDiagnosticIntervalOfAnFfa() {
        open(5, "1C:CA:E3:20:00:12");
        controller.setFirmware(3, 2, 1, 0);
        home = host.openDevice("1C:CA:E3:20:00:12", "cooler");
        // The FFA controller's diagnostic interval is read on connect as 15; the saved 20 is sent
        // as 14.
        assertEquals("15", text(R.id.edtDiagnosticEventInterval));
        seen = controller.receivedFrames().size();

        type(R.id.edtDiagnosticEventInterval, "20");
        assertEquals("290114", save(R.id.btnSaveDiagnosticEventInterval, "Interval updated."));
    }

    private void open(int type, String mac) {
        controller = CoolerController.install(type, "cooler", mac);
        controller.advertise();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private String save(int id, String toast) {
        home.findViewById(id).performClick();
        return after(toast);
    }

    private String toggle(int id, String toast) {
        ((CompoundButton) home.findViewById(id)).toggle();
        return after(toast);
    }

    /** The frames the controller received since the last call; the reply's toast, when given, is checked. */
    private String after(String toast) {
        // One simulated second lets the frames go out and the reply toast appear before they are
        // checked.
        host.advance(1000);
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
        List<byte[]> frames = controller.receivedFrames();
        // subList from seen returns only this action's frames; an action that sends nothing yields
        // the hex of an empty list.
        String out = ConnectTest.hex(frames.subList(seen, frames.size()));
        seen = frames.size();
        return out;
    }
}
