/*
 * Asks for an integer in an EditText prefilled with currentVal; Set stores the entered text in
 * selectedValue and closes, while Cancel closes and leaves selectedValue unchanged. A maxValue of
 * 0 means there is no range, so the min/max help lines are hidden and any integer is accepted.
 * Otherwise the value must lie between minValue and maxValue inclusive, and the help texts double
 * as the rejection message. onCreate reads minValue and maxValue once to build the help lines, so
 * the setters must be called before the dialog is first created.
 */
package com.talrilor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilor.main.R;

public class CustomNumberSelectionDialog extends Dialog {

    //Setting Log Tag
    private static final String TAG = "CusotomNumberSelectionDialog";

    // Set attribute for alert box
    private Context context;
    private String title;
    private TextView inputTitle = null;
    private EditText inputValue = null;
    /**
     * Zero is read as no range; any other value also turns on the minValue check.
     */
    private int maxValue = 0;
    private int minValue = 0;
    private TextView helpMinTxt = null;
    private TextView helpMaxTxt = null;
    public String selectedValue = null;
    private String currentMsg;
    private String currentVal;

    public CustomNumberSelectionDialog(Context context, String title, String currentMsg, String currentVal) {
        super(context);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = currentMsg;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_number_dialog);
        setTitle(title);
        // To initialize custom alert box
        inputTitle = findViewById(R.id.input_title);
        inputValue = findViewById(R.id.input_value);
        helpMinTxt = findViewById(R.id.help_min_txt);
        helpMaxTxt = findViewById(R.id.help_max_txt);

        inputTitle.setText(currentMsg);
        inputValue.setText(currentVal);
        // Puts the cursor after the prefilled text so typing appends to it.
        inputValue.setSelection(inputValue.getText().length());
        if(maxValue == 0) {
            helpMinTxt.setVisibility(View.GONE);
            helpMaxTxt.setVisibility(View.GONE);
        } else {
            helpMinTxt.setVisibility(View.VISIBLE);
            helpMaxTxt.setVisibility(View.VISIBLE);
            Resources res = context.getResources();
            // Each label resource is used as a format string that receives its bound, e.g.
            // minValue 1 and maxValue 10 fill in 1 and 10.
            helpMinTxt.setText(String.format(res.getString(R.string.read_index_min_change_lbl),minValue));
            helpMaxTxt.setText(String.format(res.getString(R.string.read_index_max_change_lbl),maxValue));
        }

        Button cancelButton = findViewById(R.id.btnCancel);
        Button setButton = findViewById(R.id.btnSet);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inputVal;
                try
                {
                    //the String to int conversion happens here
                    inputVal = Integer.parseInt(inputValue.getText().toString());
                } catch (NumberFormatException nfe) {
                    Toast.makeText(context, "You've entered non-integer number",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxValue == 0 ) {
                    // The raw text is kept rather than inputVal, so input such as "007" is
                    // returned exactly as typed.
                    selectedValue = inputValue.getText().toString();
                    dismiss();
                } else if((minValue<=inputVal) && (maxValue>=inputVal)) {
                    selectedValue = inputValue.getText().toString();
                    dismiss();
                } else {
                    // Out of range, e.g. 11 with bounds 1 to 10: the two help lines are joined as
                    // the message and the dialog stays open.
                    Toast.makeText(context, helpMinTxt.getText().toString() +" "+helpMaxTxt.getText().toString() , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
