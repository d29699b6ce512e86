/*
 * Shows a message above a spinner filled from the given string array, preselecting currentVal, and
 * keeps the outcome in public fields instead of returning it. Set stores the chosen position in
 * selectedValue and clears isCancelPressed, Cancel sets isCancelPressed, and both then dismiss the
 * dialog.
 */
package com.talrilor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrilor.main.R;

public class CustomNumberComboSelectionDialog extends AlertDialog{
    // Set attribute for alert box
    private Context context;
    private String title;
    private TextView inputTitle = null;
    private Spinner inputValue = null;
    public int selectedValue;
    public boolean isCancelPressed = false;
    private String currentMsg;
    public int currentVal;
    private ArrayAdapter<String> adapter;

    public CustomNumberComboSelectionDialog(Context context, String title, String msgValue, int currentVal,String[] dataAdapter) {
        super(context);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = msgValue;
        // The adapter is built here, before any view exists; onCreate later gives it the dropdown
        // layout and attaches it to the spinner.
        adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, dataAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.custom_number_combo_dialog);
        setTitle(title);
        // To initialize custom alert box
        inputTitle = findViewById(R.id.input_title);
        inputValue = findViewById(R.id.input_combo_value);

        inputTitle.setText(currentMsg);
        adapter.setDropDownViewResource(R.layout.spinner_layout);

        // attaching data adapter to spinner
        inputValue.setAdapter(adapter);
        // An index past the last item falls back to the first: with 4 items the last index is 3,
        // so a currentVal of 6 selects position 0.
        if(currentVal > adapter.getCount()-1) {
            inputValue.setSelection(0);
        } else {
            inputValue.setSelection(currentVal);
        }

        Button cancelButton = findViewById(R.id.btnCancel);
        Button setButton = findViewById(R.id.btnSet);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog without either button runs neither listener, so these flags
                // keep their prior values.
                isCancelPressed = true;
                dismiss();
            }
        });

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the item's index in the array, not its text.
                selectedValue = inputValue.getSelectedItemPosition();
                isCancelPressed = false;
                dismiss();
            }
        });
    }
}
