// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): details of a recording; this stand-in never receives one.
package com.gensee.entity;

public class VodObject {

    private String vodId;
    private long storage;

    public String getVodId() {
        return vodId;
    }

    /** Size of the recording in bytes. */
    public long getStorage() {
        return storage;
    }
}
