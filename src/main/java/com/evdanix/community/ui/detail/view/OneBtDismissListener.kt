/*
 * Click listener that dismisses the OneBtDialog held in a Ref.ObjectRef. The holder is read on
 * each click, so the dialog may be assigned after the listener is built.
 */
package com.evdanix.community.ui.detail.view

import android.view.View
import duia.duiaapp.core.base.BaseClickListeners
import duia.duiaapp.core.dialog.OneBtDialog
import kotlin.jvm.internal.Ref

internal class OneBtDismissListener internal constructor(private val dialogRef: Ref.ObjectRef<OneBtDialog>) : BaseClickListeners.BaseClickListener {

    override fun onClick(v: View?) {
        dialogRef.element.dismiss()
    }
}
