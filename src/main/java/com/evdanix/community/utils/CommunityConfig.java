/*
 * Holds a single process-wide mutable flag, dataChanged, that starts as false.
 */
package com.evdanix.community.utils;

public class CommunityConfig{
    public static boolean dataChanged = false;
}
