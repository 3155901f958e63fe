package duia.duiaapp.core.impl;

import android.support.annotation.Nullable;

public interface DialogDateListener {
    /**
     * str may be null; type tells the caller which dialog produced it.
     */
    void getDialogDate(@Nullable String str,int type);
}
