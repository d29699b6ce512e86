/*
 * Shows the live readings of one cooler and keeps them current from Bluetooth LE scan results.
 * onCreate takes the device model from the launching intent, binds the views, draws that model
 * straight away and starts a scan through ScanDevice. ScanDevice reports results back through the
 * ScanInterface callbacks. Only results equal to the intent's model are passed to
 * updateDeviceData, which redraws the screen on the UI thread using a layout chosen by device
 * type. Scanning stops in onStop and on back, and restarts in onRestart.
 */
package com.talrilor.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendeto.androidlelibrary.Utils;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.ble.ScanDevice;
import com.talrilor.listener.ScanInterface;
import com.talrilor.model.TalrilorDeviceModel;

import java.util.Objects;

/**
 * Implements ScanInterface so that the ScanDevice built with this activity can deliver its scan
 * results to addScanDevice and updateScanDevice.
 */
public class LiveCoolerDataUpdateActivity extends Activity implements ScanInterface {
    private static final String TAG = "LiveCoolerDataUpdate";
    private TextView txtLiveCoolerMacId;
    private TextView txtAirTemp;
    private TextView txtCompressorTemp;
    private TextView txtEvaporatorTemp;
    private TextView txtAmbientTemp;
    private TextView txtVoltage;
    private ImageView imgResistance;
    private ImageView imgEvaporatorFan;
    private ImageView imgLights;
    private ImageView imgDoorStatus;
    private ImageView imgPowerStatus;

    private BluetoothAdapter btAdapter;
    private ScanDevice scanDevice;
    /**
     * The device this screen tracks, read once from the intent. It stays null when the extra is
     * missing, and then no scanner is created and no scan is started.
     */
    private TalrilorDeviceModel deviceModel;
    /**
     * Counts matched updates from updateScanDevice. It is used only in the log line there.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cooler_data);
        // The model must be read before the null check below, and the views bound before
        // updateDeviceData, because updateDeviceData writes to every one of these fields.
        checkArgumentData();
        initUI();
        if (deviceModel != null) {
            // An empty MAC gives an empty title; otherwise the title shows the serial derived from
            // the MAC.
            String title =  TextUtils.isEmpty(deviceModel.getDeviceMac()) ? "" : "Cooler Sr#: " + Utils.getDeviceSerial(deviceModel.getDeviceMac());
            txtLiveCoolerMacId.setText(title);
            btAdapter = BluetoothAdapter.getDefaultAdapter();
            scanDevice = new ScanDevice(this);
            // Draws the values carried in the intent so the screen is filled before the first scan
            // result arrives.
            updateDeviceData(deviceModel);
            startScan(); // start scan
        }
    }

    /**
     * If the intent has no extras, requireNonNull throws. The catch swallows that, so deviceModel
     * stays null and onCreate skips all scan setup.
     */
    private void checkArgumentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                deviceModel = Objects.requireNonNull(intent.getExtras()).getParcelable("extra_device_model");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        txtLiveCoolerMacId = findViewById(R.id.txtLiveCoolerMacId);
        txtAirTemp = findViewById(R.id.txtAirTemp);
        txtCompressorTemp = findViewById(R.id.txtCompressorTemp);
        txtEvaporatorTemp = findViewById(R.id.txtEvaporatorTemp);
        txtAmbientTemp = findViewById(R.id.txtAmbientTemp);
        txtVoltage = findViewById(R.id.txtVoltage);

        imgResistance = findViewById(R.id.imgResistance);
        imgEvaporatorFan = findViewById(R.id.imgEvaporatorFan);
        imgLights = findViewById(R.id.imgLights);
        imgDoorStatus = findViewById(R.id.imgDoorStatus);
        imgPowerStatus = findViewById(R.id.imgPowerStatus);
    }

    private void startScan() {
        // On API 23 and above, a scan starts only after com.talrilor.common.Utils.initLocation
        // returns true. When it returns false, this method starts nothing and shows nothing
        // itself.
        if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.M) {
            if (com.talrilor.common.Utils.initLocation(this)) {
                if (btAdapter != null) {
                    if (btAdapter.isEnabled()) {
                        if (scanDevice != null) {
                            scanDevice.startScan();
                        }
                    } else {
                        // The adapter exists but is off, so the user is asked to turn Bluetooth on
                        // instead of the scan starting.
                        com.talrilor.common.Utils.showBluetoothDialog("Alert", getString(R.string.turnonBluetooth), this);
                    }
                }
            }
        } else {
            // Below API 23 there is no location check. Only in this branch does a missing adapter
            // produce a toast.
            if (btAdapter != null) {
                if (btAdapter.isEnabled()) {
                    if (scanDevice != null) {
                        scanDevice.startScan();
                    }
                } else {
                    com.talrilor.common.Utils.showBluetoothDialog("Alert", getString(R.string.turnonBluetooth), this);
                }
            } else {
                Toast.makeText(this, "Either bluetooth is not enabled or not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops scanning before leaving, so the scan ends along with this screen.
        if (scanDevice != null) {
            scanDevice.stopScan();
        }

        // Back does not just pop this screen: it opens ScanActivity explicitly and then finishes
        // this activity.
        Intent intent = new Intent(this, ScanActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scanning runs only while the activity is visible; onRestart starts it again.
        if (scanDevice != null) {
            scanDevice.stopScan();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // scanDevice is non-null only if onCreate found a device model, so a screen without one
        // never scans. startScan checks location and Bluetooth state again before scanning.
        if (scanDevice != null) {
            startScan();
        }
    }

    /**
     * Only results equal to the intent's model (by TalrilorDeviceModel.equals) refresh the screen;
     * every other device is ignored.
     */
    @Override
    public void addScanDevice(TalrilorDeviceModel model, int rssi) {
        if (model != null)
            if (deviceModel != null)
                if (model.equals(deviceModel)) {
                    updateDeviceData(model);
                }
    }

    @Override
    public void updateScanDevice(TalrilorDeviceModel model, int rssi) {
        // Applies the same equality filter as addScanDevice. In addition, each match is counted
        // and logged.
        if (model != null)
            if (deviceModel != null)
                if (model.equals(deviceModel)) {
                    count++;
                    updateDeviceData(model);
                    // Logs the running count together with the model's toString output.
                    MyBugfender.Log.d(TAG, "updateScanDevice: count " + count + "\nModel " + model.toString());
                }
    }

    /**
     * The parameter hides the field of the same name, so this draws whichever model is passed in:
     * the intent model at start, or a matching scan result later. runOnUiThread runs the block at
     * once when already on the UI thread and posts it otherwise, so every view change happens on
     * the UI thread.
     */
    private synchronized void updateDeviceData(final TalrilorDeviceModel deviceModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A type code outside both groups below changes nothing, so the views keep
                // whatever they showed before.
                if (deviceModel != null) {

                    // For these type codes a fault flag takes priority over the reading. A reading
                    // of exactly -50 is shown as N/A. Other readings go to the formatter unscaled,
                    // unlike the tenths used by types 7, 61 and 75.
                    if (deviceModel.getDeviceType() == 5 || deviceModel.getDeviceType() == 11 || deviceModel.getDeviceType() == 9 || deviceModel.getDeviceType() == 89 || deviceModel.getDeviceType() == 80 ||
                            deviceModel.getDeviceType() == 90 || deviceModel.getDeviceType() == 69 || deviceModel.getDeviceType() == 6 || deviceModel.getDeviceType() == 8) {

                        // Each probe is checked in the same order: fault flag first, then the -50
                        // value, then a formatted reading. The first match decides the text.
                        if (deviceModel.isRegulationFaulty()) {
                            txtAirTemp.setText(getString(R.string.temp_faulty));
                        } else if (deviceModel.getRegulationProbTemp() == -50) {
                            txtAirTemp.setText("  N/A");
                        } else {
                            txtAirTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, deviceModel.getRegulationProbTemp(), true));
                        }

                        if (deviceModel.isDefrostFaulty()) {
                            txtEvaporatorTemp.setText(getString(R.string.temp_faulty));
                        } else if (deviceModel.getDefrostProbTemp() == -50) {
                            txtEvaporatorTemp.setText("  N/A");
                        } else {
                            txtEvaporatorTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, deviceModel.getDefrostProbTemp(), true));
                        }

                        if (deviceModel.isCondenserFaulty()) {
                            txtCompressorTemp.setText(getString(R.string.temp_faulty));
                        } else if (deviceModel.getCondenserTemp() == -50) {
                            txtCompressorTemp.setText("  N/A");
                        } else {
                            txtCompressorTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, deviceModel.getCondenserTemp(), true));
                        }

                        if (deviceModel.isAmbientFaulty()) {
                            txtAmbientTemp.setText("  " + getString(R.string.temp_faulty));
                        } else if (deviceModel.getAmbientProbeTemp() == -50) {
                            txtAmbientTemp.setText("  N/A");
                        } else {
                            txtAmbientTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, deviceModel.getAmbientProbeTemp(), true));
                        }

                        // The door uses the open/close images; heater, lights and evaporator fan
                        // use the on/off images.
                        imgDoorStatus.setImageResource(deviceModel.isDoorOpen() ? R.drawable.open_btn : R.drawable.close_btn);
                        imgResistance.setImageResource(deviceModel.isHeaterStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        imgLights.setImageResource(deviceModel.isLightStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        imgEvaporatorFan.setImageResource(deviceModel.isEvaporatorStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        // The power image changes only when the bit-field model is present;
                        // otherwise it keeps its previous image.
                        if (deviceModel.getBitFieldModel() != null) {
                            imgPowerStatus.setImageResource(deviceModel.getBitFieldModel().isPowerStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        }
                        // Shows the voltage label followed by whatever Utils.getVoltage returns
                        // for the raw input voltage.
                        txtVoltage.setText(getResources().getString(R.string.live_cooler_voltage) + " : " + com.talrilor.common.Utils.getVoltage(deviceModel.getInputVoltage()));

                    } else if (deviceModel.getDeviceType() == 7 || deviceModel.getDeviceType() == 61 || deviceModel.getDeviceType() == 75) {
                        // Types 61 and 75 keep their probes, in tenths too, as regulation and defrost readings.
                        float prob1Temp = deviceModel.getDeviceType() == 7 ? deviceModel.getProb1Temp() : deviceModel.getRegulationProbTemp();
                        // Type 7 reads its own probe1 and probe2 fields, while types 61 and 75
                        // reuse the regulation and defrost fields. After this point all three
                        // types are handled by the same code.
                        float prob2Temp = deviceModel.getDeviceType() == 7 ? deviceModel.getProb2Temp() : deviceModel.getDefrostProbTemp();
                        // A true probe status is shown as faulty and overrides the reading.
                        if (deviceModel.isProbe1Status()) {
                            txtAirTemp.setText(getResources().getString(R.string.str_faulty));
                        } else {
                            // For example, a raw value of 255 is shown as 25.5 degrees and 599 as
                            // 59.9, while 600 or -600 is shown as N/A.
                            if (Math.abs(prob1Temp) >= 600) {// raw value in tenths of a degree, +-60.0 or beyond is not available
                                //NA
                                txtAirTemp.setText(getResources().getString(R.string.str_na));
                            } else {
                                txtAirTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, prob1Temp / 10f, true));
                            }
                        }

                        if (deviceModel.isProbe2Status()) {
                            txtEvaporatorTemp.setText(getResources().getString(R.string.str_faulty));
                        } else {
                            if (Math.abs(prob2Temp) >= 600) {// raw value in tenths of a degree, +-60.0 or beyond is not available
                                //NA
                                txtEvaporatorTemp.setText(getResources().getString(R.string.str_na));
                            } else {
                                txtEvaporatorTemp.setText(com.talrilor.common.Utils.getCelsiusAndFahrenheitTemp(LiveCoolerDataUpdateActivity.this, prob2Temp / 10f, true));
                            }
                        }
                        // This type family has no ambient, voltage or compressor reading on this
                        // screen, so those fields always show N/A.
                        txtAmbientTemp.setText(getResources().getString(R.string.str_na));
                        txtVoltage.setText(getResources().getString(R.string.live_cooler_voltage) + " : " + getResources().getString(R.string.str_na));
                        txtCompressorTemp.setText(getResources().getString(R.string.str_na));
                        imgDoorStatus.setImageResource(deviceModel.isDoorOpen() ? R.drawable.open_btn : R.drawable.close_btn);
                        imgResistance.setImageResource(deviceModel.isHeaterStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        // Lights are never reported for these types, so a fixed N/A image replaces
                        // the on/off image.
                        imgLights.setImageResource(R.drawable.na);
                        // The fan image here comes from isFanStatus, whereas the first group uses
                        // isEvaporatorStatus.
                        imgEvaporatorFan.setImageResource(deviceModel.isFanStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        // As in the first group, the power image changes only when the bit-field
                        // model exists.
                        if (deviceModel.getBitFieldModel() != null) {
                            imgPowerStatus.setImageResource(deviceModel.getBitFieldModel().isPowerStatus() ? R.drawable.on_butn_on_cooler_ : R.drawable.off_btn_on_cooler_);
                        }
                    }
                }

            }
        });
    }


}
