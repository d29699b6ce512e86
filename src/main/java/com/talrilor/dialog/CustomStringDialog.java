/*
 * Collects a string in an EditText prefilled with currentVal, checks it on Set, then stores the
 * typed text in selectedValue and dismisses; Cancel just dismisses. Hex input filtering is handed
 * to Common when requested, and the URL flag requires a full match against Android's web URL
 * pattern. Optional minimum and maximum lengths are checked against an adjusted length in which
 * one known scheme prefix and one known domain code each count as a single character. The length
 * bounds come from setters that the click handler reads at click time.
 */
package com.talrilor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilor.common.Utils;
import com.talrilor.main.R;
import com.talrilor.virtualhub.Common;

import java.util.regex.Pattern;

public class CustomStringDialog extends Dialog {

    //Setting Log Tag
    private static final String TAG = "CusotomStringDialog";

    // Set attribute for alert box
    private Context context;
    private String title;
    private TextView inputTitle = null;
    private EditText inputValue = null;
    /**
     * A bound of 0 disables that side of the length check.
     */
    private int maxLength = 0;
    private int minLength = 0;
    private int lengthForHexString = 0;
    private boolean isValidateHex = false;
    private boolean isValidateUrl = false;

    public String selectedValue = null;
    private String currentMsg;
    private String currentVal;

    /**
     * Only the superclass receives the context; every field here keeps its default.
     */
    public CustomStringDialog(Context context) {
        super(context);
    }

    public CustomStringDialog(Context context, String title, String currentMsg, String currentVal, boolean isValidateHex, boolean isValidateUrl, int maxLengthForHex) {
        super(context);
        this.context = context;
        this.title = title;
        this.currentVal = currentVal;
        this.currentMsg = currentMsg;
        this.isValidateHex = isValidateHex;
        this.isValidateUrl = isValidateUrl;
        this.lengthForHexString = maxLengthForHex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_string_dialog);
        setTitle(title);
        // To initialize custom alert box
        inputTitle = findViewById(R.id.input_title);
        inputValue = findViewById(R.id.input_value);

        inputTitle.setText(currentMsg);
        inputValue.setText(currentVal);
        // Both hex set-ups can apply at once: one follows the flag, the other runs whenever a
        // nonzero length is given.
        if(isValidateHex) {
            Common.HexValidator(inputValue);
        }
        if(lengthForHexString != 0) {
            Common.CustomHexValidator(inputValue,lengthForHexString);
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
                String inputVal = inputValue.getText().toString();
                if(isValidateUrl) {
                    Pattern URL_PATTERN = Patterns.WEB_URL;
                    if(!URL_PATTERN.matcher(inputVal).matches()) {
                        Toast.makeText(context, "Please provide valid url", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A matched scheme prefix and domain code each count as one character
                int count = 0;
                String tempInputVal = inputVal;
                // The first entry in array order that appears anywhere in the text wins; all of
                // its occurrences are stripped but counted once.
                for(int i=0; i< Utils.URL_SCHEME_PREFIX.length ;i++) {
                    if(tempInputVal.contains(Utils.URL_SCHEME_PREFIX[i])) {
                        tempInputVal = tempInputVal.replaceAll(Utils.URL_SCHEME_PREFIX[i], "");
                        count++;
                        break;
                    }
                }
                int j;
                // Searches the text left after prefix stripping, again taking only the first match
                // in array order.
                for(j=0;j<Utils.URL_DOMAIN_CODE.length;j++) {
                    if(tempInputVal.contains(Utils.URL_DOMAIN_CODE[j])) {
                        count++;
                        tempInputVal = tempInputVal.replaceAll(Utils.URL_DOMAIN_CODE[j], "");
                        break;
                    }
                }
                // E.g. 20 characters holding one 7-character prefix and one 4-character domain
                // code leave 9, and adding count 2 gives len 11.
                int len = count +tempInputVal.length();
                // The minimum check wins when both fail, and either failure leaves the dialog
                // open.
                if (minLength != 0 && len < minLength) {
                    Toast.makeText(context, "Allowed Min length for that filed is " + minLength, Toast.LENGTH_SHORT).show();
                    return;
                } else if (maxLength != 0 && len > maxLength) {
                    Toast.makeText(context, "Allowed Max length for that filed is " + maxLength, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The unstripped input is returned; the stripping only affects the length.
                selectedValue = inputVal;
                dismiss();
            }
        });
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }
}
