/*
 * Immutable wrapper for a single int code fixed at construction.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

public class ResultCode {
    private int code; //全选：0, 删除：1

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
}
