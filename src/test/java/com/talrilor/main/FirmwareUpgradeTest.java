package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talrilor.common.Utils;
import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private static final String MAC = "1C:CA:E3:20:00:02";
    private PortalServer portal;
    private final Host host = new Host();

    @Before
    public void logIn() throws Exception {
        portal = new PortalServer(0).start();
        Host.pointAt(portal);
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.<EditText>findViewById(R.id.etUsername).setText("tech");
        login.<EditText>findViewById(R.id.etPassword).setText("Tech@2024");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(host.runUntil(ScanActivity.class, 15000));
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private HomeActivity upgrade(int type, int link) {
        CoolerController controller = CoolerController.install(type, "cooler02", MAC);
        controller.advertise();
        HomeActivity home = host.openDevice(MAC, "cooler02");
        System.out.println(Host.texts(home));
        home.findViewById(link).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println(Host.dialogTexts(confirm));
        confirm.findViewById(R.id.btnYes).performClick();
        return home;
    }

    @Test
    public void stm() throws Exception {
        HomeActivity home = upgrade(11, R.id.txtTapToUpdateSTMFirmware);
        for (int i = 0; i < 300 && !"STM successfully uploaded".equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.advance(20);
            System.out.println(Host.dialogTexts(ShadowDialog.getLatestDialog()));
        }
        System.out.println(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nordic() throws Exception {
        HomeActivity home = upgrade(5, R.id.txtTapToUpdateFirmware);
        Intent started = null;
        for (int i = 0; i < 3000 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Host.sleep(1);
            Intent next = shadowOf(host.app).getNextStartedService();
            if (next != null) {
                System.out.println("service " + next);
                if (next.getComponent().getClassName().endsWith("DfuService")) started = next;
            }
        }
        System.out.println(started + " " + (started == null ? "" : started.getExtras()));
        System.out.println(Host.dialogTexts(ShadowDialog.getLatestDialog()));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final Intent dfu = started;
        com.talrilor.dfu.dfu.DfuService svc = org.robolectric.Robolectric.buildIntentService(com.talrilor.dfu.dfu.DfuService.class, dfu).create().get();
        Thread t = new Thread(() -> org.robolectric.util.ReflectionHelpers.callInstanceMethod(svc, "onHandleIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, dfu)));
        t.start();
        String last = "";
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Host.sleep(2);
            String now = Host.dialogTexts(ShadowDialog.getLatestDialog()) + " " + ShadowToast.getTextOfLatestToast() + " " + t.isAlive();
            if (!now.equals(last)) System.out.println(i + " " + (last = now));
        }
    }
}
