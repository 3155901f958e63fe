// Stand-in for the CC room example's document/whiteboard view (no registry serves it): no document rendering or drawing
// here; it keeps the page it was told to show and an empty board.
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

    private int page;
    private int pageCount;

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoc(int pageCount) {
        this.pageCount = pageCount;
        this.page = 0;
        invalidate();
    }

    /** False when there is no such page. */
    public boolean showPage(int page) {
        if (page < 0 || page >= pageCount) {
            return false;
        }
        this.page = page;
        invalidate();
        return true;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Nothing has been drawn here, so there is nothing to undo. */
    public boolean undo() {
        return false;
    }
}
