package com.talrilor.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts an edit only when the resulting text is a decimal number, optionally signed, with at
 * most maxIntegerDigits before the point, maxDecimalDigits after it, and a value not above
 * maxValue. Unfinished input such as "-" or "12." is let through.
 */
public class DigitsInputFilter implements InputFilter {
    private static final Pattern NUMBER = Pattern.compile("-?(\\d*)(\\.(\\d*))?");
    private final int maxIntegerDigits;
    private final int maxDecimalDigits;
    private final double maxValue;

    public DigitsInputFilter(int maxIntegerDigits, int maxDecimalDigits, double maxValue) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        Matcher matcher = NUMBER.matcher(result);
        if (!matcher.matches() || matcher.group(1).length() > maxIntegerDigits
                || (matcher.group(3) != null && matcher.group(3).length() > maxDecimalDigits)) {
            return "";
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException unfinished) {
            // "", "-", "." and "-." are still being typed
        }
        return null;
    }
}
