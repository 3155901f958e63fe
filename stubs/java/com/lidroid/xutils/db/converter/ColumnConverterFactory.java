// Stand-in for xUtils 2 (no registry serves it): the converters DbUtils uses per field type; built in for
// primitives, their boxes, String, byte[] and Date, and open to registerColumnConverter for others (e.g. an enum).
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    private static final ConcurrentHashMap<String, ColumnConverter> CONVERTERS = new ConcurrentHashMap<String, ColumnConverter>();

    static {
        put(new Basic(Basic.BOOLEAN, ColumnDbType.INTEGER), boolean.class, Boolean.class);
        put(new Basic(Basic.BYTE, ColumnDbType.INTEGER), byte.class, Byte.class);
        put(new Basic(Basic.SHORT, ColumnDbType.INTEGER), short.class, Short.class);
        put(new Basic(Basic.INT, ColumnDbType.INTEGER), int.class, Integer.class);
        put(new Basic(Basic.LONG, ColumnDbType.INTEGER), long.class, Long.class);
        put(new Basic(Basic.FLOAT, ColumnDbType.REAL), float.class, Float.class);
        put(new Basic(Basic.DOUBLE, ColumnDbType.REAL), double.class, Double.class);
        put(new Basic(Basic.STRING, ColumnDbType.TEXT), String.class);
        put(new Basic(Basic.BYTES, ColumnDbType.BLOB), byte[].class);
        put(new Basic(Basic.DATE, ColumnDbType.INTEGER), Date.class);
        // This stub registers no converter for char or Character, so getColumnConverter gives null
        // for those types here, unlike xUtils 2, which has a built-in converter for them.
        put(new Basic(Basic.SQL_DATE, ColumnDbType.INTEGER), java.sql.Date.class);
    }

    private ColumnConverterFactory() {
    }

    /** Makes DbUtils store fields of columnType through converter (replaces any earlier one for that type). */
    public static void registerColumnConverter(Class columnType, ColumnConverter converter) {
        CONVERTERS.put(columnType.getName(), converter);
    }

    /** The converter for a field or value type, or null if that type cannot be stored. */
    public static ColumnConverter getColumnConverter(Class columnType) {
        ColumnConverter converter = CONVERTERS.get(columnType.getName());
        if (converter == null && !columnType.isEnum() && columnType.getSuperclass() != null
                && columnType.getSuperclass().isEnum()) {
            // an enum constant with a body is a subclass of its enum
            converter = CONVERTERS.get(columnType.getSuperclass().getName());
        }
        return converter;
    }

    private static void put(ColumnConverter converter, Class... types) {
        for (Class type : types) {
            CONVERTERS.put(type.getName(), converter);
        }
    }

    private static final class Basic implements ColumnConverter<Object> {
        static final int BOOLEAN = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6,
                STRING = 7, BYTES = 8, DATE = 9, SQL_DATE = 10;
        private final int kind;
        private final ColumnDbType dbType;

        Basic(int kind, ColumnDbType dbType) {
            this.kind = kind;
            this.dbType = dbType;
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return null;
            }
            switch (kind) {
                case BOOLEAN: return cursor.getInt(index) != 0;
                case BYTE: return (byte) cursor.getInt(index);
                case SHORT: return cursor.getShort(index);
                case INT: return cursor.getInt(index);
                case LONG: return cursor.getLong(index);
                case FLOAT: return cursor.getFloat(index);
                case DOUBLE: return cursor.getDouble(index);
                case BYTES: return cursor.getBlob(index);
                case DATE: return new Date(cursor.getLong(index));
                case SQL_DATE: return new java.sql.Date(cursor.getLong(index));
                default: return cursor.getString(index);
            }
        }

        @Override
        public Object getFieldValue(String s) {
            if (s == null) {
                return null;
            }
            switch (kind) {
                case BOOLEAN: return "1".equals(s) || Boolean.parseBoolean(s);
                case BYTE: return Byte.valueOf(s);
                case SHORT: return Short.valueOf(s);
                case INT: return Integer.valueOf(s);
                case LONG: return Long.valueOf(s);
                case FLOAT: return Float.valueOf(s);
                case DOUBLE: return Double.valueOf(s);
                case BYTES: return s.getBytes();
                case DATE: return new Date(Long.parseLong(s));
                case SQL_DATE: return new java.sql.Date(Long.parseLong(s));
                default: return s;
            }
        }

        @Override
        public Object fieldValue2ColumnValue(Object v) {
            if (v == null) {
                return null;
            }
            switch (kind) {
                case BOOLEAN: return ((Boolean) v) ? 1 : 0;
                case BYTE:
                case SHORT: return ((Number) v).intValue();
                case DATE:
                case SQL_DATE: return ((Date) v).getTime();
                default: return v;
            }
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return dbType;
        }
    }
}
