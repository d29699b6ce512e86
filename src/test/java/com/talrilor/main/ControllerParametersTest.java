package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.talrilor.common.Utils;
import com.talrilor.standin.CoolerController;
import com.talrilor.standin.ParcelledBroadcasts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Controller tab: FFA/EMD parameters, GBR parameters and actions, FDE parameters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParcelledBroadcasts.class)
public class ControllerParametersTest {
    @Rule
    public final Host host = new Host();
    /**
     * Set by each test before openControllerTab advertises it; home is the activity that
     * openControllerTab opens.
     */
    private CoolerController controller;
    private HomeActivity home;

    @Test
    public void ffaParametersAreReadEditedWithinRangeWrittenAndReadBack() {
        controller = CoolerController.install(5, "cooler05");
        // Values are given as hex text; the list is expected to show dni as 2.5 and cd0 as 12.
        controller.setFfaParameter("FwVer", "0104");
        controller.setFfaParameter("FrdgSn", "CLR");
        controller.setFfaParameter("dni", "0019");
        controller.setFfaParameter("cd0", "0C");
        openControllerTab("cooler05");
        // sent() covers every frame since install, so this proves only that A800 went out at some
        // point.
        assertTrue(sent().contains("A800"));
        ExpandableListView list = expandAll(R.id.ffaParameterList);
        List<String> texts = Host.texts(home);
        assertTrue(texts.containsAll(List.of("Temperature Control", "Day Normal Cut-In (" + home.getString(R.string.celsius) + ")", "2.5", "12", "CLR")));

        click(row(list, "2.5"));
        // While multi-password is off, the first edit is refused with a toast.
        assertEquals("Please enable multi password.", ShadowToast.getTextOfLatestToast());
        home.isMultipasswordSupported = true; // as once multi-password is enabled on the Device tab

        click(row(list, "2.5"));
        EditText value = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value);
        value.setText("-3.255");
        assertEquals("", value.getText().toString()); // DigitsInputFilter: two decimals at most
        value.setText("45");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        // 45 passes the input filter but is outside the parameter's range, so Set gives the range
        // toast.
        assertEquals(home.getString(R.string.strvalueinrange), ShadowToast.getTextOfLatestToast());

        click(row(list, "2.5"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value)).setText("-3.5");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        assertEquals(home.getString(R.string.str_ffa_parameter_written), ShadowToast.getTextOfLatestToast());

        click(row(list, "CLR"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value)).setText("COOLER-000123");
        // The assertion below expects two writes. The first is the earlier dni write: -3.5 is -35
        // tenths, which is ffdd as a 16-bit word, sent in one packet whose header gives length 8
        // and packet 1 of 1. The second is the 20-byte (0x14) FrdgSn text, sent in 2 packets.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        // 20 bytes of "key=value" go in two packets: 15 bytes, then 5
        assertTrue(sent().containsAll(List.of(hex("22 00 08 01 01 dni=ffdd"),
                hex("22 00 14 02 01 FrdgSn=COOLER-0"), hex("22 00 14 02 02 00123"))));

        // Leaving for the Device tab and coming back makes the tab read the list again, so the new
        // values must come from the controller.
        click(home.findViewById(R.id.bleDeviceLayout));
        click(home.findViewById(R.id.emdParameterLayout));
        expandAll(R.id.ffaParameterList);
        assertTrue(Host.texts(home).containsAll(List.of("-3.5", "COOLER-000123")));
    }

    @Test
    public void gbrParametersAreReadChangedSavedCancelledAndActionsSent() {
        controller = CoolerController.install(2, "cooler02");
        controller.setGroupPasswords();
        // Two-byte values are low byte first: {45, 0} is 45, shown as 4.5; 0x012C is 300; 0xFFD8
        // is -40, shown as -4.0; parameter 7 is text.
        controller.setParameter(2, 1, new byte[]{45, 0});
        controller.setParameter(2, 7, "1.07".getBytes());
        controller.setParameter(2, 12, new byte[]{0x2C, 0x01});
        controller.setParameter(2, 13, new byte[]{(byte) 0xD8, (byte) 0xFF});
        openControllerTab("cooler02");
        // A read is A5, the group, then the parameter number; containsAll checks only that these
        // were sent, in any order.
        assertTrue(sent().containsAll(List.of("A50201", "A50207", "A5020C", "A5020E")));
        assertTrue(Host.texts(home).containsAll(List.of("4.5", "1.07", "300", "-4.0")));

        click(row(home.findViewById(R.id.configParameterGBR), "4.5"));
        // One increment steps 4.5 to 4.6 before saving.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.banIncrement));
        assertTrue(Host.dialogTexts(ShadowDialog.getLatestDialog()).contains("4.6"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSetParameterValue));
        assertEquals(home.getString(R.string.gbr_parameter_saved), ShadowToast.getTextOfLatestToast());
        click(row(home.findViewById(R.id.configParameterGBR), "4.6"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnDecrement));
        assertTrue(Host.dialogTexts(ShadowDialog.getLatestDialog()).contains("4.5"));
        // After decrementing to 4.5, cancel must leave the saved 4.6 shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelParameterValue));
        assertTrue(Host.texts(home).contains("4.6"));

        // buttons and toasts are paired by index; each action must show its own success toast.
        int[] buttons = {R.id.btnResetDoorCount, R.id.btnToggleEcoMode, R.id.btnResetFTB, R.id.btnRestoreFTBParameter, R.id.btnForceManualDefrost};
        int[] toasts = {R.string.gbr_reset_door_opening_success, R.string.gbr_toggle_eco_mode_success, R.string.gbr_reset_ftb_success,
                R.string.gbr_restore_factory_success, R.string.gbr_force_manual_defrost_success};
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            assertEquals(home.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        List<String> frames = sent();
        // From the first 1F020100 frame on, the list must match exactly, so an extra, missing or
        // reordered frame fails; without that frame, indexOf gives -1 and subList throws.
        assertEquals(List.of("1F020100", "1F0208", "1F020101", "1F0209", "1F0107", "1F010A", "1F010B", "1F010C", "1F010D"),
                frames.subList(frames.indexOf("1F020100"), frames.size()));
    }

    @Test
    public void fdeParametersAreReadKeyByKeySetResetAndShutDown() {
        controller = CoolerController.install(61, "cooler61");
        // Group 3 holds the FDE version text. Two-byte values are low byte first: {0x10, 0x00} is
        // 16, {0x02, 0x09} is 0x0902 or 2306, shown as 230.6, and {25, 0} is shown as 2.5.
        controller.setParameter(3, 1, "FDE-1.2".getBytes());
        controller.setParameter(2, 5, new byte[]{0x10, 0x00});
        controller.setParameter(2, 7, new byte[]{0x02, 0x09});
        controller.setParameter(1, 5, new byte[]{25, 0});
        controller.setFfaParameter("tc1", "10");
        controller.setFfaParameter("vc2", "2300");
        controller.setFfaParameter("df1", "10");
        openControllerTab("cooler61");
        List<String> frames = sent();
        // The reads go one key at a time: group 3 parameters 1 to 6, then group 2 parameters 5 to
        // 8, then the group 1 keys, then A50401.
        assertEquals(List.of("A50301", "A50302", "A50303", "A50304", "A50305", "A50306", "A50205", "A50206", "A50207", "A50208",
                "A50105", "A50106", "A5010D", "A5010E", "A5010F", "A50110", "A50111", "A50112", "A50113", "A50401"),
                frames.subList(frames.indexOf("A50301"), frames.size()));
        ExpandableListView list = expandAll(R.id.fdeParameterList);
        assertTrue(Host.texts(home).containsAll(List.of("FDE-1.2", "16", "230.6", "2.5", "Probe#1", "230", "Enabled")));

        click(row(list, "2.5"));
        Dialog change = ShadowDialog.getLatestDialog();
        // The increment already updates the list text to 2.6 before cancel is pressed.
        click(change.findViewById(R.id.banIncrement));
        assertTrue(Host.texts(home).contains("2.6"));
        click(change.findViewById(R.id.btnCancelParameterValue));
        // This row acts directly on click and shows the reset toast, with no dialog to confirm.
        click(row(list, "Remote Shutdown"));
        assertEquals("Reset Successful", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.btnShutDown));
        click(home.findViewById(R.id.btnForceManualDefrost));
        assertEquals(home.getString(R.string.gbr_force_manual_defrost_success), ShadowToast.getTextOfLatestToast());
        frames = sent();
        // Exactly four frames follow from 1F010500 on, with 1F0113 sent twice.
        assertEquals(List.of("1F010500", "1F0113", "1F0113", "1F010D"), frames.subList(frames.indexOf("1F010500"), frames.size()));
    }

    @Test
    public void aParameterListThatFitsInTheFirstReplyIsShownAndTheLinkAnswersAfterwards() {
        // With only two FFA values the whole list fits in the first reply; the restart afterwards
        // checks that the link still answers.
        controller = CoolerController.install(80, "cooler80");
        controller.setFfaParameter("dni", "0019");
        controller.setFfaParameter("cd0", "0C");
        openControllerTab("cooler80");
        expandAll(R.id.ffaParameterList);
        assertTrue(Host.texts(home).containsAll(List.of("2.5", "12")));

        click(home.findViewById(R.id.bleDeviceLayout));
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.action_restart_device, 0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Device restarted.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each caller passes the same text it gave CoolerController.install.
     */
    private void openControllerTab(String password) {
        controller.advertise();
        home = host.openDevice(CoolerController.DEFAULT_MAC, password);
        // Settling first lets the connect-time reads finish before the tab opens.
        settle();
        click(home.findViewById(R.id.emdParameterLayout));
    }

    /** Runs until the controller has received no frame for a while. */
    private void settle() {
        // Stops after the first one-second step in which no new frame arrives; at least one step
        // always runs.
        int n;
        do {
            n = controller.receivedFrames().size();
            host.advance(1000);
        } while (n != controller.receivedFrames().size());
    }

    private void click(View v) {
        // Settling after each click makes the frames and toasts it causes present before the next
        // check.
        v.performClick();
        settle();
    }

    private ExpandableListView expandAll(int id) {
        ExpandableListView list = home.findViewById(id);
        // Expanding every group creates the child rows as views, so texts and row can find them.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
        host.advance(100);
        return list;
    }

    /** The clickable row that shows the given text. */
    private static View row(View v, String text) {
        // Matches the whole text exactly; contentEquals compares against the CharSequence
        // directly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // Walks up from the matching TextView, itself included, to the first view with a click
            // listener.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p;
            }
        }
        // If a match has no clickable ancestor, the search goes on; children are searched depth
        // first, so the first hit in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means no clickable row shows the text, and click would then throw.
        return null;
    }

    /** The frames the controller received, as hex. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        // Uppercase, unlike ConnectTest.hex, so expected frames here are written in capitals.
        for (byte[] f : controller.receivedFrames()) out.add(Utils.byteArrayToHex(f).toUpperCase());
        return out;
    }

    /** Hex of "22 00 ..." header bytes followed by ASCII text. */
    private static String hex(String spec) {
        StringBuilder out = new StringBuilder();
        // Limit 6 keeps any spaces inside the text part; the five header parts are copied as they
        // are, so each must already be two hex digits.
        String[] parts = spec.split(" ", 6);
        for (int i = 0; i < 5; i++) out.append(parts[i]);
        // Each character becomes two uppercase hex digits of its code, so "00123" becomes
        // 3030313233.
        for (char c : parts[5].toCharArray()) out.append(String.format("%02X", (int) c));
        return out.toString();
    }
}
