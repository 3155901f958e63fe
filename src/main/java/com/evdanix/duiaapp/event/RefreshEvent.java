/*
 * Marker class with no fields or methods; only its type can carry meaning.
 */
package com.evdanix.duiaapp.event;

public class RefreshEvent {
}
