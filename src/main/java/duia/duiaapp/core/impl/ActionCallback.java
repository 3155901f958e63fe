/*
 * Callback with two notifications: one bare, one carrying a string payload.
 */
package duia.duiaapp.core.impl;

public interface ActionCallback {

    void onAction();

    void onActionWithData(String data);
}
