/*
 * Holds a value paired with an integer tag; only the value can be read back.
 */
package com.evdanix.banji.ui.learningrecord.bean;

public class TaggedValue<T> {
    private Object value;
    private int tag;

    public TaggedValue(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }

    public Object getValue() {
        return value;
    }
}
