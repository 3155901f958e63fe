// Stand-in for xUtils 2 (no registry serves it): the SQLite storage class a ColumnConverter declares for its column.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
