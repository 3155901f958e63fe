/*
 * Binds each paper to a row with its name, a formatted grade, an action button and a shade that
 * can cover the row. Whether the shade shows depends on a shared-preference flag kept per sku and
 * subject, the force-share switch and a VIP config item; tapping the shade runs forceShare, which
 * may share directly and set that flag when the share completes. The button label, score
 * visibility and tap target all follow the paper's pagerState string, with "100" leading to the
 * answer report and other states to the answer screen. paperType sets the paper-source extra for
 * both screens.
 */
package com.evdanix.qbankbase.adpater

import android.app.Activity
import android.app.FragmentManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.library.duia_utils.SpUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.state.QBankSession
import com.evdanix.qbankbase.state.UserManager
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.util.ConfigItem
import com.evdanix.qbankbase.util.ListFilterPopup
import com.evdanix.qbankbase.util.QbankUtils
import com.evdanix.qbankbase.util.ShareHelper
import com.evdanix.qbankbase.view.QbankShareRealDialog
import com.trello.rxlifecycle2.LifecycleProvider
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class PaperListAdapter(private val activity: Activity, private var paperType: Int, private var fragmentManager: FragmentManager) : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions) {

    override fun convert(
        helper: BaseViewHolder?,
        item: PaperList.PaperListItem?
    ) {


        // A missing key reads as false; onShareComplete writes the same key, so one completed
        // share hides the shade for this sku and subject.
        var clickLog = SpUtils.getBoolean(mContext, "qbank-setting", "whether_share" + QBankSession.getSkuCode() + QBankSession.getSubjectCode(), false)
        //强制分享的遮罩层view
        var shadeView = helper?.getView<View>(R.id.qbank_v_shade)
        if (!clickLog && QbankUtils.isForceShareEnabled()) {
            shadeView?.visibility = View.VISIBLE
        } else {
            shadeView?.visibility = View.GONE
        }
        //vip是否能看
        if (ConfigItem.VIP_CAN_DO_QBANK_REAL.getBoolean()) {
            if (UserManager.isVip() || clickLog) {
                shadeView?.visibility = View.GONE
            } else {
                shadeView?.visibility = View.VISIBLE
            }
        }

        shadeView?.setOnClickListener { forceShare() }





        helper?.setText(R.id.qbank_tv_test_paper_name, item?.paperName)
        //第二个TextView
        helper?.setText(R.id.qbank_tv_grade, QbankUtils.formatNumber(item?.paramC))
        // The score area shows only for state "100"; INVISIBLE elsewhere keeps its space in the
        // layout.
        val scoreContainer = helper?.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        when {
            item?.pagerState!!.equals(100.toString()) -> {
                helper?.setText(R.id.qbank_tv_begin_btn, "查看报告")
                scoreContainer.visibility = View.VISIBLE
            }
            item.pagerState.equals(2.toString()) -> {
                helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
                scoreContainer.visibility = View.INVISIBLE
            }
            item.pagerState.equals(0.toString()) -> {
                helper?.setText(R.id.qbank_tv_begin_btn, "开始考试")
                scoreContainer.visibility = View.INVISIBLE
            }
            item.pagerState.equals(4.toString()) -> {
                helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
                scoreContainer.visibility = View.INVISIBLE
            }
            else -> {
                // Any state other than 100, 2, 0 and 4 gets the "未知状态" label, yet a tap still goes
                // to startAnswerActivity.
                helper?.setText(R.id.qbank_tv_begin_btn, "未知状态")
                scoreContainer.visibility = View.INVISIBLE
            }
        }



        val tvPlay = helper?.getView<TextView>(R.id.qbank_tv_begin_btn)
        tvPlay?.setOnClickListener {
            //根据不同的状态跳转至 答题页或者答题报告页
            if (item.pagerState.equals(100.toString())) {

                val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                intent.putExtra("QBANK_PAPERTYPE", paperType)
                // QBANK_MOKAOUNIQUE is always 0 from this list; the source is 4 for the real paper
                // type and 11 otherwise, the same rule startAnswerActivity uses.
                intent.putExtra("QBANK_MOKAOUNIQUE", 0)
                //来源
                if (paperType == ListFilterPopup.getTypeReal()) {
                    //真题试卷
                    intent.putExtra("QBANK_PAPER_SOURCE", 4)
                } else {
                    intent.putExtra("QBANK_PAPER_SOURCE", 11)
                }
                mContext.startActivity(intent)
            } else {
                startAnswerActivity(item)
            }
        }
    }

    /**
     * 初始化分享dialog
     */
    private fun forceShare() {
        // If inflating the share layout or showing the dialog throws, the catch branch logs the
        // qbank_force_share event and shares straight through ShareHelper instead.
        try {
            LayoutInflater.from(mContext).inflate(R.layout.qbank_dialog_share_real, RelativeLayout(mContext), false)
            showShareDialog()
        } catch (e: Exception) {
            MobclickAgent.onEvent(mContext, "qbank_force_share")
            val shareHelper = ShareHelper.getInstance()
            // The activity is cast to LifecycleProvider here, so it must implement that interface
            // or the cast throws.
            shareHelper.shareForceContent(activity as LifecycleProvider<Any>, "SHARE_SOURCE_QBANK_REAL_FORCE", activity, object : com.evdanix.library.share.ShareHelper.ShareListener {
                override fun onShareComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
                    //分享成功后记录已分享状态
                    SpUtils.putBoolean(mContext, "qbank-setting", "whether_share" + QBankSession.getSkuCode() + QBankSession.getSubjectCode(), true)
                }

                override fun onShareFailed() {

                }
            })
        }

    }


    /**
     * Only reached for states other than "100". States "2" and "4" resume with paperDoId as the
     * primary key, state "0" starts with paperNumber, and any other state opens the screen with no
     * primary key extra.
     */
    private fun startAnswerActivity(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        //真題
        if (paperType == ListFilterPopup.getTypeReal()) {
            intent.putExtra("QBANK_PAPER_SOURCE", 4)
        } else {
            intent.putExtra("QBANK_PAPER_SOURCE", 11)
        }

        if (item.pagerState == 2.toString()) {
            //继续考试
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId.toString())
        } else if (item.pagerState == 0.toString()) {
            //开始考试
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber.toString())
        } else if (item.pagerState == 4.toString()) {
            //继续考试
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId.toString())
        }

        mContext.startActivity(intent)
    }

    /**
     * 显示对话框，并将对话框加入fragmentManager进行管理
     */
    fun showShareDialog() {
        // An earlier dialog under the same tag is removed in the same transaction that shows the
        // new one, so the old one is not left behind.
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("share_real_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment = QbankShareRealDialog()
        dialogFragment.show(ft, "share_real_dialog")
    }


}
