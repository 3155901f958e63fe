/*
 * Android input filter that discards inserted text when CommonUtils.containsValidChars returns
 * true for it, and keeps other text.
 */
package duia.duiaapp.core.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class InputTextFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the edit unchanged; this covers an empty replacement at the very
        // start.
        if(dstart==0&&dend==0&& TextUtils.isEmpty(source)){
                return null;
        }
        if (CommonUtils.containsValidChars(source.subSequence(start,end).toString())) {
            return "";
        } else {
            return source;
        }
    }
}
