// Stand-in for xUtils 2 (no registry serves it): the checked error thrown by DbUtils when a SQLite call fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }

    public DbException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
