package com.talrilor.dbhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.talrilor.common.Utils;
import com.talrilor.main.Host;
import com.talrilor.model.WriteParamaterValueModel;
import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The configuration database from the assets: copied at start, and a screen's command sent as its rows say. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDatabaseTest {
    @Rule
    public final Host host = new Host();

    @Test
    public void copiesTheDatabaseAndSendsTheStandbyFrameItDescribes() {
        assertTrue(host.app.getDatabasePath("talrilor_config.db").exists());
        CoolerController controller = CoolerController.install(5, "cooler05");
        controller.advertise();
        host.openDevice(CoolerController.DEFAULT_MAC, "cooler05");
        // as DeviceFragment.updateStandBy sends it: operation 97 builds {address, on/off}, address 0A
        WriteParamaterValueModel model = new WriteParamaterValueModel();
        model.setStandByOnOff(1);
        Utils.BDA.applyPassword(model, false, "Set Stanby ON/OFF");
        host.advance(500);
        List<byte[]> frames = controller.receivedFrames();
        assertArrayEquals(new byte[]{0x0A, 0x01}, frames.get(frames.size() - 1));
    }
}
