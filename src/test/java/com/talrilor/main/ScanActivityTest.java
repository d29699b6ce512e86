/*
 * Runs the scan screen with simulated cooler controllers advertising. It checks the device list,
 * its expanded rows and the screens opened from a row. Each controller is set up with install,
 * given its state, and made to advertise before scanning starts. scanUntilListed grants location,
 * turns location providers on, launches ScanActivity and advances app time until the list holds
 * the wanted count. groups reads that count from the list's adapter, and expandedText opens the
 * first row to read one field.
 */
package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan screen: the controllers in range, the type filter and the empty-list screen, live
 * cooler data and the alarm-byte details, each opened from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Supplies the application, activity launching and the app clock that advance moves.
     */
    @Rule
    public final Host host = new Host();

    private ScanActivity scanUntilListed(int devices) {
        // The permissions and the location providers setting are both in place before the screen
        // launches.
        shadowOf(host.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        ScanActivity scan = host.launch(ScanActivity.class, new Intent());
        // Polls at most 300 times in 20 ms steps, 6000 ms in all, and stops as soon as the list
        // reaches the wanted count. It doesn't fail if the count is never reached; the caller's
        // asserts do.
        for (int i = 0; i < 300 && groups(scan) < devices; i++) host.advance(20);
        // A further 100 ms after the last poll, before the caller reads the screen.
        host.advance(100);
        return scan;
    }

    private static int groups(ScanActivity scan) {
        // Counts top-level rows, one per listed controller, from the adapter rather than drawn
        // views, so rows off screen still count.
        return ((ExpandableListView) scan.findViewById(R.id.deviceList)).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void listsTheControllerAndFiltersItOutByType() {
        CoolerController.install(5, "cooler05").advertise();
        ScanActivity scan = scanUntilListed(1);
        assertEquals(1, groups(scan));
        // The row's texts must include the controller's MAC; on failure the texts are printed.
        assertTrue(Host.texts(scan).toString(), Host.texts(scan).toString().contains(CoolerController.DEFAULT_MAC));
        assertEquals(View.GONE, scan.findViewById(R.id.emptyListLayout).getVisibility());

        shadowOf(scan).clickMenuItem(R.id.action_filter);
        host.advance(50);
        // Reached through its fragment tag "filter" after 50 ms for the fragment to show.
        Dialog dialog = ((FilterDeviceDialogFragment) scan.getSupportFragmentManager().findFragmentByTag("filter")).getDialog();
        dialog.findViewById(R.id.cbSelectAll).performClick();
        RecyclerView types = dialog.findViewById(R.id.rvDevices);
        // Nothing lays this RecyclerView out in the test, so without this measure and layout at
        // 480 by 1600 there would be no view holder for position 0.
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 1600);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbDevice).performClick(); // GBR4 only
        dialog.findViewById(R.id.btnApply).performClick();
        // After 3000 ms the type 5 controller must be filtered out: the list is empty and the
        // empty-list layout shows.
        host.advance(3000);

        assertEquals(0, groups(scan));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.emptyListLayout).getVisibility());
    }

    @Test
    public void liveCoolerDataShowsTheControllersReadings() {
        // One controller per type, in turn; i is appended to the MAC, so type 5 gets
        // 1C:CA:E3:20:00:10 and type 75 gets …:13.
        int[] types = {5, 8, 61, 75};
        // regulation, condenser, defrost and ambient probes in whole degrees for 5 and 8;
        // regulation and defrost probes in tenths for 61 and 75
        String[][] readings = {{"45.0°C", "30.0°C", "-120.0°C", "25.0°C"}, {"4.5°C", "-12.0°C"}};
        for (int i = 0; i < types.length; i++) {
            CoolerController controller = CoolerController.install(types[i], "cooler", "1C:CA:E3:20:00:1" + i);
            controller.setTemperatures(45, -120, 30, 25);
            controller.advertise();
            // A fresh scan screen per type; its single row's live-data icon opens
            // LiveCoolerDataUpdateActivity.
            scanUntilListed(1).findViewById(R.id.imgLiveData).performClick();
            host.advance(100);
            assertTrue(host.current instanceof LiveCoolerDataUpdateActivity);
            String shown = Host.texts(host.current).toString();
            // readings[i / 2] picks the expected set: i 0 and 1 (types 5 and 8) use the first, i 2
            // and 3 (types 61 and 75) the second.
            for (String t : readings[i / 2]) assertTrue(types[i] + ": " + shown, shown.contains(t));
            host.current.onBackPressed(); // leaves as the user does: only Back stops the live screen's scan
            // Stopping the advertising keeps the next round's scan down to the one new controller.
            controller.stopAdvertising();
        }
    }

    private String expandedText(ScanActivity scan, int id) {
        ((ExpandableListView) scan.findViewById(R.id.deviceList)).expandGroup(0);
        // 100 ms lets the expanded row's child views fill before the field is read.
        host.advance(100);
        return ((TextView) scan.findViewById(id)).getText().toString();
    }

    @Test
    public void anExpandedRowShowsTheAdvertisedFanHeaterAndDoor() {
        CoolerController gbr = CoolerController.install(2, "cooler02");
        gbr.setStatus(0x02); // fan on, heater off
        gbr.advertise();
        ScanActivity scan = scanUntilListed(1);
        assertEquals("ON", expandedText(scan, R.id.txtEvaporatorFanStatus));
        assertEquals("OFF", expandedText(scan, R.id.txtHeaterStatus));
        // Stopped before the FDE advertises, so the second scan lists only that one.
        gbr.stopAdvertising();
        // an FDE with its door sensor enabled (alarm bit 7 clear) shows the door's state
        CoolerController.install(61, "cooler61", "1C:CA:E3:20:00:03").advertise();
        assertEquals("CLOSE", expandedText(scanUntilListed(1), R.id.txtDoorStatus));
    }

    @Test
    public void alarmDetailsShowTheAdvertisedAlarmBits() {
        CoolerController controller = CoolerController.install(11, "cooler11");
        controller.setAlarms(0x10, 0, 0);
        controller.advertise();
        ScanActivity scan = scanUntilListed(1);
        ((ExpandableListView) scan.findViewById(R.id.deviceList)).expandGroup(0);
        host.advance(100);
        // Tapping the alarm-byte details of the expanded row opens AdvtEventAlarmChangeActivity.
        scan.findViewById(R.id.txtAlarmByteDetails).performClick();
        host.advance(100);
        assertTrue(host.current instanceof AdvtEventAlarmChangeActivity);
        // bit 4 of the first JEA alarm byte is the open door; the other bits stay NO
        String shown = String.join("|", Host.texts(host.current));
        // Joining with | keeps each label next to its value, so "Door Open|YES" matches only when
        // that pair is adjacent.
        assertTrue(shown, shown.contains("Door Open|YES") && shown.contains("Door Alarm|NO") && shown.contains("Regulation Temperature Faulty|NO"));
    }
}
