/*
 * Drives the app's virtual hub end to end under Robolectric. A CoolerController answers over
 * simulated BLE, and a PortalServer records each upload as raw bytes, which the tests turn into
 * uppercase hex and compare by position. setUp runs in a fixed order. It saves the JVM's
 * uncaught-exception handler, starts the portal and points the Host at it, and sets the Wi-Fi MAC
 * whose colon-free form is the HUB prefix of the uploads. It then prepares permissions and device
 * state, installs and advertises the controller, and logs in. Waits advance virtual time by idling
 * the main looper and stepping the Host, so each wait is bounded rather than real-time.
 */
package com.talrilor.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.talrilor.main.HomeActivity;
import com.talrilor.main.Host;
import com.talrilor.main.LoginActivity;
import com.talrilor.main.R;
import com.talrilor.main.ScanActivity;
import com.talrilor.main.SettingActivity;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.main.VirtualHubActivity;
import com.talrilor.standin.CoolerController;
import com.talrilor.standin.PortalServer;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.SqLiteDeviceData;
import com.zendeto.androidlelibrary.model.SqLiteSmartDevicePingModel;
import com.zendeto.androidlelibrary.model.UserGpsLocation;
import com.zendeto.configuration.SPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The virtual hub against the stand-in controller and portal. */
@RunWith(RobolectricTestRunner.class)
public class VirtualHubTest {
    /**
     * The Wi-Fi MAC set in setUp, without its colons; every upload checked below begins with these
     * six bytes.
     */
    private static final String HUB = "A0B1C2D3E4F5";
    /**
     * The first controller's address 1C:CA:E3:20:00:01 without colons, the form in which it
     * appears inside ping uploads.
     */
    private static final String MAC = "1CCAE3200001";
    @Rule
    public final Host host = new Host();
    private final Application app = host.app;
    private PortalServer portal;
    private CoolerController controller;
    private SPreferences prefs;
    private Thread.UncaughtExceptionHandler jvmHandler;

    @Before
    public void setUp() throws Exception {
        // Read before anything starts the hub service, so tearDown puts back the handler that was
        // in place before this test.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        portal = new PortalServer(0).start();
        Host.pointAt(portal);
        // Cast to SPreferences for its typed setters and getters; later assertions read this same
        // instance.
        prefs = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        // Its colon-free form is HUB, the prefix the upload assertions expect.
        prefs.setWifiMacAddress(app, "A0:B1:C2:D3:E4:F5");
        // Location, BLE and storage permissions are granted up front, so no runtime permission
        // prompt appears during a test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Exempts the app from battery optimisation, declares BLE, posts a sticky battery level of
        // 80 out of 100 and enables the network provider: the device state every test runs under.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The first controller, with one group password, advertising before login; its name and
        // group password reappear in the frames the hub sends.
        controller = CoolerController.install(2, "cooler01");
        controller.setGroupPasswords("grp1-0001");
        controller.advertise();
        // Login must succeed, or the test stops here.
        assertTrue(host.logIn("tech", "Tech@2024"));
    }

    @After
    public void tearDown() {
        host.stopServices();
        portal.stop();
        // UploadDataService makes any uncaught exception end the process; the JVM's own handler comes back.
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /**
     * Polls done in rounds of 100 ms of virtual time: each round idles the main looper 100 ms,
     * steps the Host once and calls Host.sleep. millis counts virtual time, so 60000 allows at
     * most 600 rounds. The final check lets a condition met in the last round still return true.
     */
    private boolean runUntil(BooleanSupplier done, long millis) {
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.step();
            Host.sleep(3);
        }
        return done.getAsBoolean();
    }

    /**
     * Opens settings from the current activity's menu and fails the test unless SettingActivity
     * becomes current.
     */
    private SettingActivity openSettings() {
        shadowOf(host.current).clickMenuItem(R.id.action_setting);
        assertTrue(host.runUntil(SettingActivity.class, 10000));
        return (SettingActivity) host.current;
    }

    /**
     * Clicks each Button whose text contains the resource string, ignoring case, as
     * findViewsWithText matches; other views with that text, such as labels, are skipped.
     */
    private void click(SettingActivity s, int text) {
        ArrayList<View> views = new ArrayList<>();
        s.getWindow().getDecorView().findViewsWithText(views, s.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) if (v instanceof Button) v.performClick();
    }

    /**
     * For buttons that close settings: fails unless ScanActivity is current again afterwards.
     */
    private void press(SettingActivity s, int text) {
        click(s, text);
        assertTrue(host.runUntil(ScanActivity.class, 10000));
    }

    /** Run as service on and the hub service started, as Apply leaves them; then a location fix. */
    private void startHub() {
        prefs.setRunAsService(app, true);
        app.startForegroundService(new Intent(app, UploadDataService.class));
        host.step();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.4326);
        fix.setLongitude(-99.1332);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * Uppercase, so it compares with HUB and the uppercase literals in the assertions.
     */
    private static String hex(byte[] b) {
        return Utils.byteArrayToHex(b).toUpperCase();
    }

    /**
     * Hex of a double's eight bytes in little-endian order, the form in which coordinates are
     * looked for inside uploads; a float argument is widened to double first.
     */
    private static String le(double d) {
        return hex(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }

    @Test
    public void settingsFromTheScanMenuApplyStartsAndStopsTheHubCancelLeavesThem() {
        // First pass: changes are made, then cancelled.
        SettingActivity settings = openSettings();
        // The screen lists its options and shows 2 as the service frequency.
        assertTrue(Host.texts(settings).toString(), Host.texts(settings).containsAll(List.of("Settings", "Run virtual hub as a service",
                "Use GPS location", "Vibrate on notification", "Sound on notification", "Service frequency (minutes)", "2")));
        settings.<CompoundButton>findViewById(R.id.runAsService).setChecked(true);
        settings.<EditText>findViewById(R.id.serviceFrequency).setText("5");
        // Cancel closes settings without saving: both values keep their defaults and no service
        // runs.
        press(settings, R.string.cancel);
        assertFalse(prefs.getRunAsService(app));
        assertEquals(2, (int) prefs.getServiceFrequency(app));
        assertNull(host.service(UploadDataService.class));

        // Second pass: an invalid value first, then a valid one.
        settings = openSettings();
        settings.<CompoundButton>findViewById(R.id.runAsService).setChecked(true);
        EditText frequency = settings.findViewById(R.id.serviceFrequency);
        frequency.setText("99999999999"); // more than an int holds: flagged, nothing saved
        // OK with a bad value keeps the screen open and sets the field's error, and run-as-service
        // stays unsaved too.
        click(settings, R.string.ok);
        assertFalse(settings.isFinishing());
        assertEquals("Invalid value.", String.valueOf(frequency.getError()));
        assertFalse(prefs.getRunAsService(app));
        // A valid value, with notification sound turned off.
        frequency.setText("5");
        settings.<CompoundButton>findViewById(R.id.useNotificationSound).setChecked(false);
        press(settings, R.string.ok);
        // One more Host step before the started service and its alarm are checked.
        host.step();
        // GPS and vibration were left on and stay on; only sound was changed.
        assertTrue(prefs.getRunAsService(app) && prefs.getUseGPSService(app) && prefs.getUseNotificationVibration(app));
        assertFalse(prefs.getUseNotificationSound(app));
        assertEquals(5, (int) prefs.getServiceFrequency(app));
        assertNotNull(host.service(UploadDataService.class));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Time left to the next alarm must fall within 30 s of the saved 5 minutes (300000 ms);
        // for example, 290000 passes and 260000 fails.
        long due = alarms.peekNextScheduledAlarm().triggerAtTime - Calendar.getInstance().getTimeInMillis();
        assertTrue(String.valueOf(due), Math.abs(due - 5 * 60000) < 30000);

        // Third pass: the screen shows the saved state, and unchecking plus OK stops the service
        // and leaves no alarm.
        settings = openSettings();
        assertTrue(settings.<CompoundButton>findViewById(R.id.runAsService).isChecked());
        settings.<CompoundButton>findViewById(R.id.runAsService).setChecked(false);
        press(settings, R.string.ok);
        host.step();
        assertNull(host.service(UploadDataService.class));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void hubReadsAndErasesTheControllersEventsAndUploadsThemWithPingsAndLocationAgainOnItsAlarm() {
        // Set before startHub, so it holds from the hub's first connection.
        controller.setBle5(true);
        startHub();
        // Waits for the first two uploads, the events and then the pings, for up to 60 s of
        // virtual time.
        assertTrue(runUntil(() -> portal.uploads().size() >= 2, 60000));
        List<String> frames = new ArrayList<>();
        // Every frame the controller received, in order, as hex.
        for (byte[] f : controller.receivedFrames()) frames.add(hex(f));
        // The hub first sends 8A with the bytes of cooler01 and eight zero bytes, then AA00 with
        // the group password. Frames 2 to 4 are not checked.
        assertEquals(List.of("8A" + hex("cooler01".getBytes()) + "0000000000000000", "AA00" + hex("grp1-0001".getBytes())), frames.subList(0, 2));
        assertEquals("AA04", frames.get(5).substring(0, 4));
        assertEquals("24", frames.get(6));
        assertTrue(frames.get(7).startsWith("03"));
        assertEquals(List.of("92", "88"), frames.subList(8, 10));
        String events = hex(portal.uploads().get(0));
        // The event upload is HUB and then the byte 01, 14 hex characters in all.
        assertEquals(HUB + "01", events.substring(0, 14));
        // Length in bytes: 6 for HUB, 1 for the type byte and 16 for each of the three events, 55
        // in all.
        assertEquals(6 + 1 + 3 * 16, events.length() / 2);
        // Checks the second and third bytes of each 16-byte record. Record i starts at hex index
        // 14 + 32 i, so the slice from 16 + 32 i to 20 + 32 i skips its first byte. For i = 1 that
        // is characters 48 to 52, which must read 0200.
        for (int i = 0; i < 3; i++) assertEquals("0" + (i + 1) + "00", events.substring(16 + 32 * i, 20 + 32 * i));
        String pings = hex(portal.uploads().get(1));
        // The ping upload starts with HUB and type 0C and carries the user name, the controller
        // address between 1E and 3C, and the fix from startHub. The float 2.1f is widened to the
        // double 2.0999999046325684 before encoding, so that exact value must appear.
        assertTrue(pings, pings.startsWith(HUB + "0C"));
        assertTrue(pings, pings.contains(hex("tech".getBytes())) && pings.contains("1E" + MAC + "3C"));
        assertTrue(pings, pings.contains(le(19.4326) + le(-99.1332)) && pings.contains(le(2.1f)));

        // One new event for the next cycle.
        controller.addEvent(0, 4, 1700003600L, 40, -100, 20);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long due = alarm.triggerAtTime - Calendar.getInstance().getTimeInMillis();
        // The next alarm is due about 2 minutes out, the default frequency shown in settings.
        assertTrue(String.valueOf(due), Math.abs(due - 2 * 60000) < 30000);
        // Firing the alarm by hand starts the next cycle without waiting the 2 minutes.
        alarms.fireAlarm(alarm);
        assertTrue(runUntil(() -> portal.uploads().size() >= 4, 60000));
        String again = hex(portal.uploads().get(2));
        // The new upload holds only the new event, 6 + 1 + 16 = 23 bytes, so the three events read
        // before are not sent again.
        assertEquals(6 + 1 + 16, again.length() / 2);
        assertEquals(HUB + "01" + "000400", again.substring(0, 20));
        assertTrue(hex(portal.uploads().get(3)).startsWith(HUB + "0C"));
    }

    @Test
    public void aControllerThatEndsTheLinkIsReleasedBeforeTheHubConnectsTheNext() {
        // A second controller with its own address, advertising alongside the first.
        CoolerController second = CoolerController.install(5, "cooler02", "1C:CA:E3:20:00:02");
        second.advertise();
        startHub();
        // Waits until the hub has begun sending frames to the first controller.
        assertTrue(runUntil(() -> controller.receivedFrames().size() >= 2, 60000));
        // The first controller ends its links; the hub must then reach the second.
        controller.dropLinks();
        assertTrue(runUntil(() -> !second.receivedFrames().isEmpty(), 60000));
        // Every GATT opened to the default controller address must be closed by the time the
        // second controller got a frame.
        for (BluetoothGatt gatt : shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(CoolerController.DEFAULT_MAC)).getBluetoothGatts()) {
            assertTrue(shadowOf(gatt).isClosed());
        }
    }

    @Test
    public void notificationOpensTheStatusScreenWhichFollowsTheCycle() {
        startHub();
        // The intent behind the running service's foreground notification.
        Intent open = shadowOf(shadowOf(host.service(UploadDataService.class)).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(VirtualHubActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(VirtualHubActivity.KEY_VH, false));
        VirtualHubActivity screen = host.launch(VirtualHubActivity.class, open);
        // The row for the first controller, with its address on a second line, must appear within
        // 20 s.
        assertTrue(runUntil(() -> Host.texts(screen).contains("GBR4 - 00090001\n1C:CA:E3:20:00:01"), 20000));
        // The first text line reports waiting once a cycle has ended.
        assertTrue(runUntil(() -> Host.texts(screen).get(0).endsWith(":Waiting for next execution"), 60000));
        List<String> texts = Host.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("GBR4 - 00090001\n1C:CA:E3:20:00:01", "-60", "Health,Close", "3/3", " Data Uploaded")));
        // By then, exactly the two uploads of one cycle have happened.
        assertEquals(2, portal.uploads().size());
        // After a long press and 100 more units, the waiting message is second in the list, and a
        // line for the device reporting download and clock set is present.
        screen.findViewById(R.id.virtualHub_status).performLongClick();
        host.advance(100);
        texts = Host.texts(screen);
        assertTrue(texts.toString(), texts.get(1).endsWith(":Waiting for next execution"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("GBR4 - 00090001: Data Downloaded And Clock Set")));
    }

    @Test
    public void hubStopsWhileADeviceIsOpenAndStartsAgainWhenItIsLeft() {
        startHub();
        assertTrue(runUntil(() -> portal.uploads().size() >= 2, 60000));
        // An event that stays unread while the device screen holds the link.
        controller.addEvent(0, 4, 1700003600L, 40, -100, 20);
        // Opening the device connects the app to it directly; frames counted from here were sent
        // while it was open.
        HomeActivity home = host.openDevice("1C:CA:E3:20:00:01", "cooler01", "grp1-0001");
        int opened = controller.receivedFrames().size();
        // The condition never holds, so this only runs 20 s of virtual time.
        runUntil(() -> false, 20000);
        String hubPassword = "8A" + hex("cooler01".getBytes()) + "0000000000000000";
        // None of those frames may be the hub's password frame, which a hub cycle sends first, as
        // the event test shows.
        for (byte[] f : controller.receivedFrames().subList(opened, controller.receivedFrames().size())) assertFalse(hubPassword.equals(hex(f)));
        // Back from the device screen asks for confirmation, and the positive button leaves the
        // screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The hub then runs again and uploads the pending event, whose record starts 00 04 00.
        assertTrue(runUntil(() -> portal.uploads().stream().anyMatch(u -> hex(u).startsWith(HUB + "01000400")), 30000));
    }

    @Test
    public void pendingDataIsUploadedOnceEachBeforeTheServerSwitch() {
        // Two device records, one ping and one GPS fix are stored as pending data.
        for (String id : new String[]{"0001", "0002"}) {
            SqLiteDeviceData row = new SqLiteDeviceData();
            row.setMacAddress("1C:CA:E3:20:00:01");
            row.setData(Utils.hexToBytes(id + "00000000000000000000000000AA"));
            row.save(app);
        }
        SqLiteSmartDevicePingModel ping = new SqLiteSmartDevicePingModel();
        ping.setDeviceMacAddress("1C:CA:E3:20:00:01");
        ping.setRSSI(60);
        ping.setData(new byte[0]);
        ping.save(app);
        UserGpsLocation fix = new UserGpsLocation();
        // The fix data is three little-endian doubles followed by four more bytes.
        fix.setData(Utils.hexToBytes(le(19.4326) + le(-99.1332) + le(12) + "00F15365"));
        fix.save(app);
        List<String> expected = new ArrayList<>();
        // Built in the order list() returns the rows, one upload per device record.
        for (SqLiteDeviceData row : new SqLiteDeviceData().list(app)) expected.add(HUB + "01" + hex(row.getData()));
        StringBuilder fixes = new StringBuilder(HUB + "11");
        // All fixes go into a single upload behind HUB and type 11.
        for (UserGpsLocation row : new UserGpsLocation().list(app)) fixes.append(hex(row.getData()));
        prefs.setIsLogout(app, true);
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        // Choosing a server while data is pending asks for it to be uploaded first.
        login.findViewById(R.id.mSelectServerTextView).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Host.dialogTexts(ask).contains("Must Need To Upload Pending Data Before Switch Server"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.advance(100);
        List<String> uploads = new ArrayList<>();
        for (byte[] u : portal.uploads()) uploads.add(hex(u));
        // Order: each device record, then one ping upload, then the fixes; expected.size() + 2
        // uploads in all, which is 4 for the two records here.
        assertEquals(expected, uploads.subList(0, expected.size()));
        assertEquals(expected.size() + 2, uploads.size());
        String pings = uploads.get(expected.size());
        assertTrue(pings, pings.startsWith(HUB + "0C") && pings.contains("1E" + MAC + "3C"));
        assertEquals(fixes.toString(), uploads.get(expected.size() + 1));
        // All three tables are empty afterwards, so nothing is left to send again.
        assertEquals(0, new SqLiteDeviceData().count(app) + new SqLiteSmartDevicePingModel().count(app) + new UserGpsLocation().count(app));
        // With nothing pending, the same click now lists the servers.
        login.findViewById(R.id.mSelectServerTextView).performClick();
        assertArrayEquals(new CharSequence[]{"Select Server", "Stand-in portal"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }
}
