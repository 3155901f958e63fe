package com.evdanix.qbankbase.util

/**
 * A tap on a row of the list filter popup, with that row's filter type.
 */
interface ListFilterClickListener {
    fun onFilterClick(type: Int)
}
