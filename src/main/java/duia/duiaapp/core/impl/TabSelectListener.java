package duia.duiaapp.core.impl;

/**
 * Tab selection callbacks, typed by the item a tab represents.
 */
public interface TabSelectListener<T> {

    void setTabSelected(int position, boolean selected);

    /**
     * isNeedUpdate lets the caller tell a real change apart from a re-selection.
     */
    void onTabChanged(T item, int index, boolean isNeedUpdate);

    void setTabEnabled(int position, boolean enabled);
}
