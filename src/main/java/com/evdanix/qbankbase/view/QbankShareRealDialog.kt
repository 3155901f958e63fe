/*
 * A dialog fragment that asks the user to share. Tapping share closes the dialog, logs an
 * analytics event and starts a share through ShareHelper. When the share completes, a true flag is
 * stored in the "qbank-setting" preferences under a key built from the current sku and subject
 * codes. The close icon and outside taps only dismiss the dialog. Views are looked up in
 * onActivityCreated, after onCreateView has set mView.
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
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.evdanix.library.duia_utils.SpUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.state.QBankSession
import com.evdanix.qbankbase.util.ShareHelper
import com.trello.rxlifecycle2.LifecycleProvider
import com.umeng.analytics.MobclickAgent

class QbankShareRealDialog : DialogFragment() {

    lateinit var mView: View
    lateinit var qbank_iv_close: ImageView
    lateinit var qbank_tv_share: TextView
    lateinit var qbank_tv_share_text: TextView

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        mView = inflater?.inflate(R.layout.qbank_dialog_share_real, container)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        qbank_iv_close = mView.findViewById<ImageView>(R.id.qbank_iv_close)!!
        qbank_tv_share = mView.findViewById<TextView>(R.id.qbank_tv_share)!!
        qbank_tv_share_text = mView.findViewById<TextView>(R.id.qbank_tv_share_text)!!
        val appName = resources.getString(R.string.app_name)
        val shareText = resources.getString(R.string.qbank_share_real_text)
        // The share text resource is a format string, and the app name fills its placeholder.
        qbank_tv_share_text.text = String.format(shareText, appName)
        qbank_iv_close.setOnClickListener { this.dismiss() }
        qbank_tv_share.setOnClickListener {
            // The completion callback can run after the fragment has been dismissed and detached,
            // so it uses this captured reference instead of reading activity again.
            val shareActivity = activity
            dismiss()
            MobclickAgent.onEvent(activity, "qbank_force_share")
            // 分享之后,保存状态
            ShareHelper.getInstance().shareForceContent(activity as LifecycleProvider<Any>,
                    "SHARE_SOURCE_QBANK_REAL_FORCE", activity,
                    object : com.evdanix.library.share.ShareHelper.ShareListener {
                        override fun onShareComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
                            // The key joins the prefix, sku code and subject code with no
                            // separator, so each sku-subject pair gets its own flag.
                            SpUtils.put(shareActivity, "qbank-setting",
                                    "whether_share" + QBankSession.getSkuCode() + QBankSession.getSubjectCode(), true)
                        }

                        // A failed share stores nothing, so any earlier flag value stays as it
                        // was.
                        override fun onShareFailed() {}
                    })

        }
    }
}
