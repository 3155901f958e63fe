/*
 * EditText subclass with a single protected constructor passing a null context.
 */
package com.evdanix.library.duia_view.edittext;

import android.widget.EditText;

public class EditTextFilterFaceCharacter extends EditText {
    protected EditTextFilterFaceCharacter(){
        super(null);
    }
}
