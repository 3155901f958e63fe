package com.evdanix.callback

/**
 * Two-action listener; every implementer must provide both handlers.
 */
interface ActionCallback {
    fun onPrimary()
    fun onSecondary()
}
