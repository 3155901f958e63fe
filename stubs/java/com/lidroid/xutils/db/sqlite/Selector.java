// Stand-in for xUtils 2 (no registry serves it): a query on one entity table, Selector.from(type).where(column, op, value),
// and(...) for each further condition, run by DbUtils.findAll / DbUtils.count.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Sets the condition to "columnName op value", in place of any earlier one. op is a SQL operator;
     * "==" is taken as "=". The value goes through the ColumnConverter of its type, so an enum with a
     * registered converter compares as it is stored. A null value becomes IS NULL / IS NOT NULL.
     */
    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        args.clear();
        return and(columnName, op, value);
    }

    /** Adds "columnName op value" to the condition, joined with AND, as where() takes it. */
    public Selector and(String columnName, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        String sqlOp = "==".equals(op.trim()) ? "=" : op.trim();
        Object columnValue = toColumnValue(value);
        if (columnValue == null) {
            boolean negated = "!=".equals(sqlOp) || "<>".equals(sqlOp);
            where.append('"').append(columnName).append(negated ? "\" IS NOT NULL" : "\" IS NULL");
        } else {
            where.append('"').append(columnName).append("\" ").append(sqlOp).append(" ?");
            args.add(String.valueOf(columnValue));
        }
        return this;
    }

    /** The entity class this selector reads (used by DbUtils). */
    public Class<?> getEntityType() {
        return entityType;
    }

    /** The WHERE clause with ? placeholders, or null without conditions (used by DbUtils). */
    public String getWhereClause() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The values for the placeholders of getWhereClause() (used by DbUtils). */
    public String[] getWhereArgs() {
        return args.toArray(new String[args.size()]);
    }

    @SuppressWarnings("unchecked")
    private static Object toColumnValue(Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter == null) {
            return value instanceof Enum ? ((Enum) value).name() : value;
        }
        Object columnValue = converter.fieldValue2ColumnValue(value);
        return columnValue instanceof byte[] ? new String((byte[]) columnValue) : columnValue;
    }
}
