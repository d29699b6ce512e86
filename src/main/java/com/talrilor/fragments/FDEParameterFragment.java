/*
 * Shows device parameters grouped by a stored group name and lets the user step one parameter up
 * or down. When the activity is created, a progress dialog opens and a parameter read is requested
 * through Utils.BDA. The public updateParameter then receives the key-value pairs, saves them via
 * Utils.parseFDEParameterData and reloads the groups from SQLite. Each stored row is matched to a
 * received pair by key, its raw value is formatted by updateKeyValue, and the rows are bound to
 * the list adapter. A tapped row comes back through onFDEParameterChanged, which opens an edit
 * dialog and remembers that row in fdeModel and dialogBinding, so updateFDEParameter only works
 * after such a dialog has been opened.
 */
package com.talrilor.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.adapter.FDEParameterAdapter;
import com.talrilor.common.Utils;
import com.talrilor.main.R;
import com.talrilor.main.databinding.DialogFdeParamChangeBinding;
import com.talrilor.main.databinding.FragmentFdeParamsBinding;
import com.talrilor.model.FDEHeaderModel;
import com.talrilor.model.TalrilorKeyValueModel;

import java.util.HashMap;
import java.util.List;

public class FDEParameterFragment extends Fragment implements FDEParameterAdapter.OnFDEParameterChanged {

    /**
     * The parameter whose edit dialog was opened last. It is set in onFDEParameterChanged, then
     * read and updated by updateFDEParameter when the device reports the new value.
     */
    private SqLiteFDEParameterModel fdeModel;
    /**
     * One progress dialog is tracked at a time. showProgress reuses it while it is visible and
     * replaces it when it is hidden.
     */
    private ProgressDialog progressDialog;
    private static final String TAG = "FDEParameterFragment";
    /**
     * The host activity, used for UI-thread posting, database loads, dialogs and the adapter. The
     * constructor or onAttach sets it.
     */
    private Activity context;
    private FDEParameterAdapter adapter;
    private FragmentFdeParamsBinding binding;
    /**
     * Binding of the most recently opened edit dialog. It stays null until the first row is
     * tapped, and updateFDEParameter toggles its buttons.
     */
    DialogFdeParamChangeBinding dialogBinding;

    public FDEParameterFragment() {
    }

    public FDEParameterFragment(Activity context) {
        this.context = context;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity can replace the stored context, because runOnUiThread needs one.
        if (context instanceof Activity)
            this.context = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only one read is requested per activity creation. The progress dialog stays up until
        // updateFDEParameterList or a failure in updateParameter dismisses it. If Utils.BDA is
        // null, no request is made and no spinner is shown.
        try {
            if (Utils.BDA != null) {
                showProgress();
                Utils.BDA.readFDEParams("FW", "FdeGeneralParameters");
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is retained, so the old binding can outlive its view and its root may still
        // have a parent. Detaching that root before inflating a new one avoids adding a view that
        // already has a parent.
        if (binding != null && binding.getRoot().getParent() != null)
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fde_params, container, false);
        // Retaining the instance keeps fdeModel, dialogBinding and adapter across configuration
        // changes.
        setRetainInstance(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI() {
        // Both buttons send fixed commands without showing progress, and no reply is handled in
        // this fragment.
        binding.btnForceManualDefrost.setOnClickListener(v -> {
            if (Utils.BDA != null)
                Utils.BDA.setGBRParameters("gbr_force_manual_defrost", new byte[]{31, 1, 13});
        });
        binding.btnShutDown.setOnClickListener(v -> {
            if (Utils.BDA != null)
                Utils.BDA.resetFDEParams();
        });
    }

    /**
     * Stores the received pairs, then builds a map from each distinct group name to that group's
     * rows. The query order of the names becomes the order of the list headers.
     */
    public void updateParameter(String type, List<TalrilorKeyValueModel> fdeList) {
        try {
            Utils.parseFDEParameterData(type, fdeList);
            HashMap<String, List<SqLiteFDEParameterModel>> listHashMap = new HashMap<>();
            List<String> models = new SqLiteFDEParameterModel().getFDEGroupHeader(context, "select distinct fdeGroup from FDEParameterData");
            for (String model : models) {
                // Each group name is quoted directly into the where clause used by load.
                List<SqLiteFDEParameterModel> list = new SqLiteFDEParameterModel().load(context, "fdeGroup = '" + model + "'");
                listHashMap.put(model, list);
            }
            // The map and the ordered name list are passed together because updateFDEParameterList
            // looks up map entries through the list by index.
            updateFDEParameterList(listHashMap, fdeList, models);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            // On failure, updateFDEParameterList never runs, so the progress dialog has to be
            // dismissed here.
            dismissProgress();
        }
    }

    /**
     * Overwrites each stored row's value with the formatted value of every received pair whose key
     * matches it, ignoring case, so a duplicate key leaves the last match. The loop bound uses the
     * map size, which equals the name list's size because the map is keyed by the distinct names
     * from the query.
     */
    private void updateFDEParameterList(HashMap<String, List<SqLiteFDEParameterModel>> headerList, List<TalrilorKeyValueModel> fdeList, List<String> ListDataHeader) {
        try {
            // Collects the FW and DT values as a side effect of updateKeyValue, for the header
            // text views.
            FDEHeaderModel fdeHeaderModel = new FDEHeaderModel();
            // When fdeList is null, merging is skipped, but the adapter is still built from the
            // stored values.
            if (fdeList != null) {
                for (int i = 0; i < headerList.size(); i++) {
                    if (headerList.get(ListDataHeader.get(i)) != null) {
                        for (int j = 0; j < headerList.get(ListDataHeader.get(i)).size(); j++) {
                            SqLiteFDEParameterModel model = headerList.get(ListDataHeader.get(i)).get(j);
                            for (int k = 0; k < fdeList.size(); k++) {
                                TalrilorKeyValueModel keyValueModel = fdeList.get(k);
                                if (keyValueModel != null)
                                    if (model != null && model.getKey().equalsIgnoreCase(keyValueModel.getKey())) {
                                        String updatedValue = updateKeyValue(keyValueModel.getKey(), keyValueModel.getValue(), fdeHeaderModel);
                                        headerList.get(ListDataHeader.get(i)).get(j).setValue(updatedValue);
                                    }
                            }
                        }
                    }
                }
            }
            // Dismissed only after merging, so the spinner covers the whole update.
            dismissProgress();
            binding.txtControllerId.setText(fdeHeaderModel.getStrModelId());
            binding.txtFirmwareVersion.setText(fdeHeaderModel.getStrFirmwareVersion());
            // A new adapter is built on every update. Passing this as the listener routes row taps
            // to onFDEParameterChanged.
            adapter = new FDEParameterAdapter(context, ListDataHeader, headerList, this);
            binding.fdeParameterList.setAdapter(adapter);
            // Once the values are shown, BDA is told to clear its parameter list.
            if (Utils.BDA != null)
                Utils.BDA.clearFDEParamsList();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Turns a raw numeric string into display text, chosen by key. Most raw values are ten times
     * the shown value, so each branch divides by 10 first. An empty key, an unknown key, an
     * unlisted code or a parse failure (caught) all yield "".
     */
    private String updateKeyValue(String key, String value, FDEHeaderModel fdeHeaderModel) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // "Re" always shows N/A, whatever value was received.
                if (key.equalsIgnoreCase("Re")) {
                    return "N/A";
                } else if (key.equalsIgnoreCase("FW")) {
                    fdeHeaderModel.setStrFirmwareVersion(value);
                    return value;
                } else if (key.equalsIgnoreCase("DT")) {
                    fdeHeaderModel.setStrModelId(value);
                    return value;
                } else if (key.equalsIgnoreCase("GV") || key.equalsIgnoreCase("CID") || key.equalsIgnoreCase("FWD") ||
                        key.equalsIgnoreCase("FWT") || key.equalsIgnoreCase("ADOM") || key.equalsIgnoreCase("ADOL") || key.equalsIgnoreCase("CCIV")
                        || key.equalsIgnoreCase("CCOV")) {
                    // These keys pass through unscaled.
                    return value;
                } else if (key.equalsIgnoreCase("Ov") || key.equalsIgnoreCase("DE") || key.equalsIgnoreCase("Dst") ||
                        key.equalsIgnoreCase("Det") || key.equalsIgnoreCase("Civ") || key.equalsIgnoreCase("Cov") ||
                        key.equalsIgnoreCase("Cive") || key.equalsIgnoreCase("Cove")) {
                    // Float division keeps one decimal: "235" gives "23.5".
                    return String.valueOf((Integer.parseInt(value) / 10.0F));
                } else if (key.equalsIgnoreCase("tc3")) {
                    // A tenth from 0 to 9, so a raw value from -9 to 99, selects the celsius
                    // string. Any other value selects the fernhit string.
                    return Integer.parseInt(value) / 10 == 0 ? getString(R.string.celsius) : getString(R.string.fernhit);
                } else if (key.equalsIgnoreCase("vc1") || key.equalsIgnoreCase("df1") || key.equalsIgnoreCase("df3") ||
                        key.equalsIgnoreCase("df6") || key.equalsIgnoreCase("df22") || key.equalsIgnoreCase("p11") ||
                        key.equalsIgnoreCase("p21") || key.equalsIgnoreCase("dw1")) {
                    // Only a tenth of exactly 1 is Enabled: "10" and "19" are Enabled, while "0"
                    // and "20" are Disabled.
                    return Integer.parseInt(value) / 10 == 1 ? "Enabled" : "Disabled";
                } else if (key.equalsIgnoreCase("vc2") || key.equalsIgnoreCase("vc3") || key.equalsIgnoreCase("vc4") ||
                        key.equalsIgnoreCase("vc5") || key.equalsIgnoreCase("vc6") || key.equalsIgnoreCase("vc7") ||
                        key.equalsIgnoreCase("vc8") || key.equalsIgnoreCase("tc2") || key.equalsIgnoreCase("df11") ||
                        key.equalsIgnoreCase("df17") || key.equalsIgnoreCase("df9") || key.equalsIgnoreCase("p14") ||
                        key.equalsIgnoreCase("p15") || key.equalsIgnoreCase("p24") || key.equalsIgnoreCase("p25") ||
                        key.equalsIgnoreCase("td1") || key.equalsIgnoreCase("td3") || key.equalsIgnoreCase("hw1") ||
                        key.equalsIgnoreCase("hw2") || key.equalsIgnoreCase("r22") || key.equalsIgnoreCase("r23") ||
                        key.equalsIgnoreCase("r25") || key.equalsIgnoreCase("r26") || key.equalsIgnoreCase("r28") ||
                        key.equalsIgnoreCase("r29") || key.equalsIgnoreCase("r211") || key.equalsIgnoreCase("r212") ||
                        key.equalsIgnoreCase("r214") || key.equalsIgnoreCase("r215") || key.equalsIgnoreCase("r32") ||
                        key.equalsIgnoreCase("r33") || key.equalsIgnoreCase("r35") || key.equalsIgnoreCase("r36") ||
                        key.equalsIgnoreCase("r38") || key.equalsIgnoreCase("r39") || key.equalsIgnoreCase("r311") ||
                        key.equalsIgnoreCase("r312") || key.equalsIgnoreCase("r314") || key.equalsIgnoreCase("r315")) {
                    // Integer division truncates toward zero: "235" gives "23" and "-235" gives
                    // "-23".
                    return String.valueOf(Integer.parseInt(value) / 10);
                } else if (key.equalsIgnoreCase("hw4")) {
                    return String.valueOf(Integer.parseInt(value) / 10);
                } else if (key.equalsIgnoreCase("df8") || key.equalsIgnoreCase("df16") || key.equalsIgnoreCase("df24")) {
                    // The (byte) cast keeps only the low 8 bits of the tenth. For example, "2600"
                    // gives 260, which becomes byte 4, before BinaryReader.readShort reads it.
                    int valHex = Integer.parseInt(value);
                    valHex = valHex / 10;
                    byte[] valHexHextoBytes = new byte[1];
                    valHexHextoBytes[0] = (byte) valHex;
                    BinaryReader binaryReader = new BinaryReader(valHexHextoBytes);
                    short valueShort = (short) binaryReader.readShort();
                    if (key.equalsIgnoreCase("df16") || key.equalsIgnoreCase("df24")) {
                        // For df16 and df24 only, a read result of -29 is shown as N/A. df8 is
                        // always printed.
                        if (valueShort == -29) {
                            return "N/A";
                        }
                    }
                    binaryReader.close();
                    return String.valueOf(valueShort);
                } else if (key.equalsIgnoreCase("df15") || key.equalsIgnoreCase("r220")
                        || key.equalsIgnoreCase("r320") || key.equalsIgnoreCase("r221") || key.equalsIgnoreCase("r321")) {
                    int valHex = Integer.parseInt(value);
                    // %4s only pads on the left. "235" becomes hex "eb", then "00eb" before
                    // conversion to bytes. A hex form longer than four digits, including any
                    // negative input (eight digits), passes through at full length.
                    byte[] valHexHextoBytes = Utils.hexToBytes(String.format("%4s", Integer.toHexString(valHex)).replace(' ', '0'));
                    BinaryReader binaryReader = new BinaryReader(valHexHextoBytes);
                    short valueShort = (short) binaryReader.readTwoByteShortBig();
                    short valueShort1 = (short) (valueShort / 10);
                    // The N/A test uses the truncated tenth, while the output uses the float
                    // tenth. Any short from -299 to -290 is N/A, but -300 gives "-30.0" and 235
                    // gives "23.5".
                    if (valueShort1 == -29) {
                        return "N/A";
                    }
                    return String.valueOf(valueShort / 10.0F);
                } else if (key.equalsIgnoreCase("df25") || key.equalsIgnoreCase("df26")) {
                    return String.valueOf(Integer.parseInt(value) / 10);
                } else if (key.equalsIgnoreCase("df2") || key.equalsIgnoreCase("tc1")) {
                    // The codes 0, 1 and 2 after dividing by 10 map to labels; any other code
                    // gives an empty string.
                    switch (Integer.parseInt(value) / 10) {
                        case 0:
                            return "None";
                        case 1:
                            return "Probe#1";
                        case 2:
                            return "Probe#2";
                        default:
                            return "";
                    }
                } else if (key.equalsIgnoreCase("df4") || key.equalsIgnoreCase("df23")) {
                    int valueShort = Integer.parseInt(value) / 10;
                    // Truncation makes every raw value from -299 to -290 show as N/A.
                    if (valueShort == -29)
                        return "N/A";
                    return String.valueOf(valueShort);
                } else if (key.equalsIgnoreCase("df5") || key.equalsIgnoreCase("df12") || key.equalsIgnoreCase("df13") ||
                        key.equalsIgnoreCase("df14") ||
                        key.equalsIgnoreCase("td2") || key.equalsIgnoreCase("dw3") || key.equalsIgnoreCase("dw4") ||
                        key.equalsIgnoreCase("r217") || key.equalsIgnoreCase("r318") || key.equalsIgnoreCase("r317") ||
                        key.equalsIgnoreCase("r218")) {
                    int valueShort = Integer.parseInt(value) / 10;
                    // A zero tenth means unset, so any raw value from -9 to 9 shows as N/A.
                    return valueShort == 0 ? "N/A" : String.valueOf(valueShort);
                } else if (key.equalsIgnoreCase("df10")) {
                    // Only the tenths 16, 32 and 48 have labels; anything else gives "".
                    switch (Integer.parseInt(value) / 10) {
                        case 16: {
                            return "Continuous";
                        }
                        case 32: {
                            return "Real";
                        }
                        case 48: {
                            return "Accumulated";
                        }
                        default:
                            return "";
                    }
                } else if (key.equalsIgnoreCase("p12") || key.equalsIgnoreCase("p22")) {
                    // Zero gives the first label and any other tenth gives the second. The same
                    // applies to the next two branches.
                    return Integer.parseInt(value) / 10 == 0 ? "Passive" : "Active";
                } else if (key.equalsIgnoreCase("p13") || key.equalsIgnoreCase("p23")) {
                    return Integer.parseInt(value) / 10 == 0 ? "Compressor Off" : "Compressor Cycle";
                } else if (key.equalsIgnoreCase("dw2") || key.equalsIgnoreCase("r216") || key.equalsIgnoreCase("r316")) {
                    return Integer.parseInt(value) / 10 == 0 ? "Off" : "Normal";
                } else if (key.equalsIgnoreCase("r21") || key.equalsIgnoreCase("r24") || key.equalsIgnoreCase("r27") ||
                        key.equalsIgnoreCase("r210") ||
                        key.equalsIgnoreCase("r213") || key.equalsIgnoreCase("r31") || key.equalsIgnoreCase("r34")
                        || key.equalsIgnoreCase("r37") || key.equalsIgnoreCase("r310") || key.equalsIgnoreCase("r313")) {
                    // Codes 0 to 5 have labels. Any other code leaves the switch and reaches the
                    // final return "".
                    switch (Integer.parseInt(value) / 10) {
                        case 0:
                            return "Off";
                        case 1:
                            return "On";
                        case 2:
                            return "Cycling";
                        case 3:
                            return "Heater";
                        case 4:
                            return "On/Cycling";
                        case 5:
                            return "Same as Comp";
                    }
                } else if (key.equalsIgnoreCase("r222") || key.equalsIgnoreCase("r322")) {
                    // Codes 0 to 6 have labels. Code 0 reads N/A, and unlisted codes fall through
                    // to "".
                    int valueInt = Integer.parseInt(value) / 10;
                    Log.d(TAG, "updateKeyValueFDE: key => " + key);
                    switch (valueInt) {
                        case 0:
                            return "N/A";
                        case 1:
                            return "Compressor";
                        case 2:
                            return "Evaporator Fan";
                        case 3:
                            return "Condenser Fan";
                        case 4:
                            return "Light";
                        case 5:
                            return "Heater";
                        case 6:
                            return "Other";
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // Reached for unknown keys, an empty key, unmatched switch codes and caught exceptions.
        return "";
    }

    /**
     * synchronized covers only the posting. The dialog work runs later on the UI thread. The
     * dialog cannot be cancelled, so it stays until dismissProgress runs.
     */
    private synchronized void showProgress() {
        context.runOnUiThread(() -> {
            try {
                if (progressDialog != null) {
                    // A tracked dialog that is already dismissed cannot be reused here, so a fresh
                    // one replaces it. A visible one only has its message reset.
                    if (!progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(getString(R.string.please_wait));
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    } else
                        progressDialog.setMessage(getString(R.string.please_wait));
                } else {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The dismissal is posted to the UI thread and acts on whichever dialog is tracked when it
     * runs. With no dialog tracked, it does nothing.
     */
    private void dismissProgress() {
        try {
            context.runOnUiThread(() -> {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter callback for a tapped row. When isRest is true, a reset command is sent and no
     * dialog opens. Otherwise a new edit dialog is built each time, replacing fdeModel and
     * dialogBinding so that later replies target the newest dialog.
     */
    @Override
    public void onFDEParameterChanged(SqLiteFDEParameterModel model, boolean isRest) {
        try {
            if (isRest) {
                if (Utils.BDA != null)
                    Utils.BDA.resetFDEParams();
            } else {
                fdeModel = model;
                dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_fde_param_change, null, false);
                Dialog dialog = new Dialog(context);
                dialog.setContentView(dialogBinding.getRoot());
                dialogBinding.txtParameterName.setText(model.getName());
                dialogBinding.txtMinParameterValue.setText(String.format("Min: %s", model.getMin()));
                dialogBinding.txtMaxParameterValue.setText(String.format("Max: %s", model.getMax()));

                // Buttons are disabled at the bounds by comparing parsed floats. A value of "5.0"
                // with min "5" disables decrement. A non-numeric value, min or max throws, and the
                // exception is caught and logged, so the dialog is not shown.
                if (Float.parseFloat(model.getValue()) == Float.parseFloat(model.getMin())) {
                    dialogBinding.btnDecrement.setEnabled(false);
                } else dialogBinding.btnDecrement.setEnabled(true);

                if (Float.parseFloat(model.getValue()) == Float.parseFloat(model.getMax())) {
                    dialogBinding.banIncrement.setEnabled(false);
                } else dialogBinding.banIncrement.setEnabled(true);

                // Each press shows progress and sends a step request: true means up, false means
                // down. The dialog stays open, and the reported value arrives through
                // updateFDEParameter.
                dialogBinding.banIncrement.setOnClickListener(v -> {
                    if (Utils.BDA != null) {
                        showProgress();
                        Utils.BDA.setFDEParameters(model, true);
                    }
                });
                dialogBinding.btnDecrement.setOnClickListener(v -> {
                    if (Utils.BDA != null) {
                        showProgress();
                        Utils.BDA.setFDEParameters(model, false);
                    }
                });

                // Cancel only closes the dialog. fdeModel and dialogBinding still refer to it
                // afterwards.
                dialogBinding.btnCancelParameterValue.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Receives the device's new value in tenths, where -1 means no change. For example, 125
     * becomes 12.5, is checked against max and min to re-enable or disable the buttons, and is
     * stored as "12.5" before the adapter row is refreshed. If no dialog has been opened yet,
     * fdeModel is null and the resulting exception is caught and logged.
     */
    public void updateFDEParameter(int value) {
        try {
            // The progress dialog is dismissed even for -1, so a rejected step does not leave the
            // spinner up.
            dismissProgress();
            if (value != -1) {
                float newValue = (float) value / 10;
                if (newValue == Float.parseFloat(fdeModel.getMax())) {
                    dialogBinding.banIncrement.setEnabled(false);
                } else {
                    dialogBinding.banIncrement.setEnabled(true);
                }

                if (newValue == Float.parseFloat(fdeModel.getMin())) {
                    dialogBinding.btnDecrement.setEnabled(false);
                } else {
                    dialogBinding.btnDecrement.setEnabled(true);
                }
                fdeModel.setValue(String.valueOf(newValue));
                adapter.updateValue(fdeModel);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }
}
