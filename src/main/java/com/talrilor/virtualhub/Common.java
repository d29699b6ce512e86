/*
 * Static helpers for a device app that scans nearby smart devices. The class keeps shared state: a
 * message log, a virtual hub device list, optional list adapters and status listeners. When an
 * adapter has been registered, changes to a list go through that adapter so the screen refreshes;
 * otherwise the backing list is changed directly. Scan results come in through
 * updateVirtualHubStatus(Context, SmartDevice, ...), which finds or adds a row for each device and
 * marks it as updating. The rest are standalone utilities: alert dialogs, fixed-length byte
 * encoding, hex conversion, a CRC, zipping, battery and MAC lookups, and time formatting. dpToPx
 * depends on the context stored by createTableLayout.
 */
package com.talrilor.virtualhub;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendeto.androidlelibrary.CustomDateDeserializer;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.model.SqLiteAssignedDeviceModel;
import com.zendeto.androidlelibrary.model.StockDetailModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.Commands;
import com.zendeto.configuration.SPreferences;
import com.talrilor.adapter.VirtualHubDeviceListAdapter;
import com.talrilor.main.TalrilorApplication;

import galvoRix.HarborCredentials;
import galvoRix.SmartDevice;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Modifier;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;

/**
 * Holds only static members and is never instantiated; all of its state is global to the process
 * and is kept in plain fields and ArrayLists, with no locking except on the dialog methods.
 */
public class Common {


    private final static String fileAddressMac = "/sys/class/net/wlan0/";
    //bluetooth scanning time
    public final static int scanTime = 10000;

    public final static int commandDelay = 0;
    public final static int downloadDeviceDataDelay = 0;

    /**
     * Shared log buffer that addToMessageList prepends to when no adapter is registered.
     */
    private static final MessageList mMessageList = new MessageList(100);
    /**
     * When this is set, new log messages go through the adapter rather than straight into
     * mMessageList, so a bound list view can refresh.
     */
    private static MessageListAdapter mMessageListAdapter = null;
    public static String smartDeviceLogFileName = "SmartCoolerApp.log";
    public static String smartDeviceLogFolder = "SmartCooler";

    /**
     * Builds the folder path under external storage and creates that one folder level if it is
     * missing.
     */
    public static String createDefaultLogFolder() {
        // For example, if external storage is /storage/emulated/0, this gives
        // /storage/emulated/0/SmartCooler.
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + smartDeviceLogFolder;
        File file = new File(folderPath);
        // The boolean from mkdir is not checked, so the path is returned whether or not the folder
        // now exists.
        if (!file.exists()) {
            file.mkdir();
        }

        return folderPath;
    }

    public static MessageList getLogList() {
        return mMessageList;
    }

    public static void setMessageListAdapter(MessageListAdapter adapter) {
        mMessageListAdapter = adapter;
    }

    /**
     * Newest messages go to index 0, so the list reads newest first.
     */
    public static void addToMessageList(Context context, String origin, Date time, String message) {
        Message msg = new Message(origin, time, message);
        // Inserting through the adapter rather than into the list directly lets a bound view
        // update.
        if (mMessageListAdapter != null)
            mMessageListAdapter.insert(msg, 0);
        else
            mMessageList.add(0, msg);
    }

    /**
     * Backing list of scanned devices. updateVirtualHubStatus and resetVirtualHubStatus read and
     * change it, and clearVirtualHubList empties it.
     */
    private static final VirtualHubMessageList mVirtualHubMessageList = new VirtualHubMessageList(100);

    public static VirtualHubMessageList getVirtualHubMessageList() {
        return mVirtualHubMessageList;
    }

    /**
     * Optional adapter for the device list. When it is set, new rows go through it and every
     * change is followed by notifyDataSetChanged.
     */
    private static VirtualHubDeviceListAdapter mVirtualHubDeviceListAdapter = null;

    public static void setVirtualHubListAdapter(VirtualHubDeviceListAdapter adapter) {
        mVirtualHubDeviceListAdapter = adapter;
    }

    /**
     * Clears the backing list directly and then notifies the adapter, if one is set, so the view
     * drops its rows.
     */
    public static void clearVirtualHubList() {
        mVirtualHubMessageList.clear();
        if (mVirtualHubDeviceListAdapter != null)
            mVirtualHubDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the text last passed to updateVirtualHubStatus(String), so a listener that registers
     * later can read the current status.
     */
    public static String lastUpdatedMessage = "";

    /**
     * Plain ArrayList with no synchronization. Callers should add and remove listeners on the same
     * thread that sends updates.
     */
    private static List<IUpdateMessageListener> virtualHubStatusListeners = new ArrayList<>();

    public static void addVirtualHubStatusListener(IUpdateMessageListener iUpdateMessageListener) {
        // The contains check keeps the same listener from being registered twice, so each update
        // reaches it only once.
        if (!virtualHubStatusListeners.contains(iUpdateMessageListener))
            virtualHubStatusListeners.add(iUpdateMessageListener);
    }

    public static void removeVirtualHubStatusListener(IUpdateMessageListener iUpdateMessageListener) {
        virtualHubStatusListeners.remove(iUpdateMessageListener);
    }

    /**
     * A listener must not add or remove listeners from inside update: the for-each loop over the
     * ArrayList would then throw ConcurrentModificationException.
     */
    public static void updateVirtualHubStatus(String statusMessage) {
        for (IUpdateMessageListener listener : virtualHubStatusListeners) {
            listener.update(statusMessage);
        }
        // The field is set after the listeners run, so a listener that reads lastUpdatedMessage
        // inside update still sees the previous status.
        lastUpdatedMessage = statusMessage;
    }

    /**
     * Clears the updating flag on every device row and then refreshes the view once.
     */
    public static void resetVirtualHubStatus() {
        int size = mVirtualHubMessageList.size();
        for (int i = 0; i < size; i++) {
            VirtualHubMessage msg = mVirtualHubMessageList.get(i);
            msg.setUpdating(false);
        }

        if (mVirtualHubDeviceListAdapter != null)
            mVirtualHubDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the row for the device by MAC address, marks it as the only row being updated and
     * fills in fields according to the update type. Rows for new devices are created only from
     * scan records.
     */
    public static void updateVirtualHubStatus(Context context, SmartDevice smartDevice, VirtualHubUpdateType virtualHubUpdateType, VirtualHubUpdateData data) {

        // The null check here returns early, so the later smartDevice != null test is always true.
        if (smartDevice == null) return;

        try {
            VirtualHubMessage message = null;

            if (smartDevice != null) {
                String deviceName = smartDevice.getName();
                String macAddress = smartDevice.getAddress();
                // Walks every row. The matching row becomes the target, and every other row has
                // its updating flag cleared, so at most the target row ends up flagged.
                int size = mVirtualHubMessageList.size();
                boolean addToList = false;
                for (int i = 0; i < size; i++) {
                    // MACs are compared without colons and ignoring case, so "AA:BB:CC:DD:EE:FF"
                    // matches "aabbccddeeff". If several rows match, the last one wins.
                    if (mVirtualHubMessageList.get(i).getMacAddress().replaceAll(":", "").equalsIgnoreCase(macAddress.replaceAll(":", ""))) {
                        message = mVirtualHubMessageList.get(i);
                    } else {
                        mVirtualHubMessageList.get(i).setUpdating(false);
                    }
                }

                if (message == null) {
                    // Data, image and message updates for a device that has no row yet are
                    // dropped; only a ScanRecord can create a row.
                    if (virtualHubUpdateType != VirtualHubUpdateType.ScanRecord)
                        return;

                    message = new VirtualHubMessage();
                    message.setDeviceName(deviceName);
                    message.setMacAddress(smartDevice.getAddress());
                    addToList = true;
                }

                // Set before the switch so that even a type with no case still shows the row as
                // updating.
                message.setUpdating(true);

                switch (virtualHubUpdateType) {
                    case DataDownload:
                        // The count goes to the device-data field and the current index to the
                        // status field, both as decimal strings; for example, DataCount 40 and
                        // DataIndex 12 give "40" and "12".
                        message.setDeviceData(Integer.toString(data.DataCount));
                        message.setDeviceDataStatus(Integer.toString(data.DataIndex));
                        break;

                    case ImageDownload:
                        message.setDeviceDataStatus(data.ImageStatus);
                        break;

                    case Message:
                        message.setDeviceStatus(data.DeviceStatus);
                        // A null Color leaves the previous color on the row.
                        if (data.Color != null)
                            message.setColor(data.Color);
                        break;

                    // A fresh scan record refreshes the tags and RSSI and blanks the image and
                    // data fields left by earlier downloads.
                    case ScanRecord:
                        message.setTags(getTags(smartDevice));
                        message.setRssi(Integer.toString(smartDevice.getRssi()));
                        message.setDeviceImage("");
                        message.setDeviceData("");
                        message.setDeviceDataStatus("");
                        message.setDeviceImageStatus("");
                        break;
                }

                // The new row is added only after its fields are filled. It goes through the
                // adapter when one exists so the view sees it.
                if (addToList) {
                    if (mVirtualHubDeviceListAdapter != null)
                        mVirtualHubDeviceListAdapter.add(message);
                    else
                        mVirtualHubMessageList.add(message);
                }

                if (mVirtualHubDeviceListAdapter != null)
                    mVirtualHubDeviceListAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Any exception in this method, including a null MAC address or name, is logged and
            // swallowed, so the caller never sees a failure.
            MyBugfender.Log.e("updateVirtualHubStatus", ex);
        }
    }

    public static HarborCredentials harborCredentials;

    public static int AndroidAppMustUpdateVersionCode = 0;

    public static int AndroidAppShouldUpdateVersionCode = 0;

    public static int apnPacket = 0;

    public static int apnUsernamePasswordPacket = 0;

    public static String smartDeviceSerialPrefix = null;

    public static int stmDfuCommandTimeout = 5000;

    public static ArrayList<String> apnList = new ArrayList<String>();

    public static ArrayList<String> apnUsernamePasswordList = new ArrayList<String>();

    /**
     * Builds a one-item list describing either the standby status or the take-picture status,
     * choosing the value from the flags.
     */
    public static ArrayList<CommandDataModel> getStandByAndTakePictureStatusData(SmartDevice smartDevice,
                                                                                 boolean isStandByStatus,
                                                                                 boolean isStandByExecuted,
                                                                                 String standByCommandRebootValue,
                                                                                 boolean isTakePictureExecuted,
                                                                                 String takePictureCommandStatusValue) {

        ArrayList<CommandDataModel> rebootCommandStatus = new ArrayList<>();

        CommandDataModel rebootStatus = new CommandDataModel();

        // The isStandByStatus flag picks both the command id and the title, so one call always
        // describes exactly one of the two statuses.
        rebootStatus.Command = isStandByStatus ? Commands.READ_STANDBY_STATUS : Commands.READ_TAKE_PICTURE_STATUS;

        // For standby, the value passed in is used only when the command has already been
        // executed; otherwise the device's stored standby flag is used.
        if (isStandByStatus) {
            if (!isStandByExecuted) {
                standByCommandRebootValue = String.valueOf(smartDevice.getIsStandByControlStatus());
            }
        } else {
            // For take-picture, an executed command uses takePictureCommandStatusValue. Otherwise
            // the device flag is used, and the standByCommandRebootValue argument is ignored.
            if (isTakePictureExecuted) {
                standByCommandRebootValue = takePictureCommandStatusValue;
            } else {
                standByCommandRebootValue = String.valueOf(smartDevice.getIsTakePictureEnable());
            }
        }

        rebootStatus.Data = standByCommandRebootValue;
        rebootStatus.Title = isStandByStatus ? "StandBy Status" : "Take Picture Status";
        // StatusId is always 1 here, whatever the flags are.
        rebootStatus.StatusId = 1;
        rebootCommandStatus.add(rebootStatus);

        return rebootCommandStatus;
    }

    /**
     * Builds a short tag string. A device with a health event and an open door gives
     * "Health,Open"; a device with neither gives "Close"; a null device gives "".
     */
    private static String getTags(SmartDevice smartCoolerDevice) {
        String tags = "";
        if (smartCoolerDevice != null && smartCoolerDevice.getIsHealthEventAvailable()) tags += "Health,";
        // The nested ternary adds nothing for a null device; otherwise it adds "Open" or "Close"
        // from the door flag.
        tags += smartCoolerDevice != null ? smartCoolerDevice.getIsDoorOpen() ? "Open" : "Close" : "";

        return tags;
    }

    public static final String marshmallowMacAddress = "02:00:00:00:00:00";

    /**
     * Registers the DateTime deserializer in both cases; only the flag decides which fields are
     * serialized.
     */
    public static Gson getGsonBuilder(boolean isNotNeedToSerialize) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, new CustomDateDeserializer());

        // In Gson, excludeFieldsWithModifiers replaces the default set of excluded modifiers,
        // which is transient plus static. With only TRANSIENT passed, static fields become
        // eligible, while transient ones are still skipped.
        if (isNotNeedToSerialize) {
            return gsonBuilder.excludeFieldsWithModifiers(Modifier.TRANSIENT).create();
        } else {
            return gsonBuilder.create();
        }
    }

    /**
     * The context must be an Activity, because the Settings button casts it in order to call
     * startActivityForResult.
     */
    public static void showBluetoothDialog(String title, final String msg,
                                           final Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // ACTION_REQUEST_ENABLE asks the system to turn Bluetooth on. The result returns
                // to the activity with request code 1000, the same code that the location-settings
                // dialog uses.
                Intent callBluetoothSettingIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                /*
                 * Start activity from current activity context. The request code
                 * identifies the returning result.
                 */
                ((Activity) con).startActivityForResult(callBluetoothSettingIntent, 1000);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.setTitle(title);

        builder.setMessage(msg);
        builder.show();
    }

    /**
     * The synchronized keyword only serializes posting the runnable; the dialog itself is built
     * later on the UI thread.
     */
    public static synchronized void showAlertDialog(final Activity activity, final String message, final String buttontext) {
        try {
            if (activity == null || activity.isFinishing())
                return;
            // The dialog must be built on the UI thread, so the work is posted from whatever
            // thread calls this method.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Checked again because the activity may have begun finishing between posting
                    // and running, and showing a dialog then can fail.
                    if (activity == null || activity.isFinishing())
                        return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(buttontext == null ? "OK" : buttontext,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        if (dialog != null)
                                            dialog.dismiss();
                                    } catch (Exception e) {
                                        MyBugfender.Log.e("showAlertDialog", e);
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } catch (Exception e) {
            MyBugfender.Log.e("showAlertDialog", e);
        }
    }

    /**
     * Like the simpler overload, but with an optional title, a caller-supplied button listener and
     * control over whether back-press can dismiss the dialog.
     */
    public static final synchronized void showAlertDialog(final Activity activity,
                                                          final String title, final String message, final String buttontext, final boolean isCancelable,
                                                          final DialogInterface.OnClickListener listener) {
        try {
            if (activity == null || activity.isFinishing())
                return;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (activity == null || activity.isFinishing())
                        return;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title);
                    }
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to setMessage.
                    builder.setMessage("" + message);
                    if (isCancelable) {
                        builder.setCancelable(true);
                    } else {
                        builder.setCancelable(false);
                    }

                    builder.setPositiveButton(buttontext == null ? "OK" : buttontext, listener);

                    AlertDialog alert = builder.create();
                    // Touches outside never dismiss the dialog in either branch; isCancelable
                    // controls only back-press.
                    if (isCancelable) {
                        alert.setCanceledOnTouchOutside(false);
                        alert.setCancelable(true);
                    } else {
                        alert.setCanceledOnTouchOutside(false);
                        alert.setCancelable(false);
                    }

                    alert.show();
                }
            });
        } catch (Exception e) {
            MyBugfender.Log.e("showAlertDialog", e);
        }
    }

    /**
     * <p>Show a message dialog on the UI thread with a single button. If finishActivity is set, the dialog
     * cannot be cancelled and pressing the button finishes the activity.</p>
     *
     * @param message text we need to display on alert dialog
     */
    public static synchronized void showAlertDialog(final Activity activity, final String message, final String btnText,
                                                    final boolean finishActivity) {
        // Any exception thrown while posting is logged and swallowed.
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                // The activity cannot be null here, because the outer check returned earlier, so
                // only finishing is checked again.
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("" + message);
                if (finishActivity) {
                    builder.setCancelable(false);
                } else {
                    builder.setCancelable(true);
                }

                // The lambda captures finishActivity and activity, so one dialog closes itself and
                // may end the screen that showed it.
                builder.setPositiveButton(btnText == null ? "OK" : btnText, (di, i) -> {
                    try {
                        if (di != null) {
                            di.dismiss();
                        }
                        // The finishing check avoids calling finish again on an activity that is
                        // already closing.
                        if (finishActivity && !activity.isFinishing()) {
                            activity.finish();
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e("showAlertDialog", e);
                    }

                });

                AlertDialog alert = builder.create();
                if (finishActivity) {
                    alert.setCanceledOnTouchOutside(false);
                    alert.setCancelable(false);
                } else {
                    alert.setCanceledOnTouchOutside(false);
                    alert.setCancelable(true);
                }

                alert.show();
            });
        } catch (Exception e) {
            MyBugfender.Log.e("showAlertDialog", e);
        }
    }

    /**
     * Lays out rows by cols cells in row-major order. stockDetailModels must hold at least rows *
     * cols items, or get throws IndexOutOfBoundsException.
     */
    public static TableLayout createTableLayout(List<StockDetailModel> stockDetailModels, int rows, int cols, String[] Titles, int[] graphColors, Context context) {
        // Stores the context for getScale, which means dpToPx works only after this method has run
        // at least once.
        Common.context = context;
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams();
        layoutParams.width = TableLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = TableLayout.LayoutParams.WRAP_CONTENT;
        TableRow tableRow;

        //1) Create a tableLayout and its params
        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.WHITE);
        tableLayout.setStretchAllColumns(true);
        tableLayout.setPadding(4, 0, 4, 10);


        //2) create tableRow params
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();

        // Height is set in raw pixels, not through dpToPx, so rows are 70 px on every screen
        // density.
        tableRowParams.height = 70;

        // Index runs across all rows. With rows 2 and cols 3, the cell at row 1, column 0 uses
        // item 3.
        int Index = 0;

        for (int i = 0; i < rows; i++) {
            tableRow = new TableRow(context);

            for (int j = 0; j < cols; j++) {

                // Each cell is a vertical LinearLayout holding the item's name and a colored dot.
                StockDetailModel stockDetailModel = stockDetailModels.get(Index++);

                TextView tvSno = new TextView(context);
                tvSno.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tvSno.setText(stockDetailModel.Name);
                tvSno.setTextColor(stockDetailModel.IsForeignProduct ? Color.BLUE : Color.BLACK);
                tvSno.setPadding(5, 2, 5, 2);
                tvSno.setGravity(Gravity.CENTER);
                tvSno.setTextSize(6f);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                ShapeDrawable shapedrawable = new ShapeDrawable(new OvalShape());
                // An empty GraphColor falls back to red. Any other value must be a string that
                // Color.parseColor accepts, or it throws IllegalArgumentException.
                shapedrawable.getPaint().setColor(Color.parseColor(stockDetailModel.GraphColor.equalsIgnoreCase("") ? "#FF0000" : stockDetailModel.GraphColor));
                shapedrawable.getPaint().setStyle(Paint.Style.FILL);
                shapedrawable.getPaint().setAntiAlias(true);
                // A 10 dp dot is 10 × densityDpi / 160 px; for example, 30 px at 480 dpi.
                shapedrawable.setIntrinsicHeight((int) dpToPx(10));
                shapedrawable.setIntrinsicWidth((int) dpToPx(10));

                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(shapedrawable);

                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setLayoutParams(param);

                linearLayout.addView(tvSno);
                linearLayout.addView(imageView);

                // 3) add TableRow params
                tableRow.addView(linearLayout, tableRowParams);

            }

            // 4) add tableRow
            tableLayout.addView(tableRow, layoutParams);
        }

        return tableLayout;
    }


    /**
     * Converts using the cached density factor: at 320 dpi, 10 dp gives 20 px.
     */
    public static float dpToPx(float dp) {
        return dp * getScale();
    }

    /**
     * Cached density factor. Zero means it has not been computed yet.
     */
    private static float scale = 0;

    /**
     * Set only by createTableLayout; getScale reads it.
     */
    private static Context context = null;

    /**
     * Computes the factor once and reuses it, so a later change of context does not change the
     * cached value.
     */
    private static float getScale() {

        if (scale == 0) {
            // The density is divided by 160 because 160 dpi is Android's baseline where 1 dp
            // equals 1 px; for example, 480 dpi gives 3.0.
            scale = context.getResources().getDisplayMetrics().densityDpi / 160f;
        }
        return scale;
    }


    /**
     * Returns a one-element filter array that caps text at noOfdigits characters, ready for
     * setFilters.
     */
    public static InputFilter[] getFilter(int noOfdigits) {

        InputFilter[] fil = new InputFilter[1];
        InputFilter.LengthFilter length = new InputFilter.LengthFilter(noOfdigits);
        fil[0] = length;

        return fil;
    }

    /**
     * Copies the string's bytes into a 16-byte array and leaves the rest as zeros; "abc" gives 3
     * bytes followed by 13 zeros.
     */
    public static byte[] getPassword(final String string) {

        byte[] fixedLength = new byte[16];

        // getBytes uses the platform's default charset, so a non-ASCII character may take more
        // than one byte.
        byte[] temp = string.getBytes();

        // If the string encodes to more than 16 bytes, arraycopy throws IndexOutOfBoundsException
        // instead of truncating.
        System.arraycopy(temp, 0, fixedLength, 0, temp.length);

        return fixedLength;

    }

    /**
     * Same zero padding as getPassword but to 6 bytes, so the encoded string must fit in 6 bytes
     * or arraycopy throws.
     */
    public static byte[] getLatLong(final String string) {

        byte[] fixedLength = new byte[6];

        byte[] temp = string.getBytes();

        System.arraycopy(temp, 0, fixedLength, 0, temp.length);

        return fixedLength;

    }

    /**
     * ByteBuffer writes big-endian by default: 258 gives {0, 0, 1, 2}.
     */
    public static byte[] getIntBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Each pair of hex characters becomes one byte: "0aFF" gives {0x0A, (byte) 0xFF}.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();

        // The length is halved with integer division.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The loop reads s.charAt(i + 1), so an odd-length string throws
            // StringIndexOutOfBoundsException on its last character.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * Check whether charger is connected or not
     */
    public static byte isChargerConnected(Context context) {

        // Returns 1 or 0 as a byte rather than a boolean.
        boolean Status = false;

        // Check charge state
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Registering with a null receiver returns the current sticky battery broadcast without
        // subscribing to later ones.
        int plug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // Only USB and AC count; any other EXTRA_PLUGGED value, or the -1 default, gives 0.
        Status = plug == BatteryManager.BATTERY_PLUGGED_USB || plug == BatteryManager.BATTERY_PLUGGED_AC;

        return (byte) (Status ? 1 : 0);

    }

    /**
     * Returns the charge as a percentage in a byte.
     */
    public static byte getBatteryLevel(Context context) {

        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // If either level or scale is missing, 50 is returned instead.
        int Percentage = 50;

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level != -1 && scale != -1) {
            // For example, level 45 with scale 100 gives 45, and level 3 with scale 4 gives 75.
            Percentage = (int) (((float) level / (float) scale) * 100.0f);
        }

        return (byte) Percentage;
    }

    /**
     * Returns the wlan0 MAC as lowercase, colon-separated hex. It reads the stored value first,
     * and the first value found from the interface is saved for later calls.
     */
    public static String getVHMacAddress(final Context context) {
        String value = "";
        SPreferences preferences = (SPreferences)
                TalrilorApplication.get().getSecurePreferences();

        try {
            // A stored value ends the lookup, so the network interfaces are read only until a MAC
            // has been saved.
            value = preferences.getGatewayMacAddress(context);
            if (!TextUtils.isEmpty(value))
                return value;

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 is used; if there is none, the loop ends and
                // value, empty at this point, is returned.
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    // A null hardware address returns "" without storing anything, so the next
                    // call tries again.
                    if (mac == null) {
                        MyBugfender.Log.d("getVHMacAddress", "Mac array is null");
                        return "";
                    }

                    StringBuilder buffer = new StringBuilder();
                    for (byte aMac : mac) {
                        // Masking with 0xFF stops a negative byte from sign-extending: (byte) 0xAB
                        // becomes "ab", not "ffffffab". The check below pads a single digit, so
                        // 0x0A becomes "0a".
                        String str = Integer.toHexString(aMac & 0xFF);
                        if (str.length() == 1)
                            str = "0".concat(str);
                        buffer.append(str).append(":");
                    }
                    // Removes the trailing colon, so {0x0A, 0xFF} ends as "0a:ff".
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }

                    // Saved so that later calls return from the stored-value check above.
                    preferences.setGatewayMacAddress(context, buffer.toString());
                    return buffer.toString();
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("getVHMacAddress", e);
        }
        // Reached when no wlan0 interface exists or an exception was logged; either way, value is
        // still what the stored lookup returned.
        return value;
    }

    /**
     * Two lowercase hex digits per byte with no separator: {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            sb.append(String.format("%02x", aB & 0xff));
        }
        return sb.toString();

    }


    /**
     * <p>This will create a zip file for provided path where all files are included in the folder.</p>
     *
     * @param _files        list of files to include in zip
     * @param zipFileName   new file path+name
     */
    public static void zip(String[] _files, String zipFileName) {
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            // Any existing file at zipFileName is overwritten.
            FileOutputStream dest = new FileOutputStream(zipFileName);
            out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[2048];

            for (String file : _files) {
                FileInputStream fi = new FileInputStream(file);
                origin = new BufferedInputStream(fi, 2048);

                // The entry name is the text after the last "/". Two input files with the same
                // name would give a duplicate entry, which ZipOutputStream rejects with an
                // exception that the catch below swallows.
                ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                // Copies in 2048-byte blocks until read returns -1 at the end of the file.
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                // Closing here lets each input file be released before the next one opens. The
                // finally block then closes only the last stream again.
                origin.close();
            }

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block handles the early-exit path when an exception skips the normal
            // closes; closing an already-closed stream is harmless.
            try { if (origin != null) origin.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }

    }

    /**
     * CRC-16 with initial value 0xFFFF and reflected polynomial 0xA001, processed bit by bit
     * starting with the least significant bit; the word argument is not read. An empty buffer
     * returns 65535.
     */
    public static int getCRC(int word, byte[] buf)
    {
        // The register starts with all 16 bits set, so leading zero bytes still change the result.
        int crc =65535;
        for(int pos =0;pos<buf.length;pos++)
        {
            // Masking with 0xFF keeps a negative byte from setting bits above bit 7.
            crc ^= buf[pos]&0xFF;
            for(int i=8;i!=0;i--)
            {
                // When the low bit is 1, shift right and XOR with the polynomial; otherwise only
                // shift. This is repeated eight times per byte.
                if((crc &0x0001)!=0)
                {
                    crc>>=1;
                    crc^=0xA001;
                }
                else crc>>=1;
            }
        }
        return crc;
    }

    /**
     * Limits the field to 32 characters and clears it whenever any non-hex character appears.
     */
    public static void HexValidator(final TextView FieldName)
    {

        // setFilters replaces all existing filters on the field with this single length limit.
        FieldName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        FieldName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                List Character_list = Arrays.asList("A", "a", "B", "b", "C", "c", "D", "d", "E", "e", "F", "f", "0", "1","2","3","4","5","6","7","8","9");
                for (int i = 0; i < s.length(); i++)
                {
                    // A single bad character, even from a paste, empties the whole field instead
                    // of removing just that character.
                    if(!Character_list.contains(Character.toString(s.charAt(i))))
                    {
                        // setText triggers onTextChanged again, with empty text that passes the
                        // check, so the call does not loop.
                        FieldName.setText("");
                    }


                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Prompts the user only when the GPS provider is off.
     */
    public static void locationServiceStatusCheck(Context context) {
        final LocationManager manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        int OsVersion = Build.VERSION.SDK_INT;


        // SDK_INT > 21 means API 22 and later; on 21 and below, no prompt appears even with GPS
        // disabled.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && OsVersion > 21)
        {
            buildAlertMessageNoGps(context);
        }
      }

     /**
      * The context must be an Activity, because the Yes button casts it in order to call
      * startActivityForResult.
      */
     private static void  buildAlertMessageNoGps(final Context context)
     {
         // The message includes the running Android release name taken from Build.VERSION.RELEASE.
         final StringBuilder message = new StringBuilder().append("Your location service seems to be disabled").append(", might fail to scan devices.\n\n").append("Android ").append(Build.VERSION.RELEASE).append(" devices need to turn on location service for scanning.\n\ndo you want to enable it?");
         final AlertDialog.Builder builder = new AlertDialog.Builder(context);
         // Not cancelable, so the user must press Yes or No.
         builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id)
                    {
                        // Opens the location settings screen; the result returns with request code
                        // 1000, the same code the Bluetooth dialog uses.
                        final Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        ((Activity)context).startActivityForResult(callGPSSettingIntent, 1000);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id)
                    {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Turns a date-time string into "hh:mm" in 12-hour form and appends the last two characters of
     * the input. "01/02/2020 03:07:00 PM" gives "03:07 PM".
     */
    public static String getFormattedTimeString(String time)
    {
        Date date = null;
        try
        {
         // Uses the deprecated Date(String) parser, which reads the string in the device's local
         // time zone.
         date = new Date(time);
        }
        catch(Exception ex)
        {

            // If parsing fails, a fixed fallback time is shown instead, but the suffix is still
            // taken from the original string.
            date = new Date("01/01/1970 05:30:00 AM");

        }

        String timeString = "12:00 AM";
        int minute = date.getMinutes();
        // Hours above 12 lose 12, hour 0 becomes 12, and hours 1 to 12 are shown as they are.
        // Hour 15 and minute 7 give "03:07", and hour 12 stays "12".
        int hours = date.getHours() > 12 ? date.getHours() - 12 : (date.getHours() == 0 ? 12 : date.getHours());

        // Pads single-digit hours, so 1 becomes "01"; the line below pads minutes the same way.
        timeString = String.valueOf(hours).length() == 1 ? "0" + String.valueOf(hours): String.valueOf(hours);
       timeString =  timeString + ":" + (String.valueOf(date.getMinutes()).length() == 1 ? "0"+String.valueOf(date.getMinutes()) : String.valueOf(date.getMinutes()));

        // The suffix is copied from the input as it is, so it is right only when the input ends
        // with AM or PM.
        timeString += " " + time.substring(time.length() - 2).trim();

       return timeString;

    }

    /**
     * Returns {hour 0 to 23, minute} from the parsed string; for example, "01/02/2020 03:07:00 PM"
     * gives {15, 7}.
     */
    public static int [] getMinMaxValueForTimeValidation(String time)
    {
        // No fallback here, so an unparseable string throws IllegalArgumentException to the
        // caller.
        Date date = new Date(time);
        int minandHours [] = new int[2];
        minandHours[0] =date.getHours();
        minandHours[1] = date.getMinutes();

        return minandHours;

    }

    /**
     * Same behavior as HexValidator, but with a length limit chosen by the caller.
     */
    public static void CustomHexValidator(final TextView FieldName, int length)
    {

        // setFilters replaces all existing filters on the field with this single limit.
        FieldName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        FieldName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                List Character_list = Arrays.asList("A", "a", "B", "b", "C", "c", "D", "d", "E", "e", "F", "f", "0", "1","2","3","4","5","6","7","8","9");
                for (int i = 0; i < s.length(); i++)
                {
                    if(!Character_list.contains(Character.toString(s.charAt(i))))
                    {
                        FieldName.setText("");
                    }


                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Saves a local link between a MAC address and a cooler id, with device and store ids set to
     * 0.
     */
    public static void CreateOfflineAssociation(String MacAddress, String coolerId, Context context)
    {
        SqLiteAssignedDeviceModel sqLiteAssignedDeviceModel = new SqLiteAssignedDeviceModel();
        sqLiteAssignedDeviceModel.setCoolerId(coolerId);
        sqLiteAssignedDeviceModel.setMacAddress(MacAddress);
        sqLiteAssignedDeviceModel.setSmartDeviceId(0);
        // Uses a 12-hour clock with AM/PM, matching the form getFormattedTimeString parses.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        // Java maps the id "gmt" to GMT, so the timestamp is stored in UTC rather than local time.
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        sqLiteAssignedDeviceModel.setAssociatedOn(sdf.format(new Date()));
        sqLiteAssignedDeviceModel.setStoreId(0);
        sqLiteAssignedDeviceModel.save(context);
    }
    /**
     * Returns true when battery optimizations already exempt the app or do not exist. Otherwise it
     * opens the system request screen and returns false.
     */
    public static boolean isDozeWhiteListing(Activity activity)
    {

        try
        {
            // Doze and battery-optimization exemption exist only from Android M (API 23), so older
            // versions return true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // isIgnoringBatteryOptimizations is true when the app is already exempt.
                if (!pm.isIgnoringBatteryOptimizations(packageName))
                {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                    // Returns false right after launching the request, before the user has
                    // answered, so callers must check again later.
                    return false;

                }
                else
                 return true;


            }
            else return true;

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            MyBugfender.Log.e("isDozeWhiteListing", ex);
        }
        // Reached only when an exception was thrown; the failure is treated as not exempt.
        return false;
    }

}
