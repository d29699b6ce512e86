/*
 * Feeds hand-made scan results straight into the callbacks the shadow scanner holds after setUp
 * starts a SmartDevices scan. It then checks what reaches the ScannerCallback and the store handed
 * to onScanFinished. The latch lets a test wait for the first accepted device. Idling the main
 * looper afterwards lets the scan end, so finishedStore is set.
 */
package galvoRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.zendeto.androidlelibrary.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * J16: a virtual hub scan hands each platform result to LeScanParser; only what SmartDeviceUtils
 * accepts reaches the ScannerCallback and the store.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeScannerTest {
    private static final String ACCEPTED_MAC = "1C:CA:E3:20:00:05";
    /**
     * Written from the scanner's thread while the test thread reads it, hence a copy-on-write
     * list.
     */
    private final List<SmartDevice> found = new CopyOnWriteArrayList<>();
    /**
     * A count of 1, released by the first accepted device; later devices leave it at zero.
     */
    private final CountDownLatch foundLatch = new CountDownLatch(1);
    private BluetoothLeDeviceStore finishedStore;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // As in the hub service, Utils is first touched on the main thread, where it makes its Handler.
        assertNotNull(Utils.mHandler);
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        scanner = new BluetoothLeScanner("test", new ScannerCallback() {
            @Override
            public void onDeviceFound(BluetoothLeScanner s, BluetoothLeDeviceStore store, SmartDevice smartDevice, Context c, SmartDeviceModel model) {
                found.add(smartDevice);
                foundLatch.countDown();
            }

            @Override
            public void onScanFinished(BluetoothLeScanner s, BluetoothLeDeviceStore store, Context c) {
                finishedStore = store;
            }
        }, context, false, false, 0);
        // The scan must be running before advertise(), which reaches only the callbacks the scan
        // registered.
        scanner.scanLeDevice(10000, true, ScanType.SmartDevices);
    }

    /** A GBR4 advertisement (company 0x5678, type id 2) padded to 62 bytes. */
    private void advertise(String mac) {
        // The AD structure followed by zero padding. The record is the same for every call; only
        // the device in the ScanResult changes.
        byte[] record = new byte[62];
        byte[] ad = {22, (byte) 0xFF, 0x78, 0x56, 0x1C, (byte) 0xCA, (byte) 0xE3, 0x20, 0x00, 0x05, 2, 0x11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        System.arraycopy(ad, 0, record, 0, ad.length);
        // RSSI -60 and timestamp 0.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record), -60, 0);
        // Calls each registered platform callback directly, as if the adapter had seen the
        // advertisement.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void finishScan() {
        // 10 s of looper time, matching the 10000 passed to scanLeDevice, so the scan's end is
        // reached and onScanFinished runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void acceptedResultReachesCallbackAndStore() throws Exception {
        advertise(ACCEPTED_MAC);
        assertTrue(foundLatch.await(10, TimeUnit.SECONDS));
        finishScan();

        assertEquals(ACCEPTED_MAC, found.get(0).getAddress());
        assertTrue(found.get(0).isMultiPasswordEnable());
        // The store holds one device, the same one the callback saw.
        assertEquals(1, finishedStore.getDeviceList().size());
        assertEquals(ACCEPTED_MAC, finishedStore.getDeviceList().get(0).getAddress());
    }

    @Test
    public void resultWithForeignMacIsDropped() throws Exception {
        advertise("AA:BB:CC:DD:EE:FF");
        // Results are parsed in order on one worker, so once the accepted one arrives the
        // foreign one has been handled.
        advertise(ACCEPTED_MAC);
        assertTrue(foundLatch.await(10, TimeUnit.SECONDS));
        finishScan();

        // Only the accepted address got through, both to the callback and to the store.
        assertEquals(1, found.size());
        assertEquals(ACCEPTED_MAC, found.get(0).getAddress());
        assertEquals(1, finishedStore.getDeviceList().size());
    }
}
