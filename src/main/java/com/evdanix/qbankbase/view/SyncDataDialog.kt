/*
 * A modal loading dialog that plays a frame animation. show starts the animation and dismiss stops
 * it, so it runs only while the dialog is displayed. The dialog cannot be cancelled by the user.
 */
package com.evdanix.qbankbase.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.StyleRes
import android.widget.ImageView
import com.evdanix.qbankbase.R

class SyncDataDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private var context: Context? = null
    private lateinit var qbank_ic_loading: ImageView
    private lateinit var mAnim: AnimationDrawable

    /**
     * Kotlin runs this after the Dialog constructor, so setContentView and findViewById already
     * work here.
     */
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        setContentView(R.layout.qbank_sync_data_dialog)
        qbank_ic_loading = findViewById<ImageView>(R.id.qbank_ic_loading)!!
        // The cast throws if the drawable resource is not an animation list, and a null context
        // would also fail here.
        mAnim = this.context?.resources?.getDrawable(R.drawable.qbank_anim_sync_data_loading) as AnimationDrawable
        qbank_ic_loading.setImageDrawable(mAnim)
        // With both the back key and outside taps blocked, the dialog only closes when code calls
        // dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        mAnim.start()
    }

    override fun dismiss() {
        super.dismiss()
        mAnim.stop()
    }
}
