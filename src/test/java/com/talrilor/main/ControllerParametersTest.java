package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrilor.common.Utils;
import com.talrilor.standin.CoolerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Controller tab: FFA/EMD parameters, GBR parameters and actions, FDE parameters. */
@RunWith(RobolectricTestRunner.class)
public class ControllerParametersTest {
    private final Host host = new Host();
    private CoolerController controller;
    private HomeActivity home;

    @Test
    public void ffaParametersAreReadEditedWithinRangeWrittenAndReadBack() {
        controller = CoolerController.install(5, "cooler05");
        controller.setFfaParameter("FwVer", "0104");
        controller.setFfaParameter("FrdgSn", "CLR-1");
        controller.setFfaParameter("dni", "0019");
        controller.setFfaParameter("cd0", "0C");
        openControllerTab("cooler05");
        assertTrue(sent().contains("A800"));
        ExpandableListView list = expandAll();
        List<String> texts = Host.texts(home);
        assertTrue(texts.containsAll(List.of("Temperature Control", "Day Normal Cut-In (" + home.getString(R.string.celsius) + ")", "2.5", "12", "CLR-1")));

        click(row(list, "2.5"));
        assertEquals("Please enable multi password.", ShadowToast.getTextOfLatestToast());
        home.isMultipasswordSupported = true; // as once multi-password is enabled on the Device tab

        click(row(list, "2.5"));
        EditText value = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value);
        value.setText("-3.255");
        assertEquals("", value.getText().toString()); // DigitsInputFilter: two decimals at most
        value.setText("45");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        assertEquals(home.getString(R.string.strvalueinrange), ShadowToast.getTextOfLatestToast());

        click(row(list, "2.5"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value)).setText("-3.5");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        assertEquals(home.getString(R.string.str_ffa_parameter_written), ShadowToast.getTextOfLatestToast());

        click(row(list, "CLR-1"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_edt_value)).setText("COOLER-000123");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_writevalue_txt_Set));
        System.out.println("SENT " + sent() + " " + Host.texts(home));
        // 20 bytes of "key=value" go in two packets: 15 bytes, then 5
        assertTrue(sent().containsAll(List.of(hex("22 00 08 01 01 dni=ffdd"),
                hex("22 00 14 02 01 FrdgSn=COOLER-"), hex("22 00 14 02 02 000123"))));

        click(home.findViewById(R.id.bleDeviceLayout));
        click(home.findViewById(R.id.emdParameterLayout));
        assertTrue(Host.texts(home).containsAll(List.of("-3.5", "COOLER-000123")));
    }

    private void openControllerTab(String password) {
        controller.advertise();
        home = host.openDevice(CoolerController.DEFAULT_MAC, password);
        settle();
        click(home.findViewById(R.id.emdParameterLayout));
    }

    /** Runs until the controller has received no frame for a while. */
    private void settle() {
        int n;
        do {
            n = controller.receivedFrames().size();
            host.advance(1000);
        } while (n != controller.receivedFrames().size());
    }

    private void click(View v) {
        v.performClick();
        settle();
    }

    private ExpandableListView expandAll() {
        ExpandableListView list = home.findViewById(R.id.ffaParameterList);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
        host.advance(100);
        return list;
    }

    /** The clickable row that shows the given text. */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The frames the controller received, as hex. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        for (byte[] f : controller.receivedFrames()) out.add(Utils.byteArrayToHex(f).toUpperCase());
        return out;
    }

    /** Hex of "22 00 ..." header bytes followed by ASCII text. */
    private static String hex(String spec) {
        StringBuilder out = new StringBuilder();
        String[] parts = spec.split(" ", 6);
        for (int i = 0; i < 5; i++) out.append(parts[i]);
        for (char c : parts[5].toCharArray()) out.append(String.format("%02X", (int) c));
        return out.toString();
    }
}
