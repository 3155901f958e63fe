package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Single-line input of the login forms (phone, verification code). The layout may set a different
 * inputType; without one it takes digits.
 */
public class AutoCompleteLoginView extends AppCompatEditText {

    public AutoCompleteLoginView(Context context) {
        super(context);
        init(null);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setSingleLine(true);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType") == null) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
