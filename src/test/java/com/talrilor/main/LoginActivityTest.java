/*
 * Drives the login screen under Robolectric against a local portal server that each test starts
 * anew. Each test then checks what the job leaves behind: shown texts, saved preferences, database
 * rows, downloaded files and intents sent outside the app. The Host rule supplies the application,
 * launches activities and tracks the current one. setUp points the app at the server and marks it
 * exempt from battery optimisation before any screen starts, and tearDown stops the server. logIn
 * and awaitAlert are the shared steps: one fills and submits the form with permissions already
 * granted, the other pumps the app until an answer dialog shows.
 */
package com.talrilor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.widget.EditText;

import com.talrilor.standin.PortalServer;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.androidlelibrary.model.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.model.SqLiteWhiteListDeviceModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The start and account jobs, from the login screen, against the stand-in portal. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The four permissions the login screen requests. logIn grants them all before launching, and
     * one test compares them as a set with the screen's request, so their order here doesn't
     * matter.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Created in setUp and stopped in tearDown, so server settings such as the offered app version
     * never carry from one test to the next.
     */
    private PortalServer portal;
    /**
     * A public rule field, so JUnit wraps it around each test and it already exists when setUp
     * runs.
     */
    @Rule
    public final Host host = new Host();
    /**
     * Cast to SPreferences for the getters the assertions read: token, user id and server URL.
     */
    private SPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed so the server can take any free port; the server choice test reads the
        // real address back through getUrl.
        portal = new PortalServer(0).start();
        Host.pointAt(portal);
        prefs = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        // Set before any activity launches, so every test starts with the app already exempt from
        // battery optimisation.
        shadowOf((PowerManager) host.app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(host.app.getPackageName(), true);
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no server outlives its test.
        portal.stop();
    }

    /**
     * Grants the permissions before launch, then fills and submits the form and returns at once.
     * Callers wait for the outcome themselves, with runUntil or awaitAlert.
     */
    private LoginActivity logIn(String user, String password) {
        shadowOf(host.app).grantPermissions(ASKED);
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.<EditText>findViewById(R.id.etUsername).setText(user);
        login.<EditText>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Lets the app run until a dialog other than a progress one shows, and returns it. */
    private Dialog awaitAlert() {
        // Up to 500 rounds of one step and a 20 ms sleep, so about 500 × 20 = 10000 ms of wall
        // time before giving up.
        for (int i = 0; i < 500; i++) {
            host.step();
            Dialog d = ShadowDialog.getLatestDialog();
            // A progress dialog, a dismissed dialog or no dialog keeps the loop going; the first
            // showing dialog of another kind is returned.
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) return d;
            Host.sleep(20);
        }
        // Fails the test instead of returning null, so callers use the result directly.
        throw new AssertionError("no dialog");
    }

    @Test
    public void splashOpensTheLabelledLoginScreenWithTheSavedServer() {
        host.launch(Splash.class, new Intent());
        // Fails if Splash hasn't moved on to the login screen within the 6000 limit given to
        // runUntil.
        assertTrue(host.runUntil(LoginActivity.class, 6000));
        List<String> texts = Host.texts(host.current);
        // The list of texts is the failure message, so a missing label shows what was on screen
        // instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("v6.7", "Stand-in portal", "Remember me", "Login", "Forgot password?", "Privacy Policy")));
        assertEquals("Username", host.current.<EditText>findViewById(R.id.etUsername).getHint().toString());
    }

    @Test
    public void chooseServerFromTheSavedListElseTheBundledList() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        // One step lets the screen finish starting before its server picker is clicked.
        host.step();
        login.findViewById(R.id.mSelectServerTextView).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 0 is the prompt and item 1 the saved server, so clickOnItem(1) below picks the
        // server, not the prompt.
        assertArrayEquals(new CharSequence[]{"Select Server", "Stand-in portal"}, chooser.getItems());
        chooser.clickOnItem(1);
        // Index 2 of the screen's texts is where the chosen server's name appears.
        assertEquals("Stand-in portal", Host.texts(login).get(2));
        assertEquals(portal.getUrl(), prefs.getServerURL(login));

        // With the saved server response cleared, the picker's items must come from the bundled
        // serverlist.json asset instead.
        prefs.setInfoServerResponse(login, "");
        login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.mSelectServerTextView).performClick();
        CharSequence[] bundled = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        String asset = new String(login.getAssets().open("serverlist.json").readAllBytes());
        // The length check guards index 1, and only item 1 is looked for in the asset, since item
        // 0 is the prompt.
        assertTrue(bundled.length > 1 && asset.contains(bundled[1]));
    }

    @Test
    public void logInAfterGrantingPermissionsFillsTheDeviceListsAndOpensTheScanScreen() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        // Launching alone must request all four permissions; comparing sets ignores order.
        assertEquals(java.util.Set.of(ASKED), java.util.Set.of(shadowOf(login).getLastRequestedPermission().requestedPermissions));
        shadowOf(host.app).grantPermissions(ASKED);
        // Answers the screen's own request code with 0, which is
        // PackageManager.PERMISSION_GRANTED, for each of the four; the screen must then stay open.
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, ASKED, new int[]{0, 0, 0, 0});
        assertFalse(login.isFinishing());
        login.<EditText>findViewById(R.id.etUsername).setText("tech");
        login.<EditText>findViewById(R.id.etPassword).setText("Tech@2024");
        login.findViewById(R.id.btnLogin).performClick();
        // The checks below run only once ScanActivity shows within the 15000 limit.
        assertTrue(host.runUntil(ScanActivity.class, 15000));

        assertEquals(32, prefs.getBdToken(login).length());
        assertEquals(101, (int) prefs.getUserId(login));
        assertEquals(3, new SqLiteWhiteListDeviceModel().count(login));
        for (int i = 1; i <= 3; i++) {
            // Worked through the loop: i = 2 checks MAC 1C:CA:E3:20:00:02 with password cooler02.
            // Each pair must be stored exactly once.
            assertEquals(1, new SqLiteWhiteListDeviceModel().count(login, "MacAddress = ? AND DefaultPassword = ?", new String[]{"1C:CA:E3:20:00:0" + i, "cooler0" + i}));
        }
        assertEquals(3, new SqLiteUnassignedDeviceModel().count(login));
        for (String prefix : new String[]{"EMD-CD0211", "FFA-CD0211", "FDE-CD0211"}) {
            assertEquals(1, new SqLiteSmartDeviceTypeModel().count(login, "SerialNumberPrefix = ?", new String[]{prefix}));
        }
        // GWY-CD0100 must be absent even though the other three prefixes are stored.
        assertEquals(0, new SqLiteSmartDeviceTypeModel().count(login, "SerialNumberPrefix = ?", new String[]{"GWY-CD0100"}));
        // File.list() returns null if the Talrilor folder was never made, and List.of then throws,
        // which also fails the test.
        List<String> files = List.of(new File(login.getExternalFilesDir(null), "Talrilor").list());
        assertTrue(files.toString(), files.containsAll(List.of("gbr4_fw_2_11.zip", "ffa_fw_3_4.zip", "fde_fw_1_8.zip", "fde_stm_1_2.bin")));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        LoginActivity login = logIn("tech", "not-it");
        // The alert must hold exactly the message and its OK button.
        assertEquals(List.of("Invalid username or password.", "OK"), Host.dialogTexts(awaitAlert()));
        // The screen must not move on within 1000, and no token may be saved.
        assertFalse(host.runUntil(ScanActivity.class, 1000));
        assertEquals("", prefs.getBdToken(login));
    }

    @Test
    public void sameDayReLoginGoesStraightToTheScanScreen() {
        logIn("tech", "Tech@2024");
        assertTrue(host.runUntil(ScanActivity.class, 15000));
        // A second launch on the same day enters no credentials, yet the scan screen must show
        // within 5000.
        host.launch(LoginActivity.class, new Intent());
        assertTrue(host.runUntil(ScanActivity.class, 5000));
    }

    @Test
    public void sameDayReLoginWithoutNetworkGoesToTheScanScreen() {
        logIn("tech", "Tech@2024");
        assertTrue(host.runUntil(ScanActivity.class, 15000));
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile info removed the device looks offline, so this re-login must
        // succeed without the server.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        host.launch(LoginActivity.class, new Intent());
        assertTrue(host.runUntil(ScanActivity.class, 3000));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The portal now offers 6.8, newer than the v6.7 the login screen shows.
        portal.setAppVersion("6.8", "6.0");
        LoginActivity login = logIn("tech", "Tech@2024");
        AlertDialog offer = (AlertDialog) awaitAlert();
        assertTrue(Host.dialogTexts(offer).contains("Version 6.8 is available."));
        // Accepting the offer must lead to a second alert saying the update is ready.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog ready = (AlertDialog) awaitAlert();
        assertTrue(Host.dialogTexts(ready).contains("A new version is ready to install."));
        ready.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One step lets the install intent reach host.outside, whose last entry is read next.
        host.step();
        Intent install = host.outside.get(host.outside.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed through the app's own content provider authority, not as a plain file
        // path.
        assertEquals("com.talrilor.main.provider", install.getData().getAuthority());
        File apk = new File(login.getExternalFilesDir(null), "APK/talrilor-update.apk");
        // The saved APK must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/test/com/talrilor/standin/portal-files/Apk/talrilor-update.apk").toPath()), Files.readAllBytes(apk.toPath()));
        // Handing over to the installer finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordAnswersForKnownAndUnknownUsers() {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        host.step();
        login.findViewById(R.id.txtForgotPassword).performClick();
        assertTrue(host.runUntil(ForgotPassword.class, 2000));
        ForgotPassword forgot = (ForgotPassword) host.current;
        forgot.<EditText>findViewById(R.id.txtUserName).setText("tech");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Host.dialogTexts(awaitAlert()).contains("Password recovery instructions have been sent to t***@example.com."));
        // awaitAlert returns the same dialog while it still shows. Dismissing it makes the next
        // awaitAlert wait for the answer about the unknown name.
        awaitAlert().dismiss();
        forgot.<EditText>findViewById(R.id.txtUserName).setText("nobody");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Host.dialogTexts(awaitAlert()).contains("No user found with the name nobody."));
    }

    @Test
    public void privacyPolicyReleaseHistoryAndLocalLogToggle() throws Exception {
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        host.step();
        login.findViewById(R.id.txtPrivacyPolicy).performClick();
        host.step();
        // The privacy link leaves the app as an ACTION_VIEW intent whose data ends in the PDF
        // name.
        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("Privacy_Policy.pdf"));

        // A long press on the gateway MAC label opens the release history, compared after trimming
        // both sides with the raw resource.
        login.findViewById(R.id.txtGatewayMac).performLongClick();
        String history = new String(login.getResources().openRawResource(R.raw.release_history).readAllBytes()).trim();
        assertTrue(Host.dialogTexts(awaitAlert()).get(0).trim().equals(history));

        // A long press on the logo turns the local log on, confirmed by the toast; a line logged
        // afterwards must reach Log.txt in the external files folder.
        login.findViewById(R.id.imgLogo).performLongClick();
        assertEquals("Log Enabled", ShadowToast.getTextOfLatestToast());
        MyBugfender.Log.d("LoginActivityTest", "a line for the local log");
        String log = new String(Files.readAllBytes(new File(login.getExternalFilesDir(null), "Log.txt").toPath()));
        assertTrue(log.contains("a line for the local log"));
    }
}
