// Stand-in for xUtils 2 (no registry serves it): turns a field value into a column value and back.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /** Reads the field value from column index of the cursor's current row. */
    T getFieldValue(Cursor cursor, int index);

    /** Parses a value from its stored string form. */
    T getFieldValue(String fieldStringValue);

    /** The value bound into SQL for this field value (Integer, Long, Double, String, byte[] or null). */
    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
