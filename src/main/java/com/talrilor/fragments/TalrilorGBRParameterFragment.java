/*
 * Shows a cooler controller's parameters read over Utils.BDA and lets the user step configurable
 * values up or down. onViewCreated clears the previous results, opens a progress dialog and sends
 * a read request chosen by the host activity's deviceType. The public callbacks then report
 * progress, failure or the finished list. updateParameter splits that list into configurable and
 * read-only rows. Row clicks open an edit dialog whose buttons send byte commands; the replies
 * arrive through updateGBRParamValue and parameterUpdatedWithValue. Several methods cast the
 * context to HomeActivity, so the fragment must be hosted by that activity.
 */
package com.talrilor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.GBRRowView;
import com.talrilor.common.Utils;
import com.talrilor.main.HomeActivity;
import com.talrilor.main.R;
import com.talrilor.main.databinding.FragmentTalrilorGbrParameterBinding;
import com.talrilor.main.databinding.TalrilorGbrDialogBinding;
import com.talrilor.model.GBRParameterModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Receives row clicks from each GBRRowView it creates and clicks from the five action buttons
 * wired in initScreen.
 */
public class TalrilorGBRParameterFragment extends Fragment implements GBRRowView.OnGBRRowViewClicked, View.OnClickListener {

    private static final String TAG = "TalrilorGBRParameter";

    private Context context;
    private FragmentTalrilorGbrParameterBinding binding;

    /**
     * Holds the full list last passed to updateParameter; it stays null until that first call,
     * which is why onViewCreated checks it before clearing.
     */
    private ArrayList<GBRParameterModel> gbrParameterModelList;
    /**
     * Configurable parameter list
     */
    private ArrayList<GBRParameterModel> gbrConfigParameterModelList;
    /**
     * Read Only Parameter List
     */
    private ArrayList<GBRParameterModel> gbrReadOnlyParameterModelList;
    /**
     * Set to true once a parameter list has arrived; onSaveInstanceState stores it and
     * onViewCreated restores it.
     */
    private boolean isAllParameterWrite;

    private Dialog dialog;
    private Dialog progressDialog;
    /**
     * Binding of the open edit dialog; updateGBRParamValue writes the device's reply into it, and
     * logs an error instead while it is null.
     */
    TalrilorGbrDialogBinding dialogBinding;

    private ProgressBar eventProgressBar;
    private TextView txtEventDownloadPercentage;
    private TextView txtEventCurrentCount;
    /**
     * Value of the parameter being edited, already scaled down by ten; it starts as the row's
     * value and is replaced by each device reply.
     */
    private float updatedValue = 0f;
    /**
     * Model of the row being edited, kept so parameterUpdatedWithValue can write the new value
     * back into it.
     */
    private GBRParameterModel gbrModel;
    /**
     * Index in gbrConfigParameterModelList of the row being edited, taken from the model's own
     * position; it stays -1 until a row is clicked.
     */
    private int gbrPosition = -1;

    public TalrilorGBRParameterFragment() {

    }

    /**
     * Stores the given context; the coolerId argument is not kept.
     */
    public TalrilorGBRParameterFragment(Context context, String coolerId) {
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this flag is saved; the parameter lists are read again from the device each time
        // the view is created.
        outState.putBoolean("isAllParameterWrite", isAllParameterWrite);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor, which the framework also uses when it recreates the
        // fragment, leaves context null, so the host activity is used instead.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_talrilor_gbr_parameter, container, false);
        // initScreen must run here, before onViewCreated, because onViewCreated clears the two
        // lists that initScreen allocates.
        initScreen();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(gbrParameterModelList != null) {
            gbrParameterModelList.clear();
        }
        // Clearing these lists drops rows from an earlier read, since updateParameter only appends
        // to them.
        gbrConfigParameterModelList.clear();
        gbrReadOnlyParameterModelList.clear();
        gbrModel = null;

        if(savedInstanceState != null) {
            isAllParameterWrite = savedInstanceState.getBoolean("isAllParameterWrite");
        }
        Log.d(TAG, "isAllParameterWrite " + isAllParameterWrite);

        // Without a device connection the progress dialog is not shown and no read is started, so
        // the parameter panels stay empty.
        if(Utils.BDA != null) {
            // Dismisses any progress dialog from a previous view creation before a new one
            // replaces the reference.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature((int) Window.FEATURE_INDETERMINATE_PROGRESS);
            Objects.requireNonNull(progressDialog.getWindow()).requestFeature((int) Window.FEATURE_PROGRESS);
            progressDialog.getWindow().requestFeature((int) Window.FEATURE_INDETERMINATE_PROGRESS);
            progressDialog.setContentView(R.layout.event_progress_dialog);
            WindowManager.LayoutParams progressLP = new WindowManager.LayoutParams();
            progressLP.copyFrom(progressDialog.getWindow().getAttributes());
            progressLP.width = WindowManager.LayoutParams.MATCH_PARENT;
            progressLP.height = WindowManager.LayoutParams.WRAP_CONTENT;

            progressLP.gravity = Gravity.CENTER;
            progressDialog.getWindow().setAttributes(progressLP);

            progressDialog.setTitle("Reading Parameters");
            // These three views are looked up once here; updateGBRParameterProgress writes to them
            // from the UI thread.
            txtEventDownloadPercentage = progressDialog.findViewById(R.id.txtEventDownloadPercentage);
            txtEventCurrentCount = progressDialog.findViewById(R.id.txtEventCurrentCout);
            eventProgressBar =  progressDialog.findViewById(R.id.eventProgressBar);
            eventProgressBar.setMax(100);
            // The user can back out of the dialog, but a touch outside it does not dismiss it.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // Device type 2 gets the extra action buttons and the configurable panel, and 7 gets
            // neither. Any other type still gets the progress dialog, but no read request is sent.
            byte deviceType = ((HomeActivity)context).deviceType;
            if(deviceType == 2) {
                binding.btnToggleEcoMode.setVisibility(View.VISIBLE);
                binding.btnResetFTB.setVisibility(View.VISIBLE);
                binding.btnRestoreFTBParameter.setVisibility(View.VISIBLE);
                binding.configParameterLayout.setVisibility(View.VISIBLE);
                binding.btnForceManualDefrost.setVisibility(View.VISIBLE);
            }

            //Read EMD read only and configurable parameters
            if (deviceType == 2) {
                // The named command starts the read; the result is expected back through
                // updateGBRParameterProgress, updateParameter or failedToReadGBRParameter.
                Utils.BDA.applyPassword(null, false, "ReadAllEMDParametersForTalrilor");
            }
            //Read GBR1 read only and configurable parameters
            else if (deviceType == 7) {
                Utils.BDA.applyPassword(null, false, "ReadAllGBR1ParametersForSollatek");
            }
        }
    }

    /**
     * Routes all five action buttons to onClick. It also creates the two sorted lists, once per
     * created view.
     */
    private void initScreen() {
        binding.btnResetDoorCount.setOnClickListener(this);
        binding.btnToggleEcoMode.setOnClickListener(this);
        binding.btnResetFTB.setOnClickListener(this);
        binding.btnRestoreFTBParameter.setOnClickListener(this);
        binding.btnForceManualDefrost.setOnClickListener(this);

        gbrConfigParameterModelList = new ArrayList<>();
        gbrReadOnlyParameterModelList = new ArrayList<>();
    }

    /**
     * Runs on the UI thread and only while the read dialog is showing. totalCount must be
     * non-zero. Integer division floors the percentage, so 3 of 8 packets gives 300 / 8 = 37.
     */
    public void updateGBRParameterProgress(final  int currentCount, final int totalCount) {
        if(progressDialog != null && progressDialog.isShowing()) {
            ((HomeActivity)context).runOnUiThread(() -> {
                int progress = (currentCount *100) / totalCount;
                txtEventDownloadPercentage.setText(progress+"%");
                txtEventCurrentCount.setText(currentCount + "/" + totalCount+" packets");
                eventProgressBar.setProgress(progress);
            });
        }
    }

    /**
     * Closes the read dialog if it is still open and shows the failure string resource.
     */
    public void failedToReadGBRParameter() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        generateToast(getString(R.string.strgbrsettingfail));
    }

    protected void generateToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Always dismisses the read dialog and marks parameters as loaded. Device types 2 and 7 then
     * split the rows into the two panels, while every other type is rendered in one pass by
     * addGBR1ReadOnlyToView.
     */
    public void updateParameter(final ArrayList<GBRParameterModel> arrListOfGBR, final int deviceType) {
        //Dismiss the reading progress dialog
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isAllParameterWrite = true;
        if (deviceType == 2 || deviceType == 7) {

            try {
                // Keeps the caller's list itself; the sorted lists hold the same model objects, so
                // later edits to a model are visible through both.
                gbrParameterModelList = arrListOfGBR;
                if (arrListOfGBR != null && arrListOfGBR.size() > 0) {
                    for (GBRParameterModel parameterModel : arrListOfGBR) {
                        if (parameterModel != null) {
                            // Only an operation type of "Config", in any letter case, makes a row
                            // editable. Every other type, including an empty one, goes to the
                            // read-only panel. A null operation type throws and is caught below.
                            if (parameterModel.getOperationType().equalsIgnoreCase("Config")) {
                                gbrConfigParameterModelList.add(parameterModel);
                            } else {
                                gbrReadOnlyParameterModelList.add(parameterModel);
                            }
                        }
                    }

                    //Add Configurable Parameter to the view
                    addConfigParameterToView(gbrConfigParameterModelList);

                    //Add Read Only Parameter
                    addReadOnlyToView(gbrReadOnlyParameterModelList);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        } else {
            // Exceptions here are printed to the stack trace instead of the Bugfender log used by
            // the branch above.
            try {
                addGBR1ReadOnlyToView(arrListOfGBR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one row per model without clearing the panel first. Operation id 3 also fills the
     * controller model label and id 1 the firmware label, for example a model with operation id 1
     * and value "2.05" shows "2.05" as firmware and still gets its own row.
     */
    private void addGBR1ReadOnlyToView(ArrayList<GBRParameterModel> gbrReadOnlyParameterModelList) {
        int position = 0;
        for (GBRParameterModel gbrModel : gbrReadOnlyParameterModelList) {
            GBRRowView gbrConfigRowView = new GBRRowView(context, this);
            if (gbrModel.getOperationId() == 3) {
                binding.txtControllerModel.setText(gbrModel.getValue());
            }
            if (gbrModel.getOperationId() == 1) {
                binding.txtControllerFirmware.setText(gbrModel.getValue());
            }
            View view = gbrConfigRowView.getView(position, LayoutInflater.from(context), null, binding.readyOnlyParameterGBR, gbrModel);
            binding.readyOnlyParameterGBR.addView(view);
            position++;
        }

        //Set coolerId to binding
        binding.txtCoolerId.setText("N/A");
    }

    /**
     * Rebuilds the read-only panel from scratch. A name containing "MSB" produces no row; its hex
     * part is held until a later "LSB" name. Rows are numbered by a separate counter, so skipped
     * MSB entries leave no gaps in the positions.
     */
    private void addReadOnlyToView(ArrayList<GBRParameterModel> gbrReadOnlyParameterModelList) {
        try {
            binding.readyOnlyParameterGBR.removeAllViews();
            int position = 0;
            // Declared outside the loop, so the MSB part survives into the next iteration where
            // the matching LSB entry is processed.
            String doorCountHex = "";
            for (int j = 0; j < gbrReadOnlyParameterModelList.size(); j++) {
                GBRParameterModel parameterModel = gbrReadOnlyParameterModelList.get(j);
                if (parameterModel != null) {
                    // The MSB part is kept and joined with the following LSB part; it gets no row of its own
                    if (parameterModel.getCommandName().contains("MSB")) {
                        doorCountHex = parameterModel.getMsb();
                    } else {
                        if (parameterModel.getCommandName().contains("LSB")) {
                            // An empty LSB part adds nothing. For example, MSB "01" followed by
                            // LSB "2C" gives "012C".
                            doorCountHex += (TextUtils.isEmpty(parameterModel.getLsb())) ? "" : parameterModel.getLsb();
                            Log.e(TAG, "addConfigParameterToView: doorCountHex => " + doorCountHex);
                            // A value the model already marks as "N/A" is kept, and the hex count
                            // is not parsed.
                            if(parameterModel.getValue().equalsIgnoreCase("N/A")) {
                                parameterModel.setValue("N/A");
                            } else {
                                // The joined text is read as base 16, so "012C" becomes "300". An
                                // empty string gives 0, and non-hex text throws and is caught
                                // below, which stops the panel at that row.
                                parameterModel.setValue(String.valueOf((TextUtils.isEmpty(doorCountHex)) ? 0 : Long.parseLong(doorCountHex, 16)));
                            }
                            // Removes "LSB" and the brackets from the label, so "Door Count (LSB)"
                            // becomes "Door Count " with a trailing space.
                            parameterModel.setCommandName(parameterModel.getCommandName().replaceAll("LSB","").replace("(", "").replace(")",""));
                        }
                        GBRRowView gbrConfigRowView = new GBRRowView(context, this);
                        View view = gbrConfigRowView.getView(position, LayoutInflater.from(context), null, binding.readyOnlyParameterGBR, parameterModel);
                        binding.readyOnlyParameterGBR.addView(view);
                        position++;
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    /**
     * Rebuilds the configurable panel and is called again after each successful edit. Rows receive
     * their list index i, and that index is what later comes back as the model's position.
     */
    private void addConfigParameterToView(ArrayList<GBRParameterModel> gbrConfigParameterModelList) {
        if(binding != null) {
            binding.configParameterGBR.removeAllViews();
        }
        for (int i = 0; i < gbrConfigParameterModelList.size(); i++) {
            GBRParameterModel parameterModel = gbrConfigParameterModelList.get(i);
            if (parameterModel != null) {
                // Declared inside the loop, so it starts empty for every item, and an MSB part
                // stored in one iteration is gone by the next.
                String doorCountHex = "";
                if (parameterModel.getCommandName().contains("MSB")) {
                    doorCountHex = parameterModel.getMsb();
                } else {
                    if (parameterModel.getCommandName().contains("LSB")) {
                        doorCountHex += parameterModel.getLsb();
                        Log.e(TAG, "addConfigParameterToView: doorCountHex => " + doorCountHex);
                        // Here the text is read as base 10 from the LSB part alone, so an LSB of
                        // "25" becomes "25". An empty part gives 0.
                        parameterModel.setValue(String.valueOf((TextUtils.isEmpty(doorCountHex)) ? 0 : Long.parseLong(doorCountHex)));
                        parameterModel.setCommandName(parameterModel.getCommandName().replaceAll("LSB","").replace("(", "").replace(")",""));
                    }
                    GBRRowView gbrConfigRowView = new GBRRowView(context, this);
                    View view = gbrConfigRowView.getView(i, LayoutInflater.from(context), null, binding.configParameterGBR, parameterModel);
                    binding.configParameterGBR.addView(view);
                }
            }
        }
    }

    /**
     * The reply to an increment or decrement: byte 0 equal to 1 means success, and bytes 1 and 2
     * hold a 16-bit value with the low byte first.
     */
    public void updateGBRParamValue(byte[] data) {
        if(dialogBinding != null) {
            if (data != null) {
                if (data[0] == 1) {
                    // The bytes are swapped into big-endian order before hex parsing. For example,
                    // {1, 0x2C, 0x01} gives "012C", which is 300.
                    String shortHex = Utils.byteArrayToHex(new byte[]{data[2], data[1]});
                    // The short cast keeps the sign, so the bytes 0x38, 0xFF give "FF38", which is
                    // -200.
                    short value = (short) Integer.parseInt(shortHex, 16);
                    MyBugfender.Log.d(TAG, " updateGBRParamValue " + shortHex);
                    // The device value is in tenths, so 300 is shown as 30.0 and -200 as -20.0.
                    updatedValue = (value / 10f);
                    dialogBinding.txtParameterValue.setText(String.valueOf(updatedValue));
                } else {
                    generateToast("Failed to Update parameter.");
                }
            }
        } else {
            MyBugfender.Log.e(TAG, "updateGBRParamValue: dialog View holder is null");
        }
    }

    @Override
    public void onRowClicked(final GBRParameterModel gbrParameterModel) {
        try {
            // Editing is allowed only when the host activity reports multi-password support;
            // otherwise a toast is shown.
            if (((HomeActivity)context).isMultipasswordSupported) {
                if (gbrParameterModel != null) {
                    gbrModel = gbrParameterModel;
                    gbrPosition = gbrParameterModel.getPosition();
                    // A value that is not a number, such as "N/A", throws here. The exception is
                    // caught at the end and no dialog opens.
                    updatedValue = Float.parseFloat(gbrParameterModel.getValue());
                    dialog = new Dialog(context);
                    dialog.setTitle(context.getResources().getString(R.string.strgbrparamter));
                    // With both cancel options off, the dialog closes only through its Cancel
                    // button, parameterUpdated or parameterUpdatedWithValue.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    dialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.talrilor_gbr_dialog, null, false);
                    dialog.setContentView(dialogBinding.getRoot());

                    dialogBinding.txtParameterName.setText(gbrModel.getCommandName());
                    dialogBinding.txtParameterValue.setText(gbrModel.getValue());
                    dialogBinding.txtMinParameterValue.setText(String.format(context.getResources().getString(R.string.strmin), String.valueOf(gbrModel.getMinValue())));
                    dialogBinding.txtMaxParameterValue.setText(String.format(context.getResources().getString(R.string.strmax), String.valueOf(gbrModel.getMaxValue())));

                    // Each press sends one step command at once; the new value is shown only when
                    // the device reply reaches updateGBRParamValue.
                    dialogBinding.banIncrement.setOnClickListener(view -> updateValue(gbrModel, true));
                    dialogBinding.btnDecrement.setOnClickListener(view -> updateValue(gbrModel, false));

                    // Sends the bytes 31, the sub-command id and 9 to the device, then closes the
                    // dialog straight away without waiting for a reply.
                    dialogBinding.btnCancelParameterValue.setOnClickListener(view -> {
                        //Cancel the change and dismiss dialog
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        outputStream.write(31);
                        outputStream.write(gbrParameterModel.getSubCommandId());
                        outputStream.write(9);
                        if(Utils.BDA != null) {
                            Utils.BDA.setGBRParameters("Cancel GBR Parameter Value", outputStream.toByteArray());
                        }
                        dialog.dismiss();
                    });

                    // Sends 31, the sub-command id and 8. The dialog stays open until
                    // parameterUpdated or parameterUpdatedWithValue dismisses it.
                    dialogBinding.btnSetParameterValue.setOnClickListener(view -> {
                        //Save value
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        outputStream.write(31);
                        outputStream.write(gbrParameterModel.getSubCommandId());
                        outputStream.write(8);
                        if(Utils.BDA != null) {
                            Utils.BDA.setGBRParameters("Save GBR Parameter Value", outputStream.toByteArray());
                        }
                    });
                    // The dialog reference and its binding are replaced on every row click, so
                    // callbacks always act on the latest dialog.
                    dialog.show();
                }
            } else {
                Toast.makeText(context, "Please enable multipassword.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Sends one step for the given parameter as four bytes: 31, the sub-command id, the parameter
     * id, then 0 or 1. Only the six listed names get a "Write ..." label; any other name is sent
     * with an empty command name.
     */
    private void updateValue(GBRParameterModel gbrParameterModel, boolean isIncremented) {
        try {
            String commandName = "";
            if(gbrParameterModel.getCommandName().equalsIgnoreCase("Set Point Normal Mode")) {
                commandName = "Write Set Point Normal Mode";
            } else if(gbrParameterModel.getCommandName().equalsIgnoreCase("Differential normal mode")) {
                commandName = "Write Differential normal mode";
            } else if(gbrParameterModel.getCommandName().equalsIgnoreCase("Set Point Eco Mode")) {
                commandName = "Write Set Point Eco Mode";
            } else if(gbrParameterModel.getCommandName().equalsIgnoreCase("Differential Eco Mode")) {
                commandName = "Write Differential Eco Mode";
            } else if(gbrParameterModel.getCommandName().equalsIgnoreCase("Offset value")) {
                commandName = "Write Offset value";
            } else if(gbrParameterModel.getCommandName().equalsIgnoreCase("Door closure duration to enable Eco mode")) {
                commandName = "Write Door closure duration to enable Eco mode";
            }
            MyBugfender.Log.d(TAG, "updateValue: commandName " + commandName);
            // ByteArrayOutputStream.write keeps only the low eight bits, so ids above 255 wrap
            // around.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(31);
            outputStream.write(gbrParameterModel.getSubCommandId());
            outputStream.write(gbrParameterModel.getParameterId());
            // 0 increments, 1 decrements
            if(isIncremented) {
                outputStream.write(0);
            } else {
                outputStream.write(1);
            }
            if(Utils.BDA != null) {
                Utils.BDA.setGBRParameters(commandName, outputStream.toByteArray());
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Closes the edit dialog, if it is showing, without changing any stored value.
     */
    public void parameterUpdated(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Copies the last value from the device into the edited model, puts it back at its index and
     * redraws the configurable panel. A failure there is logged, and the dialog is still closed by
     * the second block.
     */
    public void parameterUpdatedWithValue() {
        try {
            // Only an upper bound is checked. The initial -1 passes this test, fails in remove and
            // is logged by the catch.
            if (gbrPosition < gbrConfigParameterModelList.size()) {
                gbrModel.setValue(String.valueOf(updatedValue));
                gbrConfigParameterModelList.remove(gbrPosition);
                gbrConfigParameterModelList.add(gbrPosition, gbrModel);
                addConfigParameterToView(gbrConfigParameterModelList);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Each action button sends one fixed command code through setConfig, but only when
     * multi-password is supported; otherwise a toast is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnResetDoorCount:
                if(((HomeActivity)context).isMultipasswordSupported) {
                    setConfig("gbr_reset_door_opening", 7);
                } else {
                    Toast.makeText(context, "Please enable multi password", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnToggleEcoMode:
                if(((HomeActivity)context).isMultipasswordSupported) {
                    setConfig("gbr_toggle_eco_mode", 10);
                } else {
                    Toast.makeText(context, "Please enable multi password", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnResetFTB:
                if(((HomeActivity)context).isMultipasswordSupported) {
                    setConfig("gbr_reset_ftb", 11);
                } else {
                    Toast.makeText(context, "Please enable multi password", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnRestoreFTBParameter:
                if(((HomeActivity)context).isMultipasswordSupported) {
                    setConfig("gbr_restore_factory", 12);
                } else {
                    Toast.makeText(context, "Please enable multi password", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnForceManualDefrost:
                if(((HomeActivity)context).isMultipasswordSupported) {
                    setConfig("gbr_force_manual_defrost", 13);
                } else {
                    Toast.makeText(context, "Please enable multi password", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends three bytes: 31, the constant 1 and the action code. For example, Reset FTB sends 31,
     * 1, 11. Nothing is sent without a device connection.
     */
    private void setConfig(String commandName, int value) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(31);
            outputStream.write(1);
            outputStream.write(value);
            if(Utils.BDA != null) {
                Utils.BDA.setGBRParameters(commandName, outputStream.toByteArray());
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }
}
