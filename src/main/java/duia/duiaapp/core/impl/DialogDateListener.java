package duia.duiaapp.core.impl;

import android.support.annotation.Nullable;

public interface DialogDateListener {
    /**
     * value may be null; type tells the caller which dialog produced it.
     */
    void getDialogDate(@Nullable String value,int type);
}
