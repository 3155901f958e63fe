package com.evdanix.xntongji;

/**
 * Extra fields of a tracking event, sent as "extendParam" beside the signed parameters.
 * cType: the consult channel (1 Xiaoneng, 2 Meiqia, 3 web consult).
 */
public class ExtendParam {

    private int cType;

    public int getCType() {
        return cType;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }
}
