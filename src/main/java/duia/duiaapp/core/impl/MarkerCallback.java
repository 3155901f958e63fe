/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package duia.duiaapp.core.impl;

public interface MarkerCallback {
}
