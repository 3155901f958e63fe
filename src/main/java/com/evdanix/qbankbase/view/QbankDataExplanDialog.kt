/*
 * A dialog fragment that shows one explanatory image in an untitled window with a transparent
 * background. Tapping the image or tapping outside closes it. The layout is inflated and kept in
 * mView in onCreateView, and the image lookup waits until onActivityCreated, when mView is already
 * set.
 */
package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.evdanix.qbankbase.R

class QbankDataExplanDialog : DialogFragment() {

    lateinit var mView: View
    lateinit var iv_explan: ImageView

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is added, so this runs before
        // inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        // The !! throws if the inflater is null, which leaves mView unset.
        mView = inflater?.inflate(R.layout.qbank_dialog_qbank_data_explan, container)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // This relies on the layout containing iv_explan, and it throws if that view is missing.
        iv_explan = mView.findViewById<ImageView>(R.id.iv_explan)!!
        iv_explan.setOnClickListener { this.dismiss() }
    }
}
