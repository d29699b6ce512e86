package com.talrilor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.talrilor.standin.CoolerController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device events from the drawer: read all / unread, list, filter by type, one event's bits, none. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    /**
     * Each test gets a fresh Host, which resets the app's static database handles and pauses
     * leftover activities afterwards.
     */
    @Rule
    public final Host host = new Host();
    private HomeActivity home;

    /**
     * Picks a drawer item, waits 100 ms for Host to launch the started EventDataActivity, presses
     * download and lets 3 s pass for the read chain to finish. Callers then inspect the returned
     * screen.
     */
    private EventDataActivity download(int drawerItem) {
        ((NavigationView) home.findViewById(R.id.navView)).getMenu().performIdentifierAction(drawerItem, 0);
        host.advance(100);
        EventDataActivity events = (EventDataActivity) host.current;
        events.findViewById(R.id.eventdatascreen_btn_downloadata).performClick();
        host.advance(3000);
        return events;
    }

    @Test
    public void readsAllEventsInBle5PagesFiltersThemAndOpensOne() {
        // The 3 built-in events plus ids 4 to 29 (26 power events) plus the alarm event at id 30
        // give 30 events in all.
        CoolerController controller = CoolerController.install(11, "cooler11"); // holds 3 health events
        // BLE 5 is on, so the app reads the events in pages; 30 events fill exactly two pages of
        // 15.
        controller.setBle5(true);
        for (int id = 4; id < 30; id++) {
            controller.addEvent(0x2C, id, 1700000000L + id * 60, 0, 0, 0); // power event, on mains
        }
        // alarm/status change (sub-sequence 3): regulation probe faulty + door open, power cut,
        // "On Mode", compressor and lights relays on, high humidity
        controller.addEvent(0xCD, 30, 1700009000L, 0x2011, 0x0908, 0x04);
        controller.advertise();
        home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler11");
        EventDataActivity events = download(R.id.action_read_event);

        ListView list = events.findViewById(R.id.eventdatascreen_lst_eventdata);
        // If either page is lost, this count falls to 15.
        assertEquals(30, list.getAdapter().getCount()); // two full pages of 15
        String shown = String.join("|", Host.texts(events));
        assertTrue(shown, shown.contains("Alarm/Status Change Event|30|Event Time"));
        assertTrue(shown, shown.contains("Power Event|29"));
        assertTrue(shown, shown.contains("Power Status : Mains"));

        events.findViewById(R.id.tvFilterData).performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 3 in the dialog's list is the alarm/status change type, so only id 30 should
        // remain after the positive button.
        filter.getListView().performItemClick(null, 3, 3); // All Event, Health, Power, Alarm Status Change
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.advance(500);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alarm Status Change Event", ((android.widget.TextView) events.findViewById(R.id.tvFilterData)).getText().toString());

        // Row 0 is the only row left after filtering, so its view opens the detail screen for
        // event 30.
        list.getChildAt(0).findViewById(R.id.inflate_saveEvent_data1).performClick();
        host.advance(100);
        String bits = String.join("|", Host.texts(host.current));
        assertTrue(bits, host.current instanceof EventAlarmChangeActivity);
        assertTrue(bits, bits.contains("Alarm Status 1|Regulation Probe Faulty|YES|Defrost Probe Faulty|NO"));
        assertTrue(bits, bits.contains("Door Status|OPEN"));
    }

    @Test
    public void readsUnreadEventsThenShowsThatNoneAreLeft() {
        CoolerController controller = CoolerController.install(11, "cooler11"); // holds 3 health events
        controller.setTemperatures(-35, 52, 301, 250);
        // Dropping the 3 built-in events leaves only the three added below, so exactly 3 unread
        // events are expected.
        controller.clearEvents();
        for (int id = 1; id <= 3; id++) {
            // The cooler temperature is -35 + id, so id 3 gives -32, shown as -3.2 (tenths of a
            // degree); 301 likewise shows as 30.1.
            controller.addEvent(0, id, 1700000000L + id * 3600, -35 + id, 52, 301);
        }
        controller.advertise();
        home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler11");
        EventDataActivity events = download(R.id.action_read_unread_event);

        ListView list = events.findViewById(R.id.eventdatascreen_lst_eventdata);
        assertEquals(3, list.getAdapter().getCount());
        String shown = String.join("|", Host.texts(events));
        assertTrue(shown, shown.contains("Health Event|3|"));
        assertTrue(shown, shown.contains("Cooler Temperature : -3.2"));
        assertTrue(shown, shown.contains("Condenser Temperature : 30.1"));

        // The first events screen is finished before the second unread read, which should find
        // nothing and raise only the no-event toast.
        events.finish();
        download(R.id.action_read_unread_event);
        assertEquals(home.getString(R.string.strnoeventfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDiagnosticEventShowsItsModuleType() {
        CoolerController controller = CoolerController.install(11, "cooler11");
        controller.clearEvents();
        // The fourth value 0x0106 is where the module type 6 is carried, as the trailing comment
        // says.
        controller.addEvent(0x0F, 1, 1700000000L, 0x0106, 42, 0); // module type 6, activity 1
        controller.advertise();
        home = host.openDevice(CoolerController.DEFAULT_MAC, "cooler11");
        String shown = String.join("|", Host.texts(download(R.id.action_read_unread_event)));
        assertTrue(shown, shown.contains("Module Type : 6"));
    }
}
