/*
 * Reads parameters from the connected controller through Utils.BDA, shows them, and writes single
 * edited values back. onActivityCreated opens a progress dialog and, for the nine FFA device
 * types, starts the bulk read. The connection layer then calls the public progress,
 * updateParameter and result methods, which fill either the expandable FFA list or the numbered
 * EmdModel rows. An FFA edit runs from onShowTalrilorFFAParameterDialogShow through checkCondition
 * and showDialogWithParamForTalrilorFFA to WriteParameterCommandFFA, and refreshFFAParameterList
 * later shows the result. These steps pass the pending edit through shared fields (glb_value,
 * ffaValue, ffaPosition, groupNameInFragment, oldValue), so they assume only one edit is in
 * progress at a time.
 */
package com.talrilor.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.adapter.FFAParameterAdapter;
import com.talrilor.adapter.TalrilorEmdRowView;
import com.talrilor.common.DigitsInputFilter;
import com.talrilor.common.Utils;
import com.talrilor.dbhelper.DBHelper;
import com.talrilor.listener.UpdateTalrilorFFAParameter;
import com.talrilor.main.HomeActivity;
import com.talrilor.main.MyExpandableListView;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.EmdModel;
import com.talrilor.model.FFAHeaderModel;
import com.talrilor.model.TalrilorFFAModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shows and edits the parameters of the controller reached through Utils.BDA. Device type 2 uses
 * hand-built rows of EmdModel. The other supported types use an expandable list of
 * TalrilorFFAModel rows grouped by header, read as hex key/value text and written back as hex.
 */
public class EmdFragment extends Fragment implements TalrilorEmdRowView.OnTalrilorEmdRowClick,UpdateTalrilorFFAParameter {
    private static final String TAG = "EmdFragment";
    /**
     * Time parts picked in the FFA dialog's two spinners, all kept in seconds: hour is hours ×
     * 3600, minute is minutes × 60 (for mEt and nEt, the first spinner's value × 60), and second
     * is raw seconds, used only by mEt and nEt. The Set handler adds the parts that apply to the
     * key and then resets them. ndnHours holds the count picked for ndn or lnd.
     */
    int hour = 0, minute = 0, second = 0, ndnHours = 0;
    /**
     * Assigned only in onActivityCreated, from HomeActivity. It chooses the read command, whether
     * the list or the rows are shown, which database rows load, and device-specific texts such as
     * the three l0 options on type 11. When onActivityCreated skips its read block, the field
     * keeps its earlier value, 0 on a new instance.
     */
    private byte deviceType;
    /**
     * Set by the two-argument constructor and again in onAttach. Every dialog, toast, resource
     * lookup and cast to HomeActivity or Activity goes through this reference.
     */
    private Context context;
    private TalrilorApplication appStorage;
    private View view;
    private TextView txtCoolerId;
    private TextView txtModelId;
    private TextView txtFirmware;
    private TextView txtFirmwareVersion;
    private LinearLayout lnrParmeter;
    /**
     * Whether the current FFA edit dialog offers the N/A box. It is set only when the edited row
     * already has a value, in the text-field branch of the dialog.
     */
    private boolean isCheckBoxVisible;
    /**
     * True when the value being edited came from the dialog's text field. WriteParameterCommandFFA
     * puts oldValue back into the model on a rejected value only while this is true, so spinner
     * and radio edits are not rolled back that way.
     */
    private boolean isEditTextVisible;
    private FFAParameterAdapter ffaParameterAdapter;
    /**
     * Progress dialog for the bulk read. Every method that ends a read (updateParameter in both
     * forms, failed, failedToReadFFAParameter, errEmd, errEmdNotAttached) dismisses it when it is
     * showing.
     */
    private Dialog prgdialog;
    private ProgressBar eventProgressBar;
    private TextView txtEventDownloadPercentage;
    private TextView txtEventCurrentCout;
    /**
     * EmdModel last opened by one of the EmdModel edit dialogs. success() copies glb_value into it
     * after a write is confirmed.
     */
    private EmdModel modifyEMDModel;
    /**
     * Firmware, cooler and model ids passed to the FFA adapter. It is created in onCreateView and
     * filled after each FFA read.
     */
    private FFAHeaderModel ffaHeaderModel;
    /**
     * Value cell of the type-2 row last clicked, kept so success() can show the written value in
     * that row.
     */
    private TextView glb_TextView;
    /**
     * Raw value on its way to the controller: the typed text, a spinner or radio code, or a time
     * total in seconds. The FFA Set handler clears it right after copying it into the model. The
     * EmdModel dialogs leave it set so success() can display it.
     */
    private String glb_value;
    /**
     * Display value present when the FFA text-field dialog opened, or "" when it opened on N/A. It
     * is put back into the model when the write step rejects the new value.
     */
    private String oldValue;
    /**
     * Spinner entries for df1. As with arrDF9 and arrDTP, the entry index is the code written, and
     * the texts match what updateKeyValue gives for codes 0, 1 and 2.
     */
    private String[] arrDF1 = {"Real Time", "Accumulated", "Continuous"};
    private String[] arrDF9 = {"Normal", "Frozen", "DEF"};
    private String[] arrDTP = {"Disabled", "Natural", "Active"};
    /**
     * Shared by tps, dps, cps, aps and pps. The index equals the code written, so "N/A" is 0 and
     * "3" is 3.
     */
    private String[] arrTPS = {"N/A", "1", "2", "3", "4"};
    /**
     * hps writes each entry as its own number and "N/A" as 0, so index and code differ here: index
     * 1 is the entry "2" and sends 2.
     */
    private String[] arrHPS = {"N/A", "2", "3", "4"};
    /**
     * The fourth entry (index 3) is written as code 4, not 3, which matches the U1 branch of
     * updateKeyValue, where code 3 has no label.
     */
    private String[] arrU1 = {"JEA Interface", "Modbus 9600 baud, No Parity, 2 Stop Bits", "Inverted logic of Tx and Rx", "Modbus 19200 baud, No Parity, 2 Stop Bits"};
    /**
     * Code 0 is the first entry. The read side shows any non-zero code as the second entry.
     */
    private String[] arrU2 = {"Remote Display", "Lock control"};
    /**
     * Shown when the view is created, if non-empty. An FFA read later replaces the text with the
     * FrdgSn value, or with "" when the read has none.
     */
    String coolerId = "";
    /**
     * Saved across recreation. Only updateParameter(ArrayList) sets it to true, and once it is
     * true, onActivityCreated skips both the bulk read and its progress dialog.
     */
    boolean isAllparamterWrite = false;
    /**
     * Float parsed from the type-2 dialog and passed on to WriteParameterCommandForTalrilor.
     */
    private float sendValueFloat = 0;
    private String deviceName = "";
    private String strOp = "", strCount = "", strSubCount = "";
    /**
     * Filled as side effects of updateKeyValue for the keys FwVer, FrdgSn and sn. They are then
     * copied into ffaHeaderModel and the header views after each FFA read.
     */
    private String strFirmwareVersion = "", strCoolerId = "", strModelId = "";
    /**
     * Header name mapped to its parameter rows. It is rebuilt from the database on each FFA read
     * and shared by the adapter, checkCondition, the Set handler and refreshFFAParameterList,
     * which all look rows up by group name.
     */
    private HashMap<String, List<TalrilorFFAModel>> childHeaderList = new HashMap<String, List<TalrilorFFAModel>>();
    /**
     * Group order given to the adapter. After a read, index 0 is an extra group whose name is ""
     * and whose list is empty.
     */
    List<String> headerList = new ArrayList<String>();
    /**
     * Text that refreshFFAParameterList puts into the edited row after a write.
     * WriteParameterCommandFFA sets it to the display form of the value it sent.
     */
    private String ffaValue = "";
    /**
     * Row index within groupNameInFragment that refreshFFAParameterList updates. -1 means no row
     * update is pending.
     */
    private int ffaPosition = -1;
    /**
     * Reason set by checkCondition when a parameter is blocked, shown by showConditionDialog. An
     * empty value means nothing to show.
     */
    private String ffaParameterMessage = "";
    private DBHelper dbhelper;
    private MyExpandableListView ffaParameterList;
    /**
     * Group of the row opened through onShowTalrilorFFAParameterDialogShow. The Set handler checks
     * row indexes against this group and refreshFFAParameterList updates rows in it.
     */
    private String groupNameInFragment = "";

    /**
     * Secure preferences holding the Celsius flag. tdU values write it, while the unit labels and
     * the min/max lookups read it.
     */
    SPreferences mSPreferences = null;
    /**
     * EmdModel list from the last updateParameter(ArrayList). Row tags and the EmdModel dialogs
     * index into it.
     */
    ArrayList<EmdModel> arrListOfEmdModel;

    /**
     * No-argument form, used when the framework recreates the fragment. context then arrives
     * through onAttach, and coolerId stays "" so onViewCreated shows nothing.
     */
    public EmdFragment() {
        mSPreferences = (SPreferences)TalrilorApplication.get().getSecurePreferences();
    }

    /**
     * Lint is silenced because fragments are expected to offer only the no-argument constructor,
     * which the framework calls when it recreates one.
     */
    @SuppressLint("ValidFragment")
    public EmdFragment(Context context, String coolerId) {
        mSPreferences =(SPreferences)TalrilorApplication.get().getSecurePreferences();
        this.context = context;
        this.coolerId = coolerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Loads the database helper, then, unless a saved state says the EmdModel list already
        // arrived, shows the progress dialog and for the FFA device types asks Utils.BDA to start
        // the bulk read. Nothing is shown when Utils.BDA is null. A dialog left from an earlier
        // call is dismissed first so that only one is on screen.
        super.onActivityCreated(savedInstanceState);
        appStorage = TalrilorApplication.get();
        dbhelper = appStorage.getDbhelper();

        if (savedInstanceState != null) {
            isAllparamterWrite = savedInstanceState.getBoolean("isAllparamterWrite");
        }
        if (!isAllparamterWrite && Utils.BDA != null) {
            // Replacing an open dialog keeps a second progress dialog from stacking on top of the
            // first when this runs again.
            if (prgdialog != null && prgdialog.isShowing()) {
                prgdialog.dismiss();
                prgdialog = null;
            }
            prgdialog = new Dialog(context);
            // Window features have to be requested before setContentView, which is why these calls
            // come first.
            prgdialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            if (prgdialog.getWindow() != null) {
                prgdialog.getWindow().requestFeature(Window.FEATURE_PROGRESS);
                prgdialog.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

            }
            prgdialog.setContentView(R.layout.event_progress_dialog);
            // Copies the window's current attributes, then widens the dialog to full width and
            // centres it, so other window settings are kept.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(prgdialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            prgdialog.getWindow().setAttributes(layoutParams);
            prgdialog.setTitle("Reading Parameters");

            txtEventDownloadPercentage = (TextView) prgdialog.findViewById(R.id.txtEventDownloadPercentage);
            txtEventCurrentCout = (TextView) prgdialog.findViewById(R.id.txtEventCurrentCout);
            eventProgressBar = (ProgressBar) prgdialog.findViewById(R.id.eventProgressBar);
            eventProgressBar.setMax(100);
            // Back closes the dialog but a touch outside does not. No cancel listener is set, so
            // closing it only hides the progress display.
            prgdialog.setCancelable(true);
            prgdialog.setCanceledOnTouchOutside(false);
            prgdialog.show();
            // HomeActivity's device type is read only here, so updateParameter and the dialogs use
            // the type as it was when the read started.
            deviceType = ((HomeActivity) context).deviceType;

            if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 6 || deviceType == 69 || deviceType == 8) {
                // The same applyPassword call the single-value writes use, but with no value model
                // and a bulk-read label where the writes pass a parameter name.
                Utils.BDA.applyPassword(null, false, "ReadAllEMDParametersForTalrilorFFA");
            }
        }
    }


    /**
     * Ends a failed FFA read: closes the progress dialog and shows the strffasettingfail text.
     */
    public void failedToReadFFAParameter(){
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }
        generateToast(getString(R.string.strffasettingfail));
    }

    /**
     * Posts to the UI thread, so the connection layer may call this from any thread. A total of
     * zero or less leaves the dialog untouched, which avoids dividing by zero. Example: packet 3
     * of 12 gives 3 × 100 / 12 = 25, shown as "25%" and "3/12 packets".
     */
    public void updateFFAParameterProgress(final int currentParameter, final int totalNumbersOfParameter) {
        if (prgdialog != null && prgdialog.isShowing()) {
            ((Activity) context).runOnUiThread(() -> {
                if (totalNumbersOfParameter > 0) {
                    // Multiplying before dividing keeps the integer result useful: 3 / 12 is 0 in
                    // integer arithmetic, while 300 / 12 is 25.
                    int percentage = (currentParameter * 100) / totalNumbersOfParameter;
                    txtEventDownloadPercentage.setText(percentage + "%");
                    txtEventCurrentCout.setText(currentParameter + "/" + totalNumbersOfParameter + " packets");
                    eventProgressBar.setProgress(percentage);
                }
            });
        }
    }

    /**
     * Same display as updateFFAParameterProgress but counted in parameters. There is no zero check
     * here, so totalNumbersOfParameter must be positive, or the posted task throws. Example: 5 of
     * 20 gives 25%.
     */
    public void updateEMDParameterProgress(final int currentParameter, final int totalNumbersOfParameter) {
        if (prgdialog != null && prgdialog.isShowing()) {
            ((Activity) context).runOnUiThread(() -> {
                int percentage = (currentParameter * 100) / totalNumbersOfParameter;
                txtEventDownloadPercentage.setText(percentage + "%");
                txtEventCurrentCout.setText(currentParameter + "/" + totalNumbersOfParameter + " parameters");
                eventProgressBar.setProgress(percentage);
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAllparamterWrite", isAllparamterWrite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_emdscreen, container, false);
        setRetainInstance(true);

        // The header model must exist before any updateParameter call, because the FFA path writes
        // the ids into it.
        ffaHeaderModel = new FFAHeaderModel();
        initScreen();
        return view;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!coolerId.equalsIgnoreCase("")) {
            txtCoolerId.setText(coolerId);
        }
    }


    /**
     * Hides the top and title bars for the nine FFA types and shows them for all others, then
     * finds the views the update methods write to. deviceType is read from HomeActivity directly
     * because onCreateView runs before onActivityCreated sets the field.
     */
    private void initScreen() {
        RelativeLayout rel_emdTop = (RelativeLayout) view.findViewById(R.id.fragment_emd_top);
        RelativeLayout rel_emdMain = (RelativeLayout) view.findViewById(R.id.fragment_emd_rel_parametertitle);
        if (((HomeActivity) context).deviceType == 5
                || ((HomeActivity) context).deviceType == 11
                || ((HomeActivity) context).deviceType == 9
                || ((HomeActivity) context).deviceType == 89
                || ((HomeActivity) context).deviceType == 80
                || ((HomeActivity) context).deviceType == 90
                || ((HomeActivity) context).deviceType == 69
                || ((HomeActivity) context).deviceType == 8
                || ((HomeActivity) context).deviceType == 6
        ) {
            rel_emdTop.setVisibility(View.GONE);
            rel_emdMain.setVisibility(View.GONE);
        } else {
            rel_emdTop.setVisibility(View.VISIBLE);
            rel_emdMain.setVisibility(View.VISIBLE);
        }
        txtCoolerId = (TextView) view.findViewById(R.id.fragment_emd_txt_coolerIdVal);
        txtModelId = (TextView) view.findViewById(R.id.fragment_emd_txt_emdmodelversion);
        txtFirmwareVersion = (TextView) view.findViewById(R.id.fragment_emd_txt_emdfirmwareversion);
        txtFirmware = (TextView) view.findViewById(R.id.fragment_emd_txt_emdfirmware);
        lnrParmeter = (LinearLayout) view.findViewById(R.id.fragment_emd_lstparameter);
        ffaParameterList = (MyExpandableListView) view.findViewById(R.id.ffaParameterList);
        // Stays empty until updateParameter(ArrayList) replaces it with the read list.
        arrListOfEmdModel = new ArrayList<>();

    }

    /**
     * Handles the FFA bulk-read result. params is text that Utils.getData splits into key/value
     * pairs, and most values are then parsed as hex by updateKeyValue. Header names and their rows
     * come from the database for the current deviceType, and each header's rows go into
     * childHeaderList. updateValueInParameterList then fills in the read values and builds the
     * list. Without a database helper (before onActivityCreated) the text is dropped, but the
     * progress dialog still closes.
     */
    public void updateParameter(String params) {

        Log.d(TAG, "updateParameter FROM BDA : value " + params);
        List<TalrilorKeyValueModel> talrilorKeyValueModelList = Utils.getData(params.trim());

        if (dbhelper != null) {
            // headerList is replaced on every read, so the empty group that
            // updateValueInParameterList inserts at index 0 does not pile up across reads.
            headerList = dbhelper.getHeadersFromDatabase(deviceType);
            for (String strHeaderName : headerList) {
                List<TalrilorFFAModel> talrilorFFAModelList = dbhelper.getTalrilorFFAModeListFromDb(strHeaderName, deviceType);
                childHeaderList.put(strHeaderName, talrilorFFAModelList);
            }
            if (childHeaderList != null) {
                updateValueInParameterList(childHeaderList, talrilorKeyValueModelList);
            }
        }
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }
    }

    /**
     * Fills each database row's display value from the read pairs, then builds the list and the
     * header. headerList gains a "" group at index 0 mapped to an empty list, so the database
     * groups start at index 1. Rows are matched by operation key, ignoring case. The first pair
     * whose key matches sets the row through updateKeyValue and ends the scan for that row, so a
     * repeated key uses its first value. Rows without a matching pair keep the database value.
     */
    private void updateValueInParameterList(HashMap<String, List<TalrilorFFAModel>> listDataChild, List<TalrilorKeyValueModel> talrilorKeyValueModelList) {
        headerList.add(0, "");
        if (headerList != null) {
            listDataChild.put(headerList.get(0), new ArrayList<>());
            for (int i = 0; i < listDataChild.size(); i++) {
                if (listDataChild.get(headerList.get(i)) != null) {
                    for (int j = 0; j < listDataChild.get(headerList.get(i)).size(); j++) {
                        TalrilorFFAModel talrilorFFAModel = listDataChild.get(headerList.get(i)).get(j);
                        for (int k = 0; k < talrilorKeyValueModelList.size(); k++) {
                            TalrilorKeyValueModel newTalrilorKeyValueModel = talrilorKeyValueModelList.get(k);
                            if (newTalrilorKeyValueModel.getKey().equalsIgnoreCase("op") && newTalrilorKeyValueModel.getKey().equalsIgnoreCase("count") && newTalrilorKeyValueModel.getKey().equalsIgnoreCase("subCnt")) {
                                if (newTalrilorKeyValueModel.getKey().equalsIgnoreCase("op")) {
                                    strOp = newTalrilorKeyValueModel.getValue();
                                } else if (newTalrilorKeyValueModel.getKey().equalsIgnoreCase("count")) {
                                    strCount = newTalrilorKeyValueModel.getValue();
                                } else if (newTalrilorKeyValueModel.getKey().equalsIgnoreCase("subCnt")) {
                                    strSubCount = newTalrilorKeyValueModel.getValue();
                                }
                            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase(newTalrilorKeyValueModel.getKey())) {
                                // A null result (unknown key, tdU, or an empty value in some
                                // branches) replaces the row's value with null.
                                String strValue = updateKeyValue(newTalrilorKeyValueModel.getKey(), newTalrilorKeyValueModel.getValue());
                                listDataChild.get(headerList.get(i)).get(j).setOperationValue(strValue);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // These three fields are set as side effects of updateKeyValue for FwVer, FrdgSn and sn,
        // so they can only be copied after the loop has run.
        ffaHeaderModel.setStrFirmwareVersion(strFirmwareVersion);
        ffaHeaderModel.setStrCoolerId(strCoolerId);
        ffaHeaderModel.setStrModelId(strModelId);
        setDataForTalrilorEmd(listDataChild);
        // The same ids also go to the fixed header views. This replaces any cooler id from the
        // constructor, with "" when the read had no FrdgSn.
        txtFirmwareVersion.setText(strFirmwareVersion);
        txtCoolerId.setText(strCoolerId);
    }

    // Unknown keys, "tdU" and some keys with an empty value give null
    private String updateKeyValue(String strKey, String strValue) {
        // Turns one raw read value into its display text. Most values are hex, and a few patterns
        // recur. & 0xFF keeps the low byte unsigned ("1A" → "26"). A (short) cast reads the low 16
        // bits as signed ("FFF6" → -10). Division by 10 or 1000 restores a scaled value. Option
        // codes become labels, and 0 often becomes "N/A". An empty value usually yields "", except
        // in branches that set null.
        Log.d(TAG, "updateKeyValue: key --> value " + strKey + " --> " + strValue);
        String value = "";
        if (!TextUtils.isEmpty(strKey)) {
            // Codes are shown as their number, and the text "0" shows "N/A". Example: "04" → "4".
            // The spinner for these keys then finds the entry with the same text.
            if (strKey.equalsIgnoreCase("tps") || strKey.equalsIgnoreCase("dps") || strKey.equalsIgnoreCase("cps") || strKey.equalsIgnoreCase("aps") || strKey.equalsIgnoreCase("hps")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int integerValue = Integer.parseInt(strValue, 16) & 0XFF;
                    if (strValue.equalsIgnoreCase("0")) {
                        value = "N/A";
                    } else {
                        value = String.valueOf(integerValue);
                    }
                }
                Log.d(TAG, "updateKeyValue " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("dOt")) {
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDOt = (short) Integer.parseInt(strValue, 16);
                    value = String.valueOf(shortDOt);
                    Log.d(TAG, "updateKeyValue " + strKey + " => " + shortDOt);
                } else {
                    value = null;
                }
            } else if (strKey.equalsIgnoreCase("rht")) {
                // Same signed 16-bit reading as dOt.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDOt = (short) Integer.parseInt(strValue, 16);
                    value = String.valueOf(shortDOt);
                    Log.d(TAG, "updateKeyValue " + strKey + " => " + shortDOt);
                } else {
                    value = null;
                }
            } else if (strKey.equalsIgnoreCase("mSd") || strKey.equalsIgnoreCase("bSd") || strKey.equalsIgnoreCase("mGd") || strKey.equalsIgnoreCase("bmGd") || strKey.equalsIgnoreCase("bnGd")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDOt = Integer.parseInt(strValue, 16);
                    Log.d(TAG, "updateKeyValue " + strKey + " => " + shortDOt);
                    value = Utils.getHourAndMinuteFromSecond(shortDOt);
                } else {
                    value = null;
                }
            } else if (strKey.equalsIgnoreCase("mEt") || strKey.equalsIgnoreCase("nEt")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDOt = Integer.parseInt(strValue, 16);
                    Log.d(TAG, "updateKeyValue " + strKey + " => " + shortDOt);
                    value = Utils.getMinuteFromSecond(shortDOt);

                } else {
                    value = null;
                }
            } else if (strKey.equalsIgnoreCase("SEn") || strKey.equalsIgnoreCase("SEr")) {
                // Only codes 0 and 1 have labels; any other code leaves the value "".
                // checkCondition compares SEn's "Disabled" text to block SEr.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortSensor = (short) Integer.parseInt(strValue, 16);
                    if (shortSensor == 0) {
                        value = "Disabled";
                    } else if (shortSensor == 1) {
                        value = "Enabled";
                    }
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("dni") || strKey.equalsIgnoreCase("dno") || strKey.equalsIgnoreCase("dei") || strKey.equalsIgnoreCase("deo") || strKey.equalsIgnoreCase("dsi") || strKey.equalsIgnoreCase("nso") || strKey.equalsIgnoreCase("dso") || strKey.equalsIgnoreCase("nni") || strKey.equalsIgnoreCase("nno") || strKey.equalsIgnoreCase("nei") || strKey.equalsIgnoreCase("neo") || strKey.equalsIgnoreCase("nsi") || strKey.equalsIgnoreCase("ltp")) {
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDni = (short) Integer.parseInt(strValue, 16);
                    float finalVal = Float.parseFloat(String.valueOf(shortDni)) / 10;
                    value = String.valueOf(finalVal);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("tbt")) {
                if (!TextUtils.isEmpty(strValue)) {
                    // Low byte as an unsigned decimal, for example "FF" → "255".
                    int finalVal = Integer.parseInt(strValue, 16) & 0XFF;
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + finalVal);
                    value = String.valueOf(finalVal);
                }
            } else if (strKey.equalsIgnoreCase("dtp")) {
                // Codes 0 to 2 map to the same texts, in the same order, as arrDTP, so the spinner
                // index equals the code written back.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDtp = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDtp == 0) {
                        value = "Disabled";
                    } else if (shortDtp == 1) {
                        value = "Natural";
                    } else if (shortDtp == 2) {
                        value = "Active";
                    }
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("df1")) {
                // Codes 0 to 2 follow the order of arrDF1, so the spinner index is the code.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDf1 = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDf1 == 0) {
                        value = "Real Time";
                    } else if (shortDf1 == 1) {
                        value = "Accumulated";
                    } else if (shortDf1 == 2) {
                        value = "Continuous";
                    }
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("df2") || strKey.equalsIgnoreCase("df5") || strKey.equalsIgnoreCase("df6")) {
                if (!TextUtils.isEmpty(strValue)) {
                    short DF2 = (short) Integer.parseInt(strValue, 16);
                    float decDF2 = Float.parseFloat(String.valueOf(DF2));
                    if (decDF2 != -410) {
                        value = String.valueOf(decDF2 / 10);
                    } else {
                        value = "N/A";
                    }
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("df3")) {
                // Unsigned low byte with 0 shown as "N/A". The dialog's N/A box writes 0 back for
                // this key.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDF3 = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDF3 != 0) {
                        value = String.valueOf(shortDF3);
                    } else {
                        value = "N/A";
                    }

                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("df4")) {
                // Same 0 → "N/A" rule as df3.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;

                    if (shortValue != 0) {
                        value = String.valueOf(shortValue);
                    } else {
                        value = "N/A";
                    }
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("df7") || strKey.equalsIgnoreCase("df8") || strKey.equalsIgnoreCase("dpt") || strKey.equalsIgnoreCase("dpe")) {
                // Same 0 → "N/A" rule; checkCondition blocks dpt and dpe while dpd reads
                // "Disabled".
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortValue != 0) {
                        value = String.valueOf(shortValue);
                    } else {
                        value = "N/A";
                    }

                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);

            } else if (strKey.equalsIgnoreCase("doc") || strKey.equalsIgnoreCase("dof")) {
                // doc and dof use ON and OFF rather than Enabled and Disabled, which matches the
                // radio labels the dialog sets for them.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortValue == 0) {
                        value = "OFF";
                    } else if (shortValue == 1) {
                        value = "ON";
                    }
                }
            } else if (strKey.equalsIgnoreCase("df9")) {
                // Codes 0 to 2 follow the order of arrDF9, so the spinner index is the code.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDf9 = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDf9 == 0) {
                        value = "Normal";
                    } else if (shortDf9 == 1) {
                        value = "Frozen";
                    } else if (shortDf9 == 2) {
                        value = "DEF";
                    }

                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("dpd") || strKey.equalsIgnoreCase("upt") || strKey.equalsIgnoreCase("l3") || strKey.equalsIgnoreCase("fc1") || strKey.equalsIgnoreCase("cdc") || strKey.equalsIgnoreCase("pof") || strKey.equalsIgnoreCase("sde") || strKey.equalsIgnoreCase("fd0") || strKey.equalsIgnoreCase("fc2") || strKey.equalsIgnoreCase("fc3") || strKey.equalsIgnoreCase("fd")) {
                // Two-state flags. checkCondition compares the exact "Disabled" text of dpd, upt
                // and pof to block dependent parameters, so these labels and those checks must
                // stay in step.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDpd = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDpd == 0) {
                        value = "Disabled";
                    } else if (shortDpd == 1) {
                        value = "Enabled";
                    }
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);

            } else if (strKey.equalsIgnoreCase("pct")) {
                // Unsigned low byte with 0 shown as "N/A".
                if (!TextUtils.isEmpty(strValue)) {
                    int pctVal = Integer.parseInt(strValue, 16) & 0XFF;
                    if (pctVal != 0) {
                        value = String.valueOf(pctVal);
                    } else {
                        value = "N/A";
                    }

                }
            } else if (strKey.equalsIgnoreCase("l0")) {
                // l0 has three options on device type 11 (0 Always On, 1 energy-saving logic, 2
                // door) and two elsewhere. The radio listener writes the same codes back, so on
                // type 11 rdDisable ("By door") sends 2 and rdThird sends 1.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDpd = Integer.parseInt(strValue, 16) & 0XFF;
                    if (deviceType == 11) {
                        if (shortDpd == 0) {
                            value = "Always On";
                        } else if (shortDpd == 1) {
                            value = "By energy saving logic";
                        } else if (shortDpd == 2) {

                            value = "By door";
                        }
                    } else {
                        if (shortDpd == 0) {
                            value = "Disabled";
                        } else if (shortDpd == 1) {
                            value = "Enabled";
                        }
                    }

                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);

            } else if (strKey.equalsIgnoreCase("uho") || strKey.equalsIgnoreCase("uhi") || strKey.equalsIgnoreCase("ulo") || strKey.equalsIgnoreCase("uli")) {
                // Signed tenths shown as a whole number, with integer division dropping the
                // fraction toward zero: "00DC" → 220 → "22", "FFF1" → -15 → "-1". Writes multiply
                // by 10.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortValue = (short) Integer.parseInt(strValue, 16);
                    int devideValue = shortValue / 10;
                    value = String.valueOf(devideValue);
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("hbt") || strKey.equalsIgnoreCase("Lbt")) {
                // Signed tenths as a decimal: "FFE7" → -25 → "-2.5".
                if (!TextUtils.isEmpty(strValue)) {
                    short shortOt = (short) Integer.parseInt(strValue, 16);
                    float finalVal = Float.parseFloat(String.valueOf(shortOt)) / 10;
                    value = String.valueOf(finalVal);
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("cd0") || strKey.equalsIgnoreCase("cd3") || strKey.equalsIgnoreCase("cd4") || strKey.equalsIgnoreCase("lad") || strKey.equalsIgnoreCase("dco") || strKey.equalsIgnoreCase("dcf") || strKey.equalsIgnoreCase("nco") || strKey.equalsIgnoreCase("ncf") || strKey.equalsIgnoreCase("l1") || strKey.equalsIgnoreCase("l2") || strKey.equalsIgnoreCase("d1") || strKey.equalsIgnoreCase("d2") || strKey.equalsIgnoreCase("d3") || strKey.equalsIgnoreCase("d4") || strKey.equalsIgnoreCase("d5")) {
                // Plain unsigned low byte with no N/A case, for example "0A" → "10".
                if (!TextUtils.isEmpty(strValue)) {
                    int cd0Val = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(cd0Val);

                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }

            } else if (strKey.equalsIgnoreCase("itd")) {
                // Full parsed value with no mask: "012C" → "300".
                if (!TextUtils.isEmpty(strValue)) {
                    int cd0Val = Integer.parseInt(strValue, 16);
                    value = String.valueOf(cd0Val);

                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("cib")) {
                // Unsigned low byte with 0 shown as "N/A".
                if (!TextUtils.isEmpty(strValue)) {
                    int cd0Val = Integer.parseInt(strValue, 16) & 0XFF;
                    if (cd0Val != 0) {
                        value = String.valueOf(cd0Val);
                    } else {
                        value = "N/A";
                    }

                }
            } else if (strKey.equalsIgnoreCase("cd5") || strKey.equalsIgnoreCase("cd6")) {
                // Same 0 → "N/A" rule as cib.
                int cd1Val = Integer.parseInt(strValue, 16) & 0XFF;
                if (cd1Val != 0) {
                    value = String.valueOf(cd1Val);
                } else {
                    value = "N/A";
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);

            } else if (strKey.equalsIgnoreCase("oh") || strKey.equalsIgnoreCase("sc")) {
                // Same -410 N/A marker as df2. Other values are signed tenths, for example "FF38"
                // → -200 → "-20.0".
                if (!TextUtils.isEmpty(strValue)) {
                    short OH = (short) Integer.parseInt(strValue, 16);
                    float decOH = Float.parseFloat(String.valueOf(OH));
                    if (OH != -410) {
                        value = String.valueOf(decOH / 10);
                    } else {
                        value = "N/A";
                    }
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("ohd") || strKey.equalsIgnoreCase("scd")) {
                // Unsigned tenths cut to whole units: "012C" → 300 → "30". Writes multiply by 10
                // and send two bytes.
                if (!TextUtils.isEmpty(strValue)) {
                    int OH = Integer.parseInt(strValue, 16);
                    value = String.valueOf(OH / 10);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("pdt") || strKey.equalsIgnoreCase("pdo")) {
                // Signed tenths as a decimal, written back through the hbt branch.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortPd = (short) Integer.parseInt(strValue, 16);
                    float decVal = Float.parseFloat(String.valueOf(shortPd)) / 10;
                    value = String.valueOf(decVal);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("pt1")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fd1")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fd2")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fn1")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fn2")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fhd") || strKey.equalsIgnoreCase("an") || strKey.equalsIgnoreCase("an1") || strKey.equalsIgnoreCase("an2") || strKey.equalsIgnoreCase("as1") || strKey.equalsIgnoreCase("as2") || strKey.equalsIgnoreCase("all") || strKey.equalsIgnoreCase("alu")) {
                // Signed tenths as decimals. an through alu write back through the hbt branch, and
                // fhd through the one-byte uhi branch.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDt = (short) Integer.parseInt(strValue, 16);
                    float finalVal = Float.parseFloat(String.valueOf(shortDt)) / 10;
                    value = String.valueOf(finalVal);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("hdf")) {
                // Signed tenths shown in whole units: "0078" → 120 → "12". Writes send one byte of
                // value × 10.
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDt = (short) Integer.parseInt(strValue, 16);
                    int finalVal = Integer.parseInt(String.valueOf(shortDt));
                    value = String.valueOf(finalVal / 10);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);

            } else if (strKey.equalsIgnoreCase("hat")) {
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDt = (short) Integer.parseInt(strValue, 16);
                    float finalVal = Float.parseFloat(String.valueOf(shortDt)) / 10;
                    value = String.valueOf(finalVal);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fh")) {
                if (!TextUtils.isEmpty(strValue)) {
                    short shortDt = (short) Integer.parseInt(strValue, 16);
                    float finalVal = Float.parseFloat(String.valueOf(shortDt)) / 10;
                    value = String.valueOf(finalVal);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("fst")) {
                if (!TextUtils.isEmpty(strValue)) {
                    int shortValue = Integer.parseInt(strValue, 16) & 0XFF;
                    value = String.valueOf(shortValue);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("ht")) {
                // ht's "Disabled" text is what checkCondition uses to block hat, had and hdf.
                int shortDt = Integer.parseInt(strValue, 16) & 0XFF;
                if (shortDt == 0) {
                    value = "Disabled";
                } else if (shortDt == 1) {
                    value = "Enabled";
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("had")) {
                if (!TextUtils.isEmpty(strValue)) {
                    value = String.valueOf(Integer.parseInt(strValue, 16) & 0XFF);
                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("ana") || strKey.equalsIgnoreCase("ade")) {
                // ana's "Disabled" text blocks an through alu in checkCondition.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDt = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDt == 0) {
                        value = "Disabled";
                    } else if (shortDt == 1) {
                        value = "Enabled";
                    }

                }
                Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
            } else if (strKey.equalsIgnoreCase("U1")) {
                // Code 3 has no label. Code 4 shows the fourth entry of arrU1, which the spinner
                // writes back as 4.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDt = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDt == 0) {
                        value = "JEA Interface";
                    } else if (shortDt == 1) {
                        value = "Modbus 9600 baud, No Parity, 2 Stop Bits";
                    } else if (shortDt == 2) {
                        value = "Inverted logic of Tx and Rx";
                    } else if (shortDt == 4) {
                        value = "Modbus 19200 baud, No Parity, 2 Stop Bits";
                    }
                }
            } else if (strKey.equalsIgnoreCase("U2")) {
                // Any non-zero code reads as "Lock control", and an empty value gives "" rather
                // than null.
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDt = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDt == 0) {
                        value = "Remote Display";
                    } else {
                        value = "Lock control";
                    }
                } else {
                    value = "";
                }
            } else if (strKey.equalsIgnoreCase("len")) {
                // Any non-zero code reads as "Enabled", and an empty value gives "".
                if (!TextUtils.isEmpty(strValue)) {
                    int shortDt = Integer.parseInt(strValue, 16) & 0XFF;
                    if (shortDt == 0) {
                        value = "Disabled";
                    } else {
                        value = "Enabled";
                    }
                } else {
                    value = "";
                }


            } else if (strKey.equalsIgnoreCase("ltp")) {
                if (!TextUtils.isEmpty(strValue)) {
                    if (!TextUtils.isEmpty(strValue)) {
                        short shortDni = (short) Integer.parseInt(strValue, 16);
                        float finalVal = Float.parseFloat(String.valueOf(shortDni)) / 10;
                        value = String.valueOf(finalVal);
                    }
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + value);
                }
            } else if (strKey.equalsIgnoreCase("ldr")) {
                if (!TextUtils.isEmpty(strValue)) {
                    value = String.valueOf(Integer.parseInt(strValue, 16) & 0XFF);
                }
            } else if (strKey.equalsIgnoreCase("ssd")) {
                // Signed thousandths: "05DC" → 1500 → "1.5".
                if (!TextUtils.isEmpty(strValue)) {
                    short OH = (short) Integer.parseInt(strValue, 16);
                    float decOH = Float.parseFloat(String.valueOf(OH));
                    value = String.valueOf(decOH / 1000);
                    Log.d(TAG, "updateKeyValue: ssd => " + value);
                }
            } else if (strKey.equalsIgnoreCase("sn") || strKey.equalsIgnoreCase("FwVer") || strKey.equalsIgnoreCase("CustSn") || strKey.equalsIgnoreCase("HwVer") || strKey.equalsIgnoreCase("SmNum") || strKey.equalsIgnoreCase("FrdgSn") || strKey.equalsIgnoreCase("ImeiNum")) {
                // Text parameters keep the raw value. FwVer, FrdgSn and sn also fill the header
                // fields that updateValueInParameterList copies after its loop.
                if (!TextUtils.isEmpty(strValue)) {
                    value = strValue;
                    if (strKey.equalsIgnoreCase("FwVer")) {
                        strFirmwareVersion = value;
                    } else if (strKey.equalsIgnoreCase("FrdgSn")) {
                        strCoolerId = value;
                    } else if (strKey.equalsIgnoreCase("sn")) {
                        strModelId = value;
                    }
                }
            } else if ("tfd".equalsIgnoreCase(strKey) || "tst".equalsIgnoreCase(strKey)) {
                // Signed 16-bit whole numbers. Writes keep the low 16 bits, so -5 goes out as
                // "fffb" and reads back as -5.
                if (!TextUtils.isEmpty(strValue)) {
                    short cd0Val = (short) Integer.parseInt(strValue, 16);
                    Log.d(TAG, "updateKeyValue: " + strKey + " => " + cd0Val);
                    value = String.valueOf(cd0Val);
                } else {
                    value = null;
                }
            } else if ("ttu".equalsIgnoreCase(strKey)) {
                // Signed tenths shown in whole units: "0032" → 50 → "5". Writes multiply by 10.
                if (!TextUtils.isEmpty(strValue)) {
                    short ttu = (short) Integer.parseInt(strValue, 16);
                    value = String.valueOf(ttu / 10);
                } else {
                    value = null;
                }
            } else if ("tdU".equalsIgnoreCase(strKey)) {
                // Parsed as decimal, not hex. "1" stores Celsius in the preferences and any other
                // number stores Fahrenheit. It returns null, so the row shows no value, and
                // onShowTalrilorFFAParameterDialogShow reports it as read only.
                if (!TextUtils.isEmpty(strValue)) {
                    int tdu = Integer.parseInt(strValue);
                    boolean isCelsius = tdu == 1;
                    mSPreferences.setCelsius(context, isCelsius);
                }
                value = null;
            } else if ("pps".equalsIgnoreCase(strKey)) {
                // Full value with 0 shown as "N/A". The spinner uses arrTPS, whose index equals
                // the code.
                if (!TextUtils.isEmpty(strValue)) {
                    int pps = Integer.parseInt(strValue, 16);
                    if (pps == 0) {
                        value = "N/A";
                    } else {
                        value = String.valueOf(pps);
                    }
                } else {
                    value = null;
                }
            } else if ("esl".equalsIgnoreCase(strKey)) {
                // Any non-zero value reads as "Enabled".
                if (!TextUtils.isEmpty(strValue)) {
                    int value1 = Integer.parseInt(strValue, 16);
                    if (value1 == 0) {
                        value = "Disabled";
                    } else {
                        value = "Enabled";
                    }
                } else {
                    value = null;
                }
            } else if ("ndn".equalsIgnoreCase(strKey) || "lnd".equalsIgnoreCase(strKey)) {
                // Hour count as decimal text. The dialog looks this exact text up in a
                // string-array resource to preselect it.
                if (!TextUtils.isEmpty(strValue)) {
                    value = String.valueOf(Integer.parseInt(strValue, 16));
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        return value;
    }

    @Override
    public void onTalrilorEmdRowClicked(TalrilorFFAModel talrilorFFAModel) {
        // This opens the dialog directly, without the checks in
        // onShowTalrilorFFAParameterDialogShow and without changing groupNameInFragment.
        showDialogWithParamForTalrilorFFA(talrilorFFAModel);
    }

    /**
     * Shows the reason checkCondition stored. It does nothing when the message is empty.
     */
    private void showConditionDialog() {
        if (!TextUtils.isEmpty(ffaParameterMessage)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(ffaParameterMessage);
            builder.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Returns true, with a message in ffaParameterMessage, when the parameter depends on a switch
     * in the same group that reads "Disabled": SEr on SEn, hat/had/hdf on ht, dpt/dpe on dpd,
     * uho/uhi/ulo/uli/hbt/Lbt on upt, l1/l2 on l0, sde on pof, and an through alu on ana. A switch
     * that is in another group, or whose value is empty, does not block. On device type 11, l0
     * never reads "Disabled", so l1 and l2 stay editable there.
     */
    private boolean checkCondition(TalrilorFFAModel talrilorFFAModel, String groupName) {
        if (talrilorFFAModel != null) {
            for (int childPosition = 0; childPosition < childHeaderList.get(groupName).size(); childPosition++) {
                TalrilorFFAModel childTalrilorFFAModel = childHeaderList.get(groupName).get(childPosition);
                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("SEr")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("SEn")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Stabiliser is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("hat") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("had") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hdf")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("ht")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Winter mode is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("dpd")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Defrost During Initial Pull-down is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("uho") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uhi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ulo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uli") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("Lbt")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("upt")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Voltage Protection is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("l1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l2")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("l0")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Light Regulation by Logic is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("sde")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("pof")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Power ON/OFF Button is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("an") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("all") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("alu")) {
                    if (childTalrilorFFAModel.getOperationKey().equalsIgnoreCase("ana")) {
                        if (!TextUtils.isEmpty(childTalrilorFFAModel.getOperationValue())) {
                            if (childTalrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                                ffaParameterMessage = "Ambient Interaction is disabled please enable to change.";
                                return true;
                            }
                        }

                    }
                }

            }
        }
        // Clearing the message here keeps an old reason from showing after a later check passes.
        ffaParameterMessage = "";
        return false;
    }

    /**
     * Builds one edit dialog from dlg_writevalue for an FFA row. Two separate key chains run. The
     * first sets the text field's input type, length filter and min/max labels. The second picks
     * one panel (spinner, radio group, time spinners, hour list or text field) and wires its
     * listener. Those listeners leave the raw value in glb_value or in the time fields. Set stores
     * it in the model and calls WriteParameterCommandFFA, and Cancel drops the pending edit.
     */
    private void showDialogWithParamForTalrilorFFA(final TalrilorFFAModel talrilorFFAModel) {
        if (talrilorFFAModel != null) {
            hideSoftKeyboard((Activity) context);
            Dialog dialog = new Dialog(context);
            dialog.setTitle(context.getResources().getString(R.string.strffaparamter));
            // Back cannot close the dialog, so it ends only through Set or Cancel, which reset the
            // shared fields.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dlg_writevalue);
            EditText edtOpertionValue = (EditText) dialog.findViewById(R.id.dlg_writevalue_edt_value);
            LinearLayout lnrEditText = (LinearLayout) dialog.findViewById(R.id.linearLayoutEdittext);
            LinearLayout lnrSpinner = (LinearLayout) dialog.findViewById(R.id.linearLayoutSpinner);
            LinearLayout lnrRadio = (LinearLayout) dialog.findViewById(R.id.linearLayoutRadio);
            LinearLayout lnrMinMax = (LinearLayout) dialog.findViewById(R.id.linearLayoutMinMax);
            LinearLayout lnrHour = (LinearLayout) dialog.findViewById(R.id.linearLayoutHour);
            TextView txtParamName = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_paramName);
            TextView txtMin = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Min);
            TextView txtMax = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Max);
            Spinner spValue = (Spinner) dialog.findViewById(R.id.dlg_writevalue_sp_value);
            Spinner dlgHourValue = (Spinner) dialog.findViewById(R.id.dlg_writevalue_sp_hour_value);
            Spinner dlgMinuteValue = (Spinner) dialog.findViewById(R.id.dlg_writevalue_sp_minute_value);
            CheckBox chkNA = (CheckBox) dialog.findViewById(R.id.chkNAParameter);
            RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rgTalrilorGroup);
            RadioButton rdEnable = (RadioButton) dialog.findViewById(R.id.rdEnable);
            RadioButton rdDisable = (RadioButton) dialog.findViewById(R.id.rdDisable);
            RadioButton rdThird = (RadioButton) dialog.findViewById(R.id.rdThird);
            String unitString;

            // Only the label depends on the unit. "Deg C" follows the Celsius preference, in the
            // same way getMinValue and getMaxValue choose their columns.
            if (!TextUtils.isEmpty(talrilorFFAModel.getUnit())) {
                if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Deg C")) {
                    String unit;
                    if (mSPreferences.isCelsius(context)){
                        unit = " ("+context.getResources().getString(R.string.celsius)+")";
                    }else {
                        unit = " ("+context.getResources().getString(R.string.fernhit)+")";
                    }
                    unitString = talrilorFFAModel.getOperationName() + unit;
                } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Seconds")) {
                    unitString = talrilorFFAModel.getOperationName() + " (Seconds)";
                } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Minutes")) {
                    unitString = talrilorFFAModel.getOperationName() + " (Minutes)";
                } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Hours")) {
                    unitString = talrilorFFAModel.getOperationName() + " (Hours)";
                } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Volt RMS")) {
                    unitString = talrilorFFAModel.getOperationName() + " (Volt RMS)";
                } else {
                    if (talrilorFFAModel.getUnit().equalsIgnoreCase("percentage")){
                        unitString = talrilorFFAModel.getOperationName()+"(%)";
                    }else if (talrilorFFAModel.getUnit().equalsIgnoreCase("HH:MM")){
                        unitString = talrilorFFAModel.getOperationName()+"(HH:MM)";
                    }else if (talrilorFFAModel.getUnit().equalsIgnoreCase("MM:SS")){
                        unitString = talrilorFFAModel.getOperationName()+"(MM:SS)";
                    } else {
                        unitString = talrilorFFAModel.getOperationName();
                    }
                }
            } else {
                unitString = talrilorFFAModel.getOperationName();
            }
            // Signed decimal keys, limited by DigitsInputFilter(5, 2, ...). Limits are shown as
            // floats, so "5" appears as "Min: 5.0", and an empty limit shows just "Min: ".
            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dni") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dno") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dei") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("deo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dsi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dso") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nni") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nno") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nei") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("neo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nsi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nso") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("Lbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("oh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sc") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pdt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pdo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hat") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("all") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("alu") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ltp")) {
                edtOpertionValue.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtOpertionValue.setFilters(new InputFilter[]{new DigitsInputFilter(5, 2, Double.POSITIVE_INFINITY)});
                String min = getMinValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(min)) {
                    txtMin.setText("Min: " + Float.parseFloat(min));
                } else {
                    txtMin.setText("Min: ");
                }
                String max = getMaxValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(max)) {
                    txtMax.setText("Max: " + Float.parseFloat(max));
                } else {
                    txtMax.setText("Max: ");
                }
            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tst") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("tfd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pt1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hdf") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("tbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df7") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df8") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uho") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uhi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ulo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uli") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("itd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("lad") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dco") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dcf") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nco") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ncf") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ohd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("scd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fn1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fn2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fhd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fst") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("had") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("rht") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cib") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pct") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ldr")) {
                // Unsigned whole numbers of at most three digits, so the field accepts no minus
                // sign and nothing above 999.
                edtOpertionValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtOpertionValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                String min = getMinValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(min)) {
                    txtMin.setText("Min: " + Float.parseFloat(min));
                } else {
                    txtMin.setText("Min: ");
                }
                String max = getMaxValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(max)) {
                    txtMax.setText("Max: " + Float.parseFloat(max));
                } else {
                    txtMax.setText("Max: ");
                }

            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("sn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("FrdgSn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("CustSn")) {
                // Text ids of up to 16 characters, which the write step sends unchanged.
                edtOpertionValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                edtOpertionValue.setInputType(InputType.TYPE_CLASS_TEXT);
                String min = getMinValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(min)) {
                    txtMin.setText("Min: " + Float.parseFloat(min));
                } else {
                    txtMin.setText("Min: ");
                }
                String max = getMaxValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(max)) {
                    txtMax.setText("Max: " + Float.parseFloat(max));
                } else {
                    txtMax.setText("Max: ");
                }
            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ssd")) {
                // ssd shows its limits as the stored text rather than a parsed float, and accepts
                // a decimal limited by DigitsInputFilter(4, 2, ...).
                txtMin.setText("Min: " + getMinValue(talrilorFFAModel));
                txtMax.setText("Max: " + getMaxValue(talrilorFFAModel));
                edtOpertionValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtOpertionValue.setFilters(new InputFilter[]{new DigitsInputFilter(4, 2, Double.POSITIVE_INFINITY)});
            } else {
                // Other keys keep the layout's default input type, with the same float formatting
                // of the limits.
                String min = getMinValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(min)) {
                    txtMin.setText("Min: " + Float.parseFloat(min));
                } else {
                    txtMin.setText("Min: ");
                }
                String max = getMaxValue(talrilorFFAModel);
                if (!TextUtils.isEmpty(max)) {
                    txtMax.setText("Max: " + Float.parseFloat(max));
                } else {
                    txtMax.setText("Max: ");
                }
            }

            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("aps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df9") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dtp") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("U1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("U2")) {
                // Spinner keys. The spinner starts on the entry whose text equals the current
                // display value, or on entry 0 when none matches, for example a null or empty
                // value.
                int[] position = {0};
                lnrEditText.setVisibility(View.GONE);
                lnrHour.setVisibility(View.GONE);
                lnrRadio.setVisibility(View.GONE);
                lnrMinMax.setVisibility(View.GONE);
                isEditTextVisible = false;
                lnrSpinner.setVisibility(View.VISIBLE);
                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("U1")) {
                    ArrayAdapter<String> arrAdptrU1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrU1);
                    arrAdptrU1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("JEA Interface")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Modbus 9600 baud, No Parity, 2 Stop Bits")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Inverted logic of Tx and Rx")) {
                        position[0] = 2;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Modbus 19200 baud, No Parity, 2 Stop Bits")) {
                        position[0] = 3;
                    }
                    spValue.setAdapter(arrAdptrU1);
                    spValue.setSelection(position[0]);
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("U2")) {
                    ArrayAdapter<String> arrAdptrU2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrU2);
                    arrAdptrU2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Remote Display")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Lock control")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Inverted logic of Tx and Rx")) {
                        position[0] = 2;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Modbus 19200 baud, No Parity, 2 Stop Bits")) {
                        position[0] = 3;
                    }
                    spValue.setAdapter(arrAdptrU2);
                    spValue.setSelection(position[0]);
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("hps")) {
                    ArrayAdapter<String> arrAdptrHPS = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrHPS);
                    arrAdptrHPS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("N/A")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("2")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("3")) {
                        position[0] = 2;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("4")) {
                        position[0] = 3;
                    }
                    spValue.setAdapter(arrAdptrHPS);
                    spValue.setSelection(position[0]);
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("df1")) {
                    ArrayAdapter<String> arrAdptrDF1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrDF1);
                    arrAdptrDF1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Real Time")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Accumulated")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Continuous")) {
                        position[0] = 2;
                    }
                    spValue.setAdapter(arrAdptrDF1);
                    spValue.setSelection(position[0]);
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("df9")) {
                    ArrayAdapter<String> arrAdptrDF9 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrDF9);
                    arrAdptrDF9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Normal")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Frozen")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("DEF")) {
                        position[0] = 2;
                    }
                    spValue.setAdapter(arrAdptrDF9);
                    spValue.setSelection(position[0]);
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dtp")) {
                    ArrayAdapter<String> arrAdptrDTP = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrDTP);
                    arrAdptrDTP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Natural")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Active")) {
                        position[0] = 2;
                    }
                    spValue.setAdapter(arrAdptrDTP);
                    spValue.setSelection(position[0]);
                } else {
                    // tps, dps, cps, aps and pps share arrTPS, whose entries "N/A" and "1" to "4"
                    // line up with indexes 0 to 4.
                    ArrayAdapter<String> arrAdptrTPS = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrTPS);
                    arrAdptrTPS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("N/A")) {
                        position[0] = 0;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("1")) {
                        position[0] = 1;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("2")) {
                        position[0] = 2;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("3")) {
                        position[0] = 3;
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("4")) {
                        position[0] = 4;
                    }
                    spValue.setAdapter(arrAdptrTPS);

                    spValue.setSelection(position[0]);
                }

                // Stores the code for the picked entry in glb_value and its text in ffaValue. U1
                // maps the fourth entry to 4, U2 maps to 0 or 1, hps sends the entry's own number
                // with "N/A" as 0, and all other keys send the index. Set reads only glb_value for
                // this panel.
                spValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("U1")) {
                            String value = (String) parent.getItemAtPosition(pos);
                            if (value.equalsIgnoreCase("JEA Interface")) {
                                glb_value = "0";
                            } else if (value.equalsIgnoreCase("Modbus 9600 baud, No Parity, 2 Stop Bits")) {
                                glb_value = "1";
                            } else if (value.equalsIgnoreCase("Inverted logic of Tx and Rx")) {
                                glb_value = "2";
                            } else if (value.equalsIgnoreCase("Modbus 19200 baud, No Parity, 2 Stop Bits")) {
                                glb_value = "4";
                            }
                        } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("U2")) {
                            String value = (String) parent.getItemAtPosition(pos);
                            if (value.equalsIgnoreCase("Remote Display")) {
                                glb_value = "0";
                            } else if (value.equalsIgnoreCase("Lock control")) {
                                glb_value = "1";
                            }
                        } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("hps")) {
                            String value = (String) parent.getItemAtPosition(pos);
                            if (value.equalsIgnoreCase("N/A")) {
                                glb_value = "0";
                            } else {
                                glb_value = value;
                            }
                        } else {
                            glb_value = String.valueOf(pos);
                        }
                        ffaValue = parent.getItemAtPosition(pos).toString();
                        Log.d(TAG, "onItemSelected: glb_Value" + glb_value);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("upt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sde") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ht") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ana") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("SEn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("SEr") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cdc")
                    || talrilorFFAModel.getOperationKey().equalsIgnoreCase("esl")
                    || talrilorFFAModel.getOperationKey().equalsIgnoreCase("doc")
                    || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dof")
                    || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ade")
                    || talrilorFFAModel.getOperationKey().equalsIgnoreCase("len")
            ) {
                // Radio keys: two states, or three for l0 on device type 11. The button whose
                // label equals the current text starts checked. If none matches, nothing is
                // checked, and the first listener call below leaves glb_value as it was.
                lnrEditText.setVisibility(View.GONE);
                lnrMinMax.setVisibility(View.GONE);
                isEditTextVisible = false;
                lnrSpinner.setVisibility(View.GONE);
                lnrHour.setVisibility(View.GONE);
                lnrRadio.setVisibility(View.VISIBLE);
                // On type 11, rdDisable carries "By door" (code 2) and rdThird carries "By energy
                // saving logic" (code 1), so the order of the buttons differs from the order of
                // the codes.
                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0") && deviceType == 11) {
                    rdEnable.setText("Always On");
                    rdDisable.setText("By door");
                    rdThird.setText("By energy saving logic");
                    rdThird.setVisibility(View.VISIBLE);
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Always On")) {
                        rdEnable.setChecked(true);
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("By door")) {
                        rdDisable.setChecked(true);
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("By energy saving logic")) {
                        rdThird.setChecked(true);
                    }
                }
                // doc and dof relabel the first two buttons ON and OFF, which matches the texts
                // updateKeyValue gives them.
                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("doc")) {
                    rdEnable.setText("ON");
                    rdDisable.setText("OFF");
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("ON")) {
                        rdEnable.setChecked(true);
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("OFF")) {
                        rdDisable.setChecked(true);
                    }

                } else {
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Enabled")) {
                        rdEnable.setChecked(true);
                    } else if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("Disabled")) {
                        rdDisable.setChecked(true);
                    }
                }

                // The listener is attached after the initial check and then run once for it, so
                // Set sends the current choice when the user changes nothing. It sets both the
                // display text and the raw code.
                RadioGroup.OnCheckedChangeListener radioListener = (group, checkedId) -> {

                    if (checkedId == R.id.rdEnable) {
                        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("doc")) {
                            ffaValue = "ON";
                            glb_value = "1";
                        } else if (deviceType == 11 && talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0")) {
                            ffaValue = "Always On";
                            glb_value = "0";
                        } else {
                            ffaValue = "Enabled";
                            glb_value = "1";
                        }

                    } else if (checkedId == R.id.rdDisable) {
                        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("doc")) {
                            ffaValue = "OFF";
                            glb_value = "0";
                        } else if (deviceType == 11 && talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0")) {
                            ffaValue = "By door";
                            glb_value = "2";
                        } else {
                            ffaValue = "Disabled";
                            glb_value = "0";
                        }
                    } else if (checkedId == R.id.rdThird) {
                        if (deviceType == 11 && talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0")) {
                            ffaValue = "By energy saving logic";
                            glb_value = "1";
                        }
                    }
                    Log.d(TAG, "onCheckedChanged: glb_value " + glb_value);
                };
                radioGroup.setOnCheckedChangeListener(radioListener);
                radioListener.onCheckedChanged(radioGroup, radioGroup.getCheckedRadioButtonId());
            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("mSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("mGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bmGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bnGd")) {
                // Time keys use two spinners. For mEt and nEt both lists run 0 to 59 (minutes,
                // seconds). For the others the first lists 0 to 168 hours and the second 0 to 59
                // minutes. The current text is split on ":" to preselect both, so it must have the
                // form "a:b".
                lnrEditText.setVisibility(View.GONE);
                lnrMinMax.setVisibility(View.GONE);
                lnrSpinner.setVisibility(View.GONE);
                lnrRadio.setVisibility(View.GONE);
                lnrHour.setVisibility(View.VISIBLE);
                List<String> minuteArrayList = new ArrayList<>();
                List<String> shortHourArrayList = new ArrayList<>();
                List<String> hourArrayList = new ArrayList<>();
                for (int count = 0; count < 60; count++) {
                    minuteArrayList.add("" + count);
                    shortHourArrayList.add("" + count);
                }
                // 169 entries, 0 to 168 hours.
                for (int count = 0; count < 169; count++) {
                    hourArrayList.add("" + count);
                }

                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                    // MM:SS - the hour spinner holds minutes, the minute spinner holds seconds
                    ArrayAdapter<String> minuteArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, minuteArrayList);
                    minuteArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ArrayAdapter<String> hourArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, shortHourArrayList);
                    hourArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dlgMinuteValue.setAdapter(minuteArrayAdapter);
                    dlgHourValue.setAdapter(hourArrayAdapter);

                    int hourPos = 0;
                    int minutePos = 0;
                    // Example: "02:30" → 2 × 60 + 30 = 150 seconds → first spinner at 2, second at
                    // 30.
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                        String[] values = talrilorFFAModel.getOperationValue().split(":");
                        int totalSeconds = Integer.parseInt(values[0]) * 60 + Integer.parseInt(values[1]);
                        hourPos = (totalSeconds % 3600) / 60;
                        minutePos = totalSeconds % 60;
                    }
                    dlgHourValue.setSelection(hourPos);
                    dlgMinuteValue.setSelection(minutePos);
                } else {
                    ArrayAdapter<String> minuteArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, minuteArrayList);
                    minuteArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    ArrayAdapter<String> hourArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, hourArrayList);
                    hourArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dlgHourValue.setAdapter(hourArrayAdapter);
                    dlgMinuteValue.setAdapter(minuteArrayAdapter);

                    int hourPos = 0;
                    int minutePos = 0;
                    // Example: "05:30" → 5 × 3600 + 30 × 60 = 19800 seconds → hour spinner at 5,
                    // minute spinner at 30.
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                        String[] values = talrilorFFAModel.getOperationValue().split(":");
                        int totalSeconds = Integer.parseInt(values[0]) * 60 * 60 + Integer.parseInt(values[1]) * 60;
                        hourPos = totalSeconds / 3600;
                        minutePos = (totalSeconds % 3600) / 60;
                    }
                    dlgHourValue.setSelection(hourPos);
                    dlgMinuteValue.setSelection(minutePos);
                }


                // Stores the first spinner's pick in seconds: minutes × 60 for mEt and nEt, hours
                // × 3600 otherwise. Text that does not parse stores 0. Example: 5 hours → hour =
                // 18000.
                dlgHourValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String strMinute = parent.getItemAtPosition(position).toString();
                        if (!TextUtils.isEmpty(strMinute)) {
                            try {
                                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                    minute = Integer.parseInt(strMinute) * 60;
                                } else {
                                    hour = Integer.parseInt(strMinute) * 3600;
                                }
                            } catch (Exception e) {
                                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                    minute = 0;
                                } else {
                                    hour = 0;
                                }
                                MyBugfender.Log.e(TAG, e);
                            }
                        } else {
                            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                minute = 0;
                            } else {
                                hour = 0;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Stores the second spinner's pick: raw seconds for mEt and nEt, minutes × 60
                // otherwise. Set then adds the two, for example 18000 + 1800 = 19800.
                dlgMinuteValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String strMinute = parent.getItemAtPosition(position).toString();
                        if (!TextUtils.isEmpty(strMinute)) {
                            try {
                                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                    second = Integer.parseInt(strMinute);
                                } else {
                                    minute = Integer.parseInt(strMinute) * 60;
                                }
                            } catch (Exception e) {
                                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                    second = 0;
                                } else {
                                    minute = 0;
                                }
                                MyBugfender.Log.e(TAG, e);
                            }
                        } else {
                            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                                second = 0;
                            } else {
                                minute = 0;
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ndn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("lnd")) {
                // ndn and lnd use only the first spinner, filled from a string-array resource. The
                // current decimal text preselects its entry. If it is not in the list, the spinner
                // keeps its first entry.
                lnrEditText.setVisibility(View.GONE);
                lnrMinMax.setVisibility(View.GONE);
                lnrSpinner.setVisibility(View.GONE);
                lnrRadio.setVisibility(View.GONE);
                lnrHour.setVisibility(View.VISIBLE);
                dlgMinuteValue.setVisibility(View.GONE);
                List<String> hourArrayList;

                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ndn")) {
                    hourArrayList = Arrays.asList(getResources().getStringArray(R.array.ndn_hours));
                } else {
                    hourArrayList = Arrays.asList(getResources().getStringArray(R.array.lnd_hours));
                }

                ArrayAdapter<String> hourArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, hourArrayList);
                hourArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dlgHourValue.setAdapter(hourArrayAdapter);
                int hourPosition = hourArrayList.indexOf(talrilorFFAModel.getOperationValue());
                if (hourPosition >= 0) {
                    dlgHourValue.setSelection(hourPosition);
                }

                // Keeps the picked number in ndnHours for the Set handler.
                dlgHourValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String strHour = parent.getItemAtPosition(position).toString();
                        if (!TextUtils.isEmpty(strHour)) {
                            ndnHours = Integer.parseInt(strHour);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // Text-field parameters. For the N/A-capable keys (oh, sc, df2 to df8, cd5, cd6,
                // dpt, dpe, cib, pct), a value of "N/A" opens with the box ticked and the field
                // hidden. Any other value fills the field and becomes oldValue, which is restored
                // if the write is rejected.
                lnrRadio.setVisibility(View.GONE);
                lnrSpinner.setVisibility(View.GONE);
                lnrEditText.setVisibility(View.VISIBLE);
                if (talrilorFFAModel != null) {
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {

                        if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("ssd")) {
                            lnrMinMax.setVisibility(View.GONE);
                        } else {
                            lnrMinMax.setVisibility(View.VISIBLE);
                        }
                        // The N/A box appears only for keys whose read side can produce "N/A", and
                        // isCheckBoxVisible records the choice.
                        if (!talrilorFFAModel.getOperationKey().equalsIgnoreCase("oh") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("sc") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df2") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df3") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df4") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df5") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df6") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df7") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("df8") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd5") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd6") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("cib") && !talrilorFFAModel.getOperationKey().equalsIgnoreCase("pct")) {
                            isCheckBoxVisible = false;
                            chkNA.setVisibility(View.GONE);
                        } else {
                            isCheckBoxVisible = true;
                            chkNA.setVisibility(View.VISIBLE);
                        }
                        if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("N/A")) {

                            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("oh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sc") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df7") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df8") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cib") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pct")) {
                                edtOpertionValue.setVisibility(View.GONE);
                                chkNA.setChecked(true);
                                oldValue = "";
                                isEditTextVisible = false;
                            } else {
                                isEditTextVisible = true;
                                edtOpertionValue.setVisibility(View.VISIBLE);
                                chkNA.setChecked(false);
                            }

                        } else {
                            isEditTextVisible = true;
                            oldValue = talrilorFFAModel.getOperationValue();
                            edtOpertionValue.setText(talrilorFFAModel.getOperationValue());
                        }

                    } else {
                        edtOpertionValue.setText("");
                        if (isCheckBoxVisible) {
                            chkNA.setVisibility(View.VISIBLE);
                        } else {
                            chkNA.setVisibility(View.GONE);
                        }
                    }
                }

            }
            // Ticking N/A clears and hides the field, so Set takes the N/A path. Unticking shows
            // the field again, still empty.
            chkNA.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    isEditTextVisible = false;
                    edtOpertionValue.setText("");
                    edtOpertionValue.setVisibility(View.GONE);
                } else {
                    edtOpertionValue.setVisibility(View.VISIBLE);
                }
            });
            txtParamName.setText(unitString);
            TextView txtSet = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Set);
            TextView txtCancel = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Cancel);

            // Order matters here. The typed text is taken first. Then the row index is recorded
            // for refreshFFAParameterList. Then an N/A choice is written and the handler returns.
            // Finally, time and hour keys overwrite glb_value with their totals before the write.
            // An exception anywhere, such as text that does not parse, ends in an invalid-value
            // toast.
            txtSet.setOnClickListener(v -> {
                try {
                    // Only a non-empty entry, with N/A unticked, is taken from the field. The
                    // spinner, radio and time panels hide this layout and keep the value their
                    // listeners stored.
                    if (lnrEditText.getVisibility() == View.VISIBLE) {
                        if (!chkNA.isChecked()) {
                            if (!edtOpertionValue.getText().toString().equalsIgnoreCase("")) {
                                dialog.dismiss();
                                ffaValue = edtOpertionValue.getText().toString();
                                hideKeyboard(edtOpertionValue);
                                glb_value = edtOpertionValue.getText().toString();
                            }
                        }
                    }
                    // ffaPosition changes only when the index fits the current group's list, so
                    // refreshFFAParameterList updates a row that exists.
                    int position = talrilorFFAModel.getPosition();
                    if (position != -1) {
                        if (position < childHeaderList.get(groupNameInFragment).size()) {
                            ffaPosition = position;
                        }
                    }
                    // N/A writes: oh, sc, df2, df5 and df6 send -41.0, which becomes the -410
                    // marker the read side shows as "N/A", and the byte-valued N/A keys send 0.
                    // With N/A unticked and the field empty, glb_value is cleared.
                    if (chkNA.getVisibility() == View.VISIBLE && edtOpertionValue.getText().toString().equalsIgnoreCase("")) {
                        if (chkNA.isChecked()) {
                            ffaValue = "N/A";
                            if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("oh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sc") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df6")) {
                                glb_value = "-41.0";
                            } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df7") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df8") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cib") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pct")) {
                                glb_value = "0";
                            }

                            talrilorFFAModel.setOperationValue(glb_value);
                            glb_value = "";

                            WriteParameterCommandFFA(talrilorFFAModel);
                            dialog.dismiss();
                            return;
                        } else {
                            glb_value = "";

                        }
                    }
                    if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                        // Both parts are in seconds: 2 minutes and 30 seconds → 120 + 30 = 150.
                        // The fields are reset so the next dialog starts from zero.
                        glb_value = String.valueOf(minute + second);
                        minute = 0;
                        second = 0;
                    } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("mGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bmGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bnGd")) {
                        // Example: 5 h 30 min → 18000 + 1800 = 19800 seconds.
                        glb_value = String.valueOf(hour + minute);
                        minute = 0;
                        hour = 0;
                    }
                    if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ndn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("lnd")) {
                        glb_value = String.valueOf(ndnHours);
                    }
                    // The model now holds the raw value. WriteParameterCommandFFA converts it to
                    // hex in place before sending.
                    talrilorFFAModel.setOperationValue(glb_value);
                    glb_value = "";
                    WriteParameterCommandFFA(talrilorFFAModel);
                    dialog.dismiss();

                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                    generateToast(context.getResources().getString(R.string.invalid_value));
                }
            });
            // Cancel clears the pending write state. Setting ffaPosition to -1 keeps
            // refreshFFAParameterList from changing any row.
            txtCancel.setOnClickListener(v -> {
                dialog.dismiss();
                ffaValue = "";
                ffaPosition = -1;
                glb_value = "";
                hour = 0;
                minute = 0;
                second = 0;
                hideSoftKeyboard((Activity) context);
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Returns the lower-limit text for the active unit. "Deg C" rows use the Fahrenheit column
     * when the preference is not Celsius, and a null model gives "". The write step parses the
     * result, so an empty limit ends in its invalid-value toast.
     */
    private String getMinValue(TalrilorFFAModel talrilorFFAModel) {
        String minValue = "";
        if (talrilorFFAModel != null) {
            if (!TextUtils.isEmpty(talrilorFFAModel.getUnit())) {
                if (talrilorFFAModel.getUnit().equalsIgnoreCase("Deg C")) {
                    if (mSPreferences.isCelsius(context)) {
                        minValue = talrilorFFAModel.getMinValue();
                    } else {
                        minValue = talrilorFFAModel.getMinValueF();
                    }
                } else {
                    minValue = talrilorFFAModel.getMinValue();
                }
            } else {
                minValue = talrilorFFAModel.getMinValue();
            }
        }
        return minValue;
    }

    /**
     * Upper-limit counterpart of getMinValue, with the same unit rule and the same "" for a null
     * model.
     */
    private String getMaxValue(TalrilorFFAModel talrilorFFAModel) {
        String maxValue = "";
        if (talrilorFFAModel != null) {
            if (!TextUtils.isEmpty(talrilorFFAModel.getUnit())) {
                if (talrilorFFAModel.getUnit().equalsIgnoreCase("Deg C")) {
                    if (mSPreferences.isCelsius(context)) {
                        maxValue = talrilorFFAModel.getMaxValue();
                    } else {
                        maxValue = talrilorFFAModel.getMaxValueF();
                    }
                } else {
                    maxValue = talrilorFFAModel.getMaxValue();
                }
            } else {
                maxValue = talrilorFFAModel.getMaxValue();
            }
        }
        return maxValue;
    }


    /**
     * Clears the type-2 rows and gives the expandable list a new adapter over headerList and the
     * given map, with this fragment passed as its listener.
     */
    private void setDataForTalrilorEmd(HashMap<String, List<TalrilorFFAModel>> listDataChild) {
        lnrParmeter.removeAllViews();
        ffaParameterAdapter = new FFAParameterAdapter(context, headerList, listDataChild, ffaHeaderModel, this, deviceType);
        ffaParameterList.setAdapter(ffaParameterAdapter);
    }


    /**
     * Handles the EmdModel read. It marks the bulk read done, shows the row container for type 2
     * or the expandable list for the FFA types, and walks the list. Ids 3 and 5 (and 806 on type
     * 2) go to the header views. Other rows become numbered rows, on type 2 only. currentparameter
     * counts shown rows, while index is the list position used as the row tag. Example: ids [3, 7,
     * 806, 9] give row 1 tagged "1" and row 2 tagged "3".
     */
    public void updateParameter(ArrayList<EmdModel> arrList) {
        isAllparamterWrite = true;
        int index = 0;
        int currentparameter = 0;
        arrListOfEmdModel = arrList;
        if (deviceType == 2) {
            ffaParameterList.setVisibility(View.GONE);
            lnrParmeter.setVisibility(View.VISIBLE);
        } else if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 69 || deviceType == 6 || deviceType == 8) {
            ffaParameterList.setVisibility(View.VISIBLE);
            lnrParmeter.setVisibility(View.GONE);
        }
        if (arrListOfEmdModel != null && arrListOfEmdModel.size() > 0) {
            for (index = 0; index < arrListOfEmdModel.size(); index++) {
                EmdModel emdModel = arrListOfEmdModel.get(index);
                if (emdModel != null) {
                    currentparameter++;

                    // firmware and model rows go to the header and don't take a row number
                    if (emdModel.getOperationId() == 3) {
                        // Removes every "v" from the display text for Utils.GLB_EMD_VERSION:
                        // "v1.2" → "1.2".
                        Utils.GLB_EMD_VERSION = emdModel.getDisplayValue().replaceAll("v", "").trim();
                        txtFirmwareVersion.setText(emdModel.getDisplayValue());
                        currentparameter--;
                    } else if (emdModel.getOperationId() == 5) {
                        txtModelId.setText(emdModel.getDisplayValue());
                        currentparameter--;
                    } else {
                        if (context != null && ((HomeActivity) context).deviceType == 2) {
                            if (emdModel.getOperationId() == 806) {
                                Utils.GLB_EMD_VERSION = emdModel.getDisplayValue().replaceAll("v", "").trim();
                                txtFirmwareVersion.setText(emdModel.getDisplayValue());
                                currentparameter--;
                            } else {
                                addParameterToLinearLayout(currentparameter, index, emdModel);
                            }

                        }

                    }

                }
            }

        }
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }

    }

    /**
     * Adds one row: number cell, name cell, divider, value cell and divider, followed by a
     * full-width line under the row. The value cell is child 3, which the click handler keeps in
     * glb_TextView for success(). The tag holds the list index as text and is parsed back on
     * click. Gravity 17 is Gravity.CENTER.
     */
    private void addParameterToLinearLayout(int currentparameter, final int index, EmdModel emdModel) {
        // Rows and cells are 120 pixels high, and the weights split the width 0.4 : 2 : 0.6
        // between number, name and value.
        LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120, 3.0f);
        LinearLayout.LayoutParams srNoLayoutParam = new LinearLayout.LayoutParams(0, 120, 0.4f);
        LinearLayout.LayoutParams paramNameLayoutParam = new LinearLayout.LayoutParams(0, 120, 2f);
        LinearLayout.LayoutParams resultLayoutParam = new LinearLayout.LayoutParams(0, 120, 0.6f);
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams viewVTParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);

        final LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(rowLayoutParam);
        rowLayout.setTag(index + "");
        rowLayout.setGravity(17);


        TextView srNoTextView = new TextView(context);
        srNoTextView.setLayoutParams(srNoLayoutParam);
        // The shown number skips header-only entries, so it can differ from the tag index.
        srNoTextView.setText(currentparameter + "");
        srNoTextView.setGravity(17);
        srNoTextView.setBackgroundColor(context.getResources().getColor(R.color.drawable_rightshape));
        srNoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        srNoTextView.setTextColor(context.getResources().getColor(R.color.white));
        rowLayout.addView(srNoTextView);

        TextView txtParamName = new TextView(context);
        txtParamName.setLayoutParams(paramNameLayoutParam);
        txtParamName.setText(emdModel.getOperationName());
        Log.d(TAG, "addParameterToLinearLayout: OperationId = " + emdModel.getOperationId() + ", OperationName = " + emdModel.getOperationName());
        txtParamName.setGravity(Gravity.CENTER_VERTICAL);
        txtParamName.setPadding(15, 0, 0, 0);
        txtParamName.setTextColor(context.getResources().getColor(R.color.black));
        txtParamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        rowLayout.addView(txtParamName);

        View v1 = new View(context);
        v1.setBackgroundColor(context.getResources().getColor(R.color.gray));
        v1.setLayoutParams(viewParam);
        rowLayout.addView(v1);

        TextView resultTextView = new TextView(context);
        if (context != null && ((HomeActivity) context).deviceType == 2) {
            resultTextView.setText(emdModel.getDisplayValue());
        }

        resultTextView.setLayoutParams(resultLayoutParam);
        resultTextView.setGravity(17);
        resultTextView.setTextColor(context.getResources().getColor(R.color.drawable_rightshape));
        resultTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        rowLayout.addView(resultTextView);


        View v3 = new View(context);
        v3.setBackgroundColor(context.getResources().getColor(R.color.gray));
        v3.setLayoutParams(viewParam);
        rowLayout.addView(v3);

        lnrParmeter.addView(rowLayout);

        View v2 = new View(context);
        v2.setBackgroundColor(context.getResources().getColor(R.color.gray));
        v2.setLayoutParams(viewVTParam);
        lnrParmeter.addView(v2);


        // Only type-2 rows open a dialog. The row tag indexes arrListOfEmdModel, so that list must
        // still match the rows that were built.
        rowLayout.setOnClickListener(v -> {
            if (context != null && ((HomeActivity) context).deviceType == 2) {
                LinearLayout rowLay = (LinearLayout) v;
                int indx = Integer.parseInt(rowLay.getTag().toString().trim());
                glb_TextView = (TextView) rowLay.getChildAt(3);
                if (arrListOfEmdModel != null && arrListOfEmdModel.size() > 0) {
                    if (indx >= 0) {
                        EmdModel emModel = arrListOfEmdModel.get(indx);
                        showDialogWithParamForTalrilor(indx);
                    }
                }
            }

        });
    }

    /**
     * Edit dialog for a type-2 EmdModel row. The field starts with the current display value, and
     * ids 11 to 17, 23, 29, 30, 70 and 71 accept no sign. Set parses the text as a float and hands
     * it to WriteParameterCommandForTalrilor, while glb_value keeps the typed text for success().
     * The dialog closes before the range check, so an out-of-range value only shows a toast.
     */
    private void showDialogWithParamForTalrilor(int pos) {
        if (pos >= 0) {
            if (arrListOfEmdModel != null && arrListOfEmdModel.size() > 0) {
                modifyEMDModel = arrListOfEmdModel.get(pos);
                if (modifyEMDModel != null) {
                    final Dialog dialog = new Dialog(context);
                    dialog.setTitle(context.getResources().getString(R.string.stremdparamter));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dlg_writevalue);
                    TextView txtParamName = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_paramName);
                    txtParamName.setText(modifyEMDModel.getOperationName());
                    final EditText edtOpertionValue = (EditText) dialog.findViewById(R.id.dlg_writevalue_edt_value);
                    if (modifyEMDModel.getOperationId() == 11
                            || modifyEMDModel.getOperationId() == 12
                            || modifyEMDModel.getOperationId() == 13
                            || modifyEMDModel.getOperationId() == 14
                            || modifyEMDModel.getOperationId() == 15
                            || modifyEMDModel.getOperationId() == 16
                            || modifyEMDModel.getOperationId() == 17
                            || modifyEMDModel.getOperationId() == 23
                            || modifyEMDModel.getOperationId() == 29
                            || modifyEMDModel.getOperationId() == 30
                            || modifyEMDModel.getOperationId() == 70
                            || modifyEMDModel.getOperationId() == 71
                    ) {
                        edtOpertionValue.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        edtOpertionValue.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    edtOpertionValue.setText(modifyEMDModel.getDisplayValue());

                    TextView txtMin = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Min);
                    // Limits come from the model's numeric min and max through the strmin and
                    // strmax format strings.
                    txtMin.setText(String.format(context.getResources().getString(R.string.strmin), String.valueOf(modifyEMDModel.getMinValue())));

                    TextView txtMax = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Max);
                    txtMax.setText(String.format(context.getResources().getString(R.string.strmax), String.valueOf(modifyEMDModel.getMaxValue())));
                    TextView txtSet = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Set);
                    TextView txtCancel = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Cancel);

                    txtSet.setOnClickListener(v -> {
                        if (!edtOpertionValue.getText().toString().equalsIgnoreCase("")) {
                            dialog.dismiss();
                            hideKeyboard(edtOpertionValue);
                            glb_value = edtOpertionValue.getText().toString();
                            try {
                                sendValueFloat = Float.valueOf(glb_value);
                                WriteParameterCommandForTalrilor(sendValueFloat, modifyEMDModel);
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                                generateToast(context.getResources().getString(R.string.invalid_value));
                            }
                        } else {
                            generateToast(context.getResources().getString(R.string.strparameternotempty));
                        }
                    });
                    txtCancel.setOnClickListener(v -> {
                        dialog.dismiss();
                        hideKeyboard(edtOpertionValue);
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Converts the model's raw value to the hex text for its key, sets ffaValue to what the row
     * should show afterwards, and sends the model through Utils.BDA. A rejected value puts
     * oldValue back (when the text field was used), clears ffaValue and shows a toast. Keys with
     * no branch send nothing and clear the pending row update. Range checks parse getMinValue and
     * getMaxValue, so an empty limit lands in the outer catch.
     */
    private void WriteParameterCommandFFA(TalrilorFFAModel talrilorFFAModel) {
        if (talrilorFFAModel != null) {
            try {
                talrilorFFAModel.setOperationValue(Utils.trimLeadingZeros(talrilorFFAModel.getOperationValue()));
                if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("sn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("FrdgSn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("CustSn")) {
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        glb_value = "";
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strparameternotempty));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("aps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df9") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dtp") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hps") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("U1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("U2")) {
                    // Spinner codes are decimal text, sent as hex: "4" → "4", "12" → "c". ffaValue
                    // keeps the entry text set by the spinner listener.
                    talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(talrilorFFAModel.getOperationValue())));
                    if (Utils.BDA != null) {
                        Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dni") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dno") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nni") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nno") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dei") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("deo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nei") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("neo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dsi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dso") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nsi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nso") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ltp")) {
                    // Signed tenths in two bytes: 25.0 → 250, written by
                    // BinaryReader.writeUInt16Order and hex-encoded by Utils.byteArrayToHex. The
                    // (int) cast drops extra digits, so 2.55 → 25.5 → 25. The read side divides by
                    // 10 again.
                    if (Double.parseDouble(talrilorFFAModel.getOperationValue()) >= Double.parseDouble(getMinValue(talrilorFFAModel)) && Double.parseDouble(talrilorFFAModel.getOperationValue()) <= Double.parseDouble(getMaxValue(talrilorFFAModel))) {
                        ffaValue = talrilorFFAModel.getOperationValue();
                        float floatValue = Float.parseFloat(talrilorFFAModel.getOperationValue()) * 10;
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        BinaryReader.writeUInt16Order(outputStream, (int) floatValue);
                        glb_value = Utils.byteArrayToHex(outputStream.toByteArray());
                        outputStream.close();
                        Log.d(TAG, "onClick: glb_value HEX " + glb_value);
                        talrilorFFAModel.setOperationValue(glb_value);
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("itd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("lad") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dco") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dcf") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nco") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ncf") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("d5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pt1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fn1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fn2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fst") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("had") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dOt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("rht") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ldr")) {
                    // Whole numbers sent as hex of the low 16 bits: 300 → "12c", -5 → "fffb".
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                        if (Integer.parseInt(talrilorFFAModel.getOperationValue()) >= Integer.parseInt(getMinValue(talrilorFFAModel)) && Integer.parseInt(talrilorFFAModel.getOperationValue()) <= Integer.parseInt(getMaxValue(talrilorFFAModel))) {
                            int intValue = Integer.parseInt(talrilorFFAModel.getOperationValue());
                            ffaValue = talrilorFFAModel.getOperationValue();
                            talrilorFFAModel.setOperationValue(Integer.toHexString(intValue & 0xFFFF));
                            if (Utils.BDA != null) {
                                Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                            }
                        } else {
                            if (isEditTextVisible) {
                                talrilorFFAModel.setOperationValue(oldValue);
                            }
                            ffaValue = "";
                            generateToast(context.getResources().getString(R.string.strvalueinrange));
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strparameternotempty));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("scd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ohd")) {
                    // Whole units × 10 in two bytes: 30 → 300, which reads back as 300 / 10 = 30.
                    if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                        if (Integer.parseInt(talrilorFFAModel.getOperationValue()) >= Integer.parseInt(getMinValue(talrilorFFAModel)) && Integer.parseInt(talrilorFFAModel.getOperationValue()) <= Integer.parseInt(getMaxValue(talrilorFFAModel))) {
                            int intValue = Integer.parseInt(talrilorFFAModel.getOperationValue()) * 10;
                            ffaValue = talrilorFFAModel.getOperationValue();
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            BinaryReader.writeUInt16Order(outputStream, intValue);
                            talrilorFFAModel.setOperationValue(Utils.byteArrayToHex(outputStream.toByteArray()));
                            if (Utils.BDA != null) {
                                Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                            }
                        } else {
                            if (isEditTextVisible) {
                                talrilorFFAModel.setOperationValue(oldValue);
                            }
                            ffaValue = "";
                            generateToast(context.getResources().getString(R.string.strvalueinrange));
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strparameternotempty));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("uhi") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ulo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uho") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("uli") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fhd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hdf")) {
                    // Whole units × 10. uho, uhi, ulo and uli use two bytes, while fhd and hdf use
                    // one byte holding the low 8 bits, for example hdf 12 → 120.
                    if (Integer.parseInt(talrilorFFAModel.getOperationValue()) >= Integer.parseInt(getMinValue(talrilorFFAModel)) && Integer.parseInt(talrilorFFAModel.getOperationValue()) <= Integer.parseInt(getMaxValue(talrilorFFAModel))) {
                        ffaValue = talrilorFFAModel.getOperationValue();
                        int intValue = Integer.parseInt(talrilorFFAModel.getOperationValue()) * 10;
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("fhd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hdf")) {
                            // single byte for these keys
                            outputStream.write(intValue);
                        } else {
                            BinaryReader.writeUInt16Order(outputStream, intValue);
                        }
                        String strHex = Utils.byteArrayToHex(outputStream.toByteArray());
                        outputStream.close();
                        talrilorFFAModel.setOperationValue(strHex);
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tst") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("tfd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ttu")) {
                    // ttu is sent as value × 10 (5 → 50 → "32"). tst and tfd are sent as the low
                    // 16 bits (-5 → "fffb").
                    if (Integer.parseInt(talrilorFFAModel.getOperationValue()) >= Integer.parseInt(getMinValue(talrilorFFAModel)) && Integer.parseInt(talrilorFFAModel.getOperationValue()) <= Integer.parseInt(getMaxValue(talrilorFFAModel))) {
                        ffaValue = talrilorFFAModel.getOperationValue();
                        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ttu")) {
                            talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(String.valueOf(Integer.parseInt(talrilorFFAModel.getOperationValue()) * 10))));
                        } else {
                            talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(String.valueOf(talrilorFFAModel.getOperationValue())) & 0xFFFF));
                        }
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("df3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df4") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df7") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df8") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpe") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cd6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pct") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cib")) {
                    // The text "0" is the N/A write from the dialog. It skips the range check, is
                    // sent as "0", and the row will show "N/A".
                    if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("0")) {
                        ffaValue = "N/A";
                        String strHex = Integer.toHexString(Integer.parseInt(talrilorFFAModel.getOperationValue()));
                        Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue() + " glb_value " + strHex);
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else if (Integer.parseInt(talrilorFFAModel.getOperationValue()) >= Integer.parseInt(getMinValue(talrilorFFAModel)) && Integer.parseInt(talrilorFFAModel.getOperationValue()) <= Integer.parseInt(getMaxValue(talrilorFFAModel))) {
                        if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("0")) {
                            ffaValue = "N/A";
                        } else {
                            ffaValue = talrilorFFAModel.getOperationValue();
                        }
                        // Other values pass the range check first and go out as hex, for example
                        // 12 → "c".
                        talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(String.valueOf(talrilorFFAModel.getOperationValue()))));
                        Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue());
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        talrilorFFAModel.setOperationValue(oldValue);
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ssd")) {
                    // Thousandths: 1.5 → 1500.0 → "1500.0", the last two characters are cut to
                    // give "1500", which goes out as "5dc".
                    if (Double.parseDouble(talrilorFFAModel.getOperationValue()) >= Double.parseDouble(getMinValue(talrilorFFAModel)) && Double.parseDouble(talrilorFFAModel.getOperationValue()) <= Double.parseDouble(getMaxValue(talrilorFFAModel))) {
                        ffaValue = talrilorFFAModel.getOperationValue();
                        String strValue = String.valueOf(Float.parseFloat(talrilorFFAModel.getOperationValue()) * 1000);
                        talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(strValue.substring(0, strValue.length() - 2))));
                        Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue());
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("dpd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("upt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("l3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sde") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd0") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fc3") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ht") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ana") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("SEn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("SEr") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("cdc") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("esl") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("doc") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("dof") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("ade") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("len")) {
                    // Radio codes 0, 1 or 2 go out as one hex digit. ffaValue already holds the
                    // label chosen in the dialog.
                    String strHex = Integer.toHexString(Integer.parseInt(talrilorFFAModel.getOperationValue()));
                    Log.d(TAG, "WriteParameterCommandFFA: glb_value " + strHex);
                    talrilorFFAModel.setOperationValue(strHex);
                    if (Utils.BDA != null) {
                        Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("hbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("Lbt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pdt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("pdo") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("fh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("hat") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("an2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as1") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("as2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("all") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("alu")) {
                    // Signed tenths as at most four hex digits: -2.5 → -25.0 → "-25" → "ffffffe7"
                    // → "ffe7", while 3.5 → 35 → "23".
                    if (Double.parseDouble(talrilorFFAModel.getOperationValue()) >= Double.parseDouble(getMinValue(talrilorFFAModel)) && Double.parseDouble(talrilorFFAModel.getOperationValue()) <= Double.parseDouble(getMaxValue(talrilorFFAModel))) {
                        ffaValue = talrilorFFAModel.getOperationValue();
                        float floatValue = Float.parseFloat(talrilorFFAModel.getOperationValue()) * 10;
                        String strInteger = String.valueOf(floatValue).substring(0, String.valueOf(floatValue).lastIndexOf('.'));
                        Log.d(TAG, "WriteParameterCommandFFA: glb hex " + Integer.toHexString(Integer.parseInt(strInteger)));
                        String strHex = Integer.toHexString(Integer.parseInt(strInteger));
                        // negative values keep only the low 16 bits
                        if (strHex.length() > 4) {
                            strHex = strHex.substring(strHex.length() - 4);
                        }
                        Log.d(TAG, "onClick: glb_value HEX " + strHex);
                        talrilorFFAModel.setOperationValue(strHex);
                        Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue());
                        if (Utils.BDA != null) {
                            Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                        }
                    } else {
                        if (isEditTextVisible) {
                            talrilorFFAModel.setOperationValue(oldValue);
                        }
                        ffaValue = "";
                        generateToast(context.getResources().getString(R.string.strvalueinrange));
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("df2") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df5") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("df6") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("oh") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("sc")) {
                    try {
                        // -41.0 is the N/A marker from the Set handler: × 10 → -410 → "fffffe66" →
                        // "fe66", which updateKeyValue reads back as "N/A". It skips the range
                        // check.
                        if (talrilorFFAModel.getOperationValue().equalsIgnoreCase("-41.0")) {
                            ffaValue = "N/A";
                            float floatValue = Float.parseFloat(talrilorFFAModel.getOperationValue()) * 10;
                            String strInteger = String.valueOf(floatValue).substring(0, String.valueOf(floatValue).lastIndexOf('.'));
                            Log.d(TAG, "WriteParameterCommandFFA: glb hex " + Integer.toHexString(Integer.parseInt(strInteger)));
                            String strHex = Integer.toHexString(Integer.parseInt(strInteger));
                            talrilorFFAModel.setOperationValue(strHex.length() > 4 ? strHex.substring(strHex.length() - 4) : strHex);
                            if (Utils.BDA != null) {
                                Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                            }
                        } else if (Double.parseDouble(talrilorFFAModel.getOperationValue()) >= Double.parseDouble(getMinValue(talrilorFFAModel)) && Double.parseDouble(talrilorFFAModel.getOperationValue()) <= Double.parseDouble(getMaxValue(talrilorFFAModel))) {
                            if (glb_value.equalsIgnoreCase("0")) {
                                ffaValue = "N/A";
                            } else {
                                ffaValue = talrilorFFAModel.getOperationValue();
                            }
                            // Range-checked values go out as the last four hex digits of value ×
                            // 10, for example 20.0 → 200 → "c8".
                            float floatValue = Float.parseFloat(talrilorFFAModel.getOperationValue()) * 10;
                            String strInteger = String.valueOf(floatValue).substring(0, String.valueOf(floatValue).lastIndexOf('.'));
                            Log.d(TAG, "WriteParameterCommandFFA: glb hex " + Integer.toHexString(Integer.parseInt(strInteger)));
                            String strHex = Integer.toHexString(Integer.parseInt(strInteger));
                            talrilorFFAModel.setOperationValue(strHex.length() > 4 ? strHex.substring(strHex.length() - 4) : strHex);
                            Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue());
                            if (Utils.BDA != null) {
                                Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                            }
                        } else {
                            // Unlike the branches guarded by isEditTextVisible, this one always
                            // puts oldValue back.
                            talrilorFFAModel.setOperationValue(oldValue);
                            ffaValue = "";
                            generateToast(context.getResources().getString(R.string.strvalueinrange));
                        }
                    } catch (Exception e) {
                        generateToast(context.getResources().getString(R.string.invalid_value));
                        talrilorFFAModel.setOperationValue(oldValue);
                        MyBugfender.Log.e(TAG, e);
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("mSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bSd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("mGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bmGd") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("bnGd")) {
                    // Second totals go out as hex: 19800 → "4d58", 150 → "96". ffaValue gets the
                    // same formatting the read side uses, so the row matches a fresh read.
                    if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("mEt") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("nEt")) {
                        ffaValue = Utils.getMinuteFromSecond(Integer.parseInt(talrilorFFAModel.getOperationValue()));
                    } else {
                        ffaValue = Utils.getHourAndMinuteFromSecond(Integer.parseInt(talrilorFFAModel.getOperationValue()));
                    }
                    talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(talrilorFFAModel.getOperationValue())));
                    Log.d(TAG, "WriteParameterCommandFFA: " + talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue());
                    if (Utils.BDA != null) {
                        Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                    }
                } else if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("ndn") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("lnd")) {
                    // Hour counts: ffaValue keeps the decimal text and the model gets hex, for
                    // example 24 → "18".
                    ffaValue = talrilorFFAModel.getOperationValue();
                    talrilorFFAModel.setOperationValue(Integer.toHexString(Integer.parseInt(talrilorFFAModel.getOperationValue())));
                    if (Utils.BDA != null) {
                        Utils.BDA.writeTalrilorFFAParameters(talrilorFFAModel);
                    }
                } else {
                    // Keys without a write rule send nothing, and the -1 stops
                    // refreshFFAParameterList from changing a row.
                    ffaValue = "";
                    ffaPosition = -1;
                }
            } catch (Exception e) {
                // Parse failures, including an empty value or limit, drop the pending row update
                // and, when the text field was used, put the shown value back.
                ffaValue = "";
                ffaPosition = -1;
                if (isEditTextVisible) {
                    talrilorFFAModel.setOperationValue(oldValue);
                }
                MyBugfender.Log.e(TAG, e);
                generateToast(context.getResources().getString(R.string.invalid_value));
            }
        }
    }


    /**
     * EmdModel edit dialog that strips the Celsius text or "V" from the display value before
     * editing, then sends the typed text through WriteParameterCommand. pos must be above 0, so
     * the first list entry cannot be opened here.
     */
    private void showDialogWithParam(int pos) {
        if (pos > 0) {
            if (arrListOfEmdModel != null && arrListOfEmdModel.size() > 0) {
                modifyEMDModel = arrListOfEmdModel.get(pos);
                Log.d(TAG, "showDialogWithParam: modifyEMDModel " + modifyEMDModel.toString());
                final Dialog dialog = new Dialog(context);
                dialog.setTitle(context.getResources().getString(R.string.stremdparamter));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dlg_writevalue);
                TextView txtParamName = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_paramName);
                txtParamName.setText(modifyEMDModel.getOperationName());
                final EditText edtOpertionValue = (EditText) dialog.findViewById(R.id.dlg_writevalue_edt_value);

                TextView txtMin = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Min);
                txtMin.setText(String.format(context.getResources().getString(R.string.strmin), String.valueOf(modifyEMDModel.getMinValue())));

                TextView txtMax = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Max);
                txtMax.setText(String.format(context.getResources().getString(R.string.strmax), String.valueOf(modifyEMDModel.getMaxValue())));
                TextView txtSet = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Set);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.dlg_writevalue_txt_Cancel);
                if (modifyEMDModel.isTemprature()) {
                    edtOpertionValue.setText(modifyEMDModel.getDisplayValue().replaceAll(context.getResources().getString(R.string.celsius), "").trim());
                } else if (modifyEMDModel.isVoltage()) {
                    edtOpertionValue.setText(modifyEMDModel.getDisplayValue().replaceAll("V", "").trim());
                } else {
                    edtOpertionValue.setText(modifyEMDModel.getDisplayValue());
                }

                txtSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!edtOpertionValue.getText().toString().equalsIgnoreCase("")) {
                            dialog.dismiss();
                            hideKeyboard(edtOpertionValue);
                            glb_value = edtOpertionValue.getText().toString();
                            String strCellesiusValue = edtOpertionValue.getText().toString();
                            WriteParameterCommand(strCellesiusValue, modifyEMDModel);
                        } else {
                            generateToast(context.getResources().getString(R.string.strparameternotempty));
                        }

                    }
                });
                txtCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        hideKeyboard(edtOpertionValue);

                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }
    }

    /**
     * Spinner edit for an EmdModel. For id 2 the choice sets or clears bit 7 of the first byte of
     * Utils.temperatyreData and sends the whole array. Other ids send the selected position as the
     * value. Example: first byte 0x05 with entry 0 becomes 0x85, and 0x85 with entry 1 becomes
     * 0x05.
     */
    private void showDialgoWithParamForSpinner(int pos, final String[] arrToSpinner) {
        if (pos > 0) {
            if (arrListOfEmdModel != null && arrListOfEmdModel.size() > 0) {
                modifyEMDModel = arrListOfEmdModel.get(pos);
                final Dialog dialog = new Dialog(context);
                dialog.setTitle(context.getResources().getString(R.string.stremdparamter));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dlg_writespinner);
                TextView txtParamName = (TextView) dialog.findViewById(R.id.dlg_writespinner_txt_paramName);
                txtParamName.setText(modifyEMDModel.getOperationName());
                final Spinner spn_values = (Spinner) dialog.findViewById(R.id.dlg_writespinner_spn_value);
                ArrayAdapter<String> arrAdptr = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arrToSpinner);
                arrAdptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spn_values.setAdapter(arrAdptr);
                final TextView txtSet = (TextView) dialog.findViewById(R.id.dlg_writespinner_txt_Set);
                TextView txtCancel = (TextView) dialog.findViewById(R.id.dlg_writespinner_txt_Cancel);
                txtSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (modifyEMDModel.getOperationId() == 2) {
                            // The array is shared with Utils, so the bit change below stays in
                            // Utils.temperatyreData after the dialog closes.
                            byte[] temperature = Utils.temperatyreData;
                            // the top bit of the first byte selects Celsius
                            if (spn_values.getSelectedItemPosition() == 0) {
                                modifyEMDModel.setIscelsius(true);
                                temperature[0] = (byte) (temperature[0] | 0x80);
                            } else {
                                modifyEMDModel.setIscelsius(false);
                                temperature[0] = (byte) (temperature[0] & 0x7F);
                            }
                            WriteParameteForTemprature(temperature, modifyEMDModel);
                        } else {
                            // glb_value keeps the entry text so success() shows the label, while
                            // the position is what gets sent.
                            glb_value = spn_values.getSelectedItem().toString();
                            WriteParameterCommandSpinnerImbera(String.valueOf(spn_values.getSelectedItemPosition()), modifyEMDModel);
                        }

                    }
                });
                txtCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        }
    }

    protected void generateToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sends the temperature bytes, with the operation name as the label, through the same
     * applyPassword call as the other EmdModel writes.
     */
    private void WriteParameteForTemprature(byte[] temprature, EmdModel modifyEMDModel) {
        if (Utils.BDA != null) {
            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
            writeParamaterValueModel.setTemperturebyte(temprature);
            Utils.BDA.applyPassword(writeParamaterValueModel, false, modifyEMDModel.getOperationName());
        }
    }

    /**
     * Sends the spinner position as decimal text when it lies within the model's limits. A limit
     * of -1000 on either side skips the write with no message. Example: position 1 with limits 0
     * and 2 sends "1".
     */
    private void WriteParameterCommandSpinnerImbera(String strValue, EmdModel modifyEMDModel) {
        if (modifyEMDModel.getMaxValue() != -1000 && modifyEMDModel.getMinValue() != -1000) {
            if (Double.parseDouble(strValue) >= modifyEMDModel.getMinValue() && Double.parseDouble(strValue) <= modifyEMDModel.getMaxValue()) {
                if (Utils.BDA != null) {
                    WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setEmdValue(strValue);
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, modifyEMDModel.getOperationName());
                }
            } else {
                generateToast(context.getResources().getString(R.string.strvalueinrange));
            }
        }


    }

    /**
     * Sends the typed text unchanged when it parses and lies within the limits. Out-of-range
     * values show strvalueinrange, text that does not parse shows invalid_value, and a -1000 limit
     * skips the write silently.
     */
    private void WriteParameterCommand(String strValue, EmdModel modifyEMDModel) {
        if (modifyEMDModel.getMaxValue() != -1000 && modifyEMDModel.getMinValue() != -1000) {
            try {
                if (Double.parseDouble(strValue) >= modifyEMDModel.getMinValue() && Double.parseDouble(strValue) <= modifyEMDModel.getMaxValue()) {
                    if (Utils.BDA != null) {
                        WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setEmdValue(strValue);
                        Utils.BDA.applyPassword(writeParamaterValueModel, false, modifyEMDModel.getOperationName());
                    }
                } else {
                    generateToast(context.getResources().getString(R.string.strvalueinrange));
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                generateToast(context.getResources().getString(R.string.invalid_value));
            }

        }
    }

    /**
     * Sends the value in tenths as decimal text: 4.5 → 45, and 4.56 → 45 because the cast drops
     * the rest. A -1000 limit skips the write silently, and an out-of-range value shows a toast.
     */
    private void WriteParameterCommandForTalrilor(float strValue, EmdModel modifyEMDModel) {
        if (modifyEMDModel.getMaxValue() != -1000 && modifyEMDModel.getMinValue() != -1000) {
            if (strValue >= modifyEMDModel.getMinValue() && strValue <= modifyEMDModel.getMaxValue()) {
                if (Utils.BDA != null) {
                    WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();

                    int finalVal = (int) (strValue * 10);
                    Log.d(TAG, "WriteParameterCommandForTalrilor: " + finalVal);
                    writeParamaterValueModel.setEmdValue(String.valueOf(finalVal));
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, modifyEMDModel.getOperationName());
                }
            } else {
                generateToast(context.getResources().getString(R.string.strvalueinrange));
            }
        }
    }


    /**
     * Write confirmed. Copies glb_value into the last edited EmdModel and into the stored row
     * cell, adding the Celsius text for temperature rows or " V" for voltage rows, and showing the
     * unit name for id 2. Nothing changes when no EmdModel dialog was opened, and the cell changes
     * only after a row click.
     */
    public void success() {
        generateToast(context.getResources().getString(R.string.strparamterwritedone));
        if (modifyEMDModel != null) {
            modifyEMDModel.setDisplayValue(glb_value);
            if (glb_TextView != null && modifyEMDModel != null && modifyEMDModel.isTemprature()) {
                glb_TextView.setText(glb_value + " " + context.getResources().getString(R.string.celsius));
            } else if (glb_TextView != null && modifyEMDModel != null && modifyEMDModel.isVoltage()) {
                glb_TextView.setText(glb_value + " V");
            } else if (glb_TextView != null && modifyEMDModel != null && modifyEMDModel.getOperationId() == 2) {
                if (modifyEMDModel.isIscelsius()) {
                    glb_TextView.setText(context.getResources().getString(R.string.celsius));
                } else {
                    glb_TextView.setText(context.getResources().getString(R.string.fernhit));
                }
            } else if (glb_TextView != null) {
                glb_TextView.setText(glb_value);
            }
        }
    }

    /**
     * Only closes the progress dialog; no message is shown.
     */
    public void failed() {
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }

    }

    /**
     * Closes the progress dialog and shows the stremdnotattached text.
     */
    public void errEmdNotAttached() {
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }
        generateToast(context.getResources().getString(R.string.stremdnotattached));
    }

    /**
     * Closes the progress dialog. Type 2 gets a fixed message, and other types get the
     * stremdindiagnomode string.
     */
    public void errEmd() {
        if (prgdialog != null && prgdialog.isShowing()) {
            prgdialog.dismiss();
        }
        if (context != null && ((HomeActivity) context).deviceType == 2) {
            generateToast("Not supported EMD Command");
        } else {
            generateToast(context.getResources().getString(R.string.stremdindiagnomode));
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Shows the result of a write: puts ffaValue into row ffaPosition of groupNameInFragment and
     * redraws the list. Nothing changes when ffaPosition is -1 (a cancelled or rejected write) or
     * when the group is not in childHeaderList.
     */
    public void refreshFFAParameterList() {
        if (childHeaderList != null && childHeaderList.get(groupNameInFragment) != null) {
            List<TalrilorFFAModel> talrilorFFAModelList = childHeaderList.get(groupNameInFragment);
            if (talrilorFFAModelList != null && talrilorFFAModelList.size() > 0) {
                if (ffaPosition != -1) {
                    if (talrilorFFAModelList.get(ffaPosition) != null) {
                        talrilorFFAModelList.get(ffaPosition).setOperationValue(ffaValue);
                        if (ffaParameterAdapter != null) {
                            ffaParameterAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

        }

    }

    /**
     * Hides the keyboard through the window token of whichever view has focus. With no focused
     * view there is nothing to hide.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * Uses toggleSoftInput with HIDE_IMPLICIT_ONLY rather than a window token. Being a toggle, it
     * acts on the keyboard's current state instead of only hiding it.
     */
    private void hideKeyboard(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Entry point for edits from the FFA adapter. Editing needs
     * HomeActivity.isMultipasswordSupported, and tdU, FwVer and HwVer are read only. A parameter
     * blocked by checkCondition shows the reason. Otherwise strName becomes groupNameInFragment,
     * which the Set handler and refreshFFAParameterList rely on, and the dialog opens.
     */
    @Override
    public void onShowTalrilorFFAParameterDialogShow(TalrilorFFAModel talrilorFFAModel, String strName) {
        if (((HomeActivity) context).isMultipasswordSupported) {
            if (talrilorFFAModel != null) {
                if (!talrilorFFAModel.getOperationKey().equalsIgnoreCase("tdU")) {
                    Log.d(TAG, "onTalrilorEmdRowClicked: " + talrilorFFAModel.toString());
                    if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("FwVer") || talrilorFFAModel.getOperationKey().equalsIgnoreCase("HwVer")) {
                        Toast.makeText(context, "Read only parameter", Toast.LENGTH_SHORT).show();
                    } else {
                        // checkCondition scans the rows of strName, so the blocking switch must
                        // sit in the same group as the clicked parameter.
                        if (checkCondition(talrilorFFAModel, strName)) {
                            showConditionDialog();
                        } else {
                            groupNameInFragment = strName;
                            showDialogWithParamForTalrilorFFA(talrilorFFAModel);
                        }
                    }
                } else {
                    Toast.makeText(context, "Read Only", Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            Toast.makeText(context, "Please enable multi password.", Toast.LENGTH_SHORT).show();
        }
    }
}
