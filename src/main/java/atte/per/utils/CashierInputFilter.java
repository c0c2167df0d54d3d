package atte.per.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one point, at most the given number of decimals, and no leading zero
 * before another digit ("01" is refused). A point typed into an empty field becomes "0.".
 * Deleting is always allowed.
 */
public class CashierInputFilter implements InputFilter {

    private final String pattern;

    public CashierInputFilter(int decimals) {
        // A whole number is 0 or has no leading zero, followed optionally by a point and up to
        // decimals digits. For example, with 2 decimals "12." and "12.34" pass and "12.345" fails.
        pattern = decimals > 0 ? "(0|[1-9]\\d*)(\\.\\d{0," + decimals + "})?" : "0|[1-9]\\d*";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means text is being removed. Returning null keeps such an edit
        // unchanged.
        if (start == end) {
            return null;
        }
        String input = source.subSequence(start, end).toString();
        // This is the text the field would hold after the edit: the kept prefix, the new input and
        // the kept suffix.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.matches(pattern)) {
            return null;
        }
        if (result.startsWith(".") && ("0" + result).matches(pattern)) {
            return "0" + input;
        }
        return "";
    }
}
