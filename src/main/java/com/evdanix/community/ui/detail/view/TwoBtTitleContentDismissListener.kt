/*
 * Click listener that dismisses the TwoBtTitleContentDialog passed to its constructor, whichever
 * view was clicked.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import duia.duiaapp.core.base.BaseClickListeners
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog

internal class TwoBtTitleContentDismissListener internal constructor(private val dialog: TwoBtTitleContentDialog) : BaseClickListeners.BaseClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
