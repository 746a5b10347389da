/*
 * Input filter that keeps only hex digits, '.' and ':', in either case, from inserted text and
 * drops everything else.
 */
package lornenex;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import util.DeviceUtils;


public final class HexInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        DeviceUtils.checkParameterNotNull("source", source);
        DeviceUtils.checkParameterNotNull("dest", dest);
        StringBuilder filtered = new StringBuilder(end - start);
        boolean allValid = true;
        for (int index = start; index < end; index++) {
            char charAt = source.charAt(index);
            // Only hex digits and the '.' / ':' separators are accepted, case-insensitively
            if ("abcdef0123456789.:".indexOf(Character.toLowerCase(charAt)) >= 0) {
                filtered.append(charAt);
            } else {
                allValid = false;
            }
        }
        // Returning null tells the framework to accept the source unchanged, so fully valid input
        // is never copied.
        if (allValid) {
            return null;
        }
        // After drops, a Spanned source yields a SpannableString of the kept characters with spans
        // copied from the source, and any other source yields the StringBuilder itself; typing 1g2
        // inserts 12.
        SpannableString spannableString = source instanceof Spanned ? new SpannableString(filtered) : null;
        if (spannableString != null) {
            TextUtils.copySpansFrom((Spanned) source, start, filtered.length(), null, spannableString, 0);
            return spannableString;
        }
        return filtered;
    }
}
