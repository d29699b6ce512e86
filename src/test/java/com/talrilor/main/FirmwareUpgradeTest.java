package com.talrilor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrilor.dfu.dfu.DfuService;
import com.talrilor.ble.BluetoothDeviceActor;
import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;

/** Firmware upgrades from the Device tab, with the files the login's device-type sync downloaded from the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private static final String MAC = "1C:CA:E3:20:00:02";
    /**
     * Directory of the portal's firmware files; the tests compare the downloads against these
     * originals.
     */
    private static final String FIRMWARE = "stubs/test/com/talrilor/standin/portal-files/Firmware/";
    private PortalServer portal;
    private CoolerController controller;
    @Rule
    public final Host host = new Host();

    @Before
    public void logIn() throws Exception {
        // The portal must be running before pointAt saves its URL and before the login syncs the
        // files.
        portal = new PortalServer(0).start();
        Host.pointAt(portal);
        // Storage permissions let the sync write the downloaded firmware, and location permissions
        // let scanning start after login.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(host.logIn("tech", "Tech@2024"));
    }

    @After
    public void tearDown() {
        portal.stop();
        // The flag is static, so it would stay set for later tests in the same JVM.
        BluetoothDeviceActor.isDFUCommand = false; // the process would end with the upgrade; this JVM goes on to other tests
    }

    /** Connects a controller of this type, taps the Device tab's upgrade link and confirms. */
    private void confirmUpgrade(int type, int link) {
        controller = CoolerController.install(type, "cooler02", MAC);
        controller.advertise();
        HomeActivity home = host.openDevice(MAC, "cooler02");
        home.findViewById(link).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        // The confirm dialog must close on Yes; if it stayed open, the upgrade did not start.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void stmUpgradeSendsTheDownloadedBinInAcknowledgedPackets() throws Exception {
        confirmUpgrade(11, R.id.txtTapToUpdateSTMFirmware);
        // Waits up to 300 turns of 20 ms (6 s of simulated time) for the success toast.
        for (int i = 0; i < 300 && !"STM successfully uploaded".equals(ShadowToast.getTextOfLatestToast()); i++) host.advance(20);
        assertEquals("STM successfully uploaded", ShadowToast.getTextOfLatestToast());

        byte[] bin = Files.readAllBytes(Paths.get(FIRMWARE + "jea-stm-1.2.bin"));
        List<byte[]> frames = controller.receivedFrames();
        int start = frames.size() - 1;
        while (!Arrays.equals(frames.get(start), new byte[]{(byte) 0x99})) start--;
        // The frame after 0x99 is a 20-byte header, read big-endian: the bin length as an int at
        // 0, the packet count as a short at 4, and the version bytes at 8 and 9.
        ByteBuffer header = ByteBuffer.wrap(frames.get(start + 1));
        assertEquals(20, header.capacity());
        assertEquals(bin.length, header.getInt(0));
        int packets = header.getShort(4);
        assertEquals(1, header.get(8));
        assertEquals(20, header.get(9)); // the portal's 1.2 is 1.20
        // After the 0x99 frame and the header, exactly the announced number of packets must
        // follow, with nothing else.
        assertEquals(start + 2 + packets, frames.size());
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        for (byte[] packet : frames.subList(start + 2, frames.size())) sent.write(packet);
        // The concatenated packets are compared only up to the bin's length, so any bytes past the
        // file's end are not checked.
        assertArrayEquals(bin, Arrays.copyOf(sent.toByteArray(), bin.length));

        // Reconnecting rereads the device: the new version 1.20 shows and the STM upgrade link is
        // hidden.
        HomeActivity home = host.openDevice(MAC, "cooler02");
        assertTrue(Host.texts(home).contains("1.20"));
        assertEquals(View.GONE, home.findViewById(R.id.txtTapToUpdateSTMFirmware).getVisibility());
    }

    @Test
    public void nordicUpgradeStartsDfuServiceWithTheDownloadedZipForTheDfuModeDevice() throws Exception {
        confirmUpgrade(5, R.id.txtTapToUpdateFirmware);
        Intent dfu = null;
        // Host.step does not run here, so this loop takes the started services itself, skipping
        // all but DfuService, for up to 3000 turns of 10 ms.
        for (int i = 0; i < 3000 && dfu == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Host.sleep(1);
            Intent next = shadowOf(host.app).getNextStartedService();
            if (next != null && DfuService.class.getName().equals(next.getComponent().getClassName())) dfu = next;
        }
        // The controller has to be in DFU mode, and the intent targets it under its DFU name.
        assertTrue(controller.isDfuMode());
        assertEquals(MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals("DFU-0002", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_NAME));
        File zip = new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        // The zip is saved under the external files directory with underscores, though the
        // portal's file name uses hyphens; its bytes must match the original.
        assertEquals(new File(host.app.getExternalFilesDir(null), "Talrilor/ffa_fw_3_4.zip"), zip);
        assertArrayEquals(Files.readAllBytes(Paths.get(FIRMWARE + "ffa-fw-3.4.zip")), Files.readAllBytes(zip.toPath()));

        // The library reports its states by local broadcast; the dialog shows them.
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC).putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_CONNECTING));
        // Idling the main looper delivers the broadcast, so the dialog shows the connecting state
        // after the file and device lines.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("File : ffa-fw-3.4.zip", "Device : DFU-0002", "Connecting…"), Host.dialogTexts(ShadowDialog.getLatestDialog()));
    }
}
