/*
 * Generic click callback passing a type code, the clicked item and its position.
 */
package duia.duiaapp.core.impl;

public interface ItemClickListener<T> {

    void OnItemClick(int type, T item, int position);
}
