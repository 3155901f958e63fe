package com.evdanix.callback

/**
 * Outcome of the old question-bank data sync; every implementer must provide both handlers.
 */
interface SyncCallback {
    fun onSuccess()
    fun onFailure()
}
