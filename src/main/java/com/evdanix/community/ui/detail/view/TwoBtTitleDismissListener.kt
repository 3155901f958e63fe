/*
 * Click listener that dismisses the TwoBtTitleDialog given at construction. The clicked view is
 * not used.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import duia.duiaapp.core.base.BaseClickListeners
import duia.duiaapp.core.dialog.TwoBtTitleDialog

internal class TwoBtTitleDismissListener internal constructor(private val dialog: TwoBtTitleDialog) : BaseClickListeners.BaseClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
