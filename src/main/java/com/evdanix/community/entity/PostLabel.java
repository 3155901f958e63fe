package com.evdanix.community.entity;

/**
 * An image label inside the text of a post ("[图片N]"); two labels with the same text are equal.
 */
public class PostLabel {
    private final String label;

    public PostLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostLabel)) {
            return false;
        }
        return label == null ? ((PostLabel) o).label == null : label.equals(((PostLabel) o).label);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.hashCode();
    }
}
