package duia.duiaapp.core.webview.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Centred prompt dialog base: on creation the subclass builds its view into a root container
 * (getView) and then wires it (onViewCreated). The window itself has no title and no frame.
 */
public abstract class DialogAlarm extends Dialog {

    public DialogAlarm(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builds the dialog's view. It may inflate into root (attachToRoot true, returning root) or
     * return a view that is not attached yet.
     */
    public abstract View getView(ViewGroup root);

    /** Called with what getView returned, once it is the dialog's content. */
    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        View view = getView(root);
        if (view != null && view != root && view.getParent() == null) {
            root.addView(view);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        onViewCreated(view != null ? view : root);
    }
}
