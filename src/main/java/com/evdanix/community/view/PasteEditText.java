package com.evdanix.community.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class PasteEditText extends EditText
{
    public boolean suppressClick=false;
    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.getText() != null) {
                clipboardManager.setText(clipboardManager.getText().toString().replace("\u0000", ""));
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean performClick() {
        return suppressClick ? true : super.performClick();
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        suppressClick = false;
        return super.onTouchEvent(motionEvent);
    }
}
