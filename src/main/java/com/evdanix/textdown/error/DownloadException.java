package com.evdanix.textdown.error;

/**
 * A failed file write or stream during a download; unchecked so it leaves an Rx map as an error.
 */
public class DownloadException extends RuntimeException {

    public DownloadException(String message) {
        super(message);
    }
}
