/*
 * Opens a type 11 controller's home screen, enters service mode from the navigation menu, and
 * checks the service screen against the controller's live data. The live data string decides what
 * the screen shows and which relay switches are on. Each relay click sends a frame, which the
 * controller records. A later change to the live data must reach the switches without any click.
 * Leaving service mode needs confirming in a dialog, and it turns every switch off and hides the
 * live data.
 */
package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.navigation.NavigationView;
import com.talrilor.common.Utils;
import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Service mode (type 11): enter, switch each relay on and off, live data poll, leave. */
@RunWith(RobolectricTestRunner.class)
public class ServiceModeTest {
    /**
     * Supplies the application, the app clock and openDevice.
     */
    @Rule
    public final Host host = new Host();

    @Test
    public void switchesRelaysAndShowsLiveData() {
        CoolerController controller = CoolerController.install(11, "cooler11");
        // more than three 20-byte packets; relays: compressor, light and heater on
        controller.setLiveData("AlSt1=10&RgPrbTmpInst=00FA&DfPrbTmpInst=FFCE&AmPrbTmpInst=0118&CdPrbTmpInst=0190"
                + "&IpVAv=0898&RlSt=19&tdu=1&PIRCnt=1A&rH=37");
        controller.advertise();
        // Opens the home screen by the controller's MAC with the password given at install.
        HomeActivity home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler11");
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.action_service_mode, 0);
        host.advance(100);
        ServiceModeActivity screen = (ServiceModeActivity) host.current;
        CompoundButton serviceMode = screen.findViewById(R.id.switchServiceMode);
        CompoundButton[] relays = {screen.findViewById(R.id.switchCompressor), screen.findViewById(R.id.switchFan),
                screen.findViewById(R.id.switchLight), screen.findViewById(R.id.switchHeater)};

        serviceMode.performClick();
        // 1000 ms after service mode is switched on, the first live data must already be shown.
        host.advance(1000);
        String shown = String.join("|", Host.texts(screen));
        assertTrue(shown, shown.contains("Door Status|Open"));
        // The four temperatures must appear in this order, each right after its label.
        assertTrue(shown, shown.contains("Regulation Temperature|25|Defrost Temperature|-5|Environment Temperature|28|Condenser Temperature|40"));
        assertTrue(shown, shown.contains("Voltage|220V|PIR Count|26"));
        // The starting switch states come from the live data, listed as compressor, fan, light,
        // heater.
        assertEquals("[true, false, true, true]", checked(relays));

        // Frames received so far are counted, so only the frames from the relay clicks are
        // compared below.
        int before = controller.receivedFrames().size();
        // Two rounds click each relay twice, so every switch ends where it began and eight clicks
        // are made.
        for (int round = 0; round < 2; round++) {
            for (CompoundButton relay : relays) {
                relay.performClick();
                // 300 ms per click lets each frame go out before the next click.
                host.advance(300);
            }
        }
        assertEquals("[true, false, true, true]", checked(relays));
        StringBuilder sent = new StringBuilder();
        for (byte[] frame : controller.receivedFrames().subList(before, controller.receivedFrames().size())) {
            sent.append(Utils.byteArrayToHex(frame)).append(' ');
        }
        // Eight different three-byte frames in click order, round one then round two, so a relay's
        // two clicks send different frames; the hex is upper-cased before comparing.
        assertEquals("220104 220105 220108 22010A 220103 220106 220107 220109 ", sent.toString().toUpperCase());

        // New live data with fewer fields; within 7000 ms the switches must follow it with only
        // the fan on, and the door must read Close.
        controller.setLiveData("AlSt1=00&RlSt=02&tdu=1");
        host.advance(7000);
        assertEquals("[false, true, false, false]", checked(relays));
        assertTrue(Host.texts(screen).contains("Close"));

        serviceMode.performClick();
        // Switching service mode off asks for confirmation, given with the positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.advance(500);
        assertFalse(serviceMode.isChecked());
        assertEquals("[false, false, false, false]", checked(relays));
        assertEquals(View.GONE, screen.findViewById(R.id.serviceModeLiveDataLayout).getVisibility());
    }

    /**
     * Lists the checked states in argument order, for example "[true, false, true, true]", so one
     * assert compares all four switches.
     */
    private static String checked(CompoundButton... buttons) {
        List<Boolean> states = new ArrayList<>();
        for (CompoundButton button : buttons) states.add(button.isChecked());
        return states.toString();
    }
}
