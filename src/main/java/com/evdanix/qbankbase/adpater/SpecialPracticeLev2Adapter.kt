/*
 * Binds the second-level special-practice rows: a title, practice count, average accuracy, upper
 * and lower line segments, and a button keyed on pagerState. State "100" opens
 * QbankAnswerReportActivity with the Special paper type and source 1. Every other state goes
 * through openAnswer, which opens QbankAnswerActivity with source 1 and a key chosen by state.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.util.ListFilterPopup

/**
 * 专项练习（二级页）
 */

class SpecialPracticeLev2Adapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_special_practice_lev2) {

    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        //画竖线
        val adapterPosition = helper!!.layoutPosition - headerLayoutCount
        // The position excludes header rows, so the first data row hides its upper segment and the
        // last hides its lower one; a single item hides both.
        if (adapterPosition == 0) {
            helper.getView<View>(R.id.qbank_up_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.qbank_up_line)?.visibility = View.VISIBLE
        }

        if (adapterPosition == getData().size - 1) {
            helper.getView<View>(R.id.qbank_down_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.qbank_down_line)?.visibility = View.VISIBLE
        }
        when {
            // A null pagerState throws here. State "0" gets the random-practice label.
            item!!.pagerState!! == "100" -> helper.setText(R.id.qbank_tv_random_practice, "查看报告")
            item.pagerState == "2" -> helper.setText(R.id.qbank_tv_random_practice, "继续练习")
            item.pagerState == "0" -> helper.setText(R.id.qbank_tv_random_practice, "随机练习")
            item.pagerState == "4" -> helper.setText(R.id.qbank_tv_random_practice, "继续练习")
            else -> helper.setText(R.id.qbank_tv_random_practice, "未知状态")
        }
        helper.setText(R.id.qbank_tv_special_lev2_title, item!!.paperName)
        helper.setText(R.id.qbnak_tv_practice_time, "已练习次数 ${item.m}")
        // n gets "%" appended with no scaling.
        helper.setText(R.id.qbank_tv_ave_right, "平均正确率 ${item.n}%")
        val button: View? = helper.getView<View>(R.id.qbank_tv_random_practice)
        (button as TextView).setOnClickListener {
            when {
                item.pagerState!! == "100" -> {
                    val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                    intent.putExtra("QBANK_PAPERTYPE", ListFilterPopup.getTypeSpecial())
                    intent.putExtra("QBANK_MOKAOUNIQUE", 0)
                    intent.putExtra("QBANK_PAPER_SOURCE",1)
                    mContext.startActivity(intent)
                }
                else -> openAnswer(item)
            }
        }

    }

    /**
     * State "0" keys on chaperName, states "2" and "4" on paperDoId as text, and other states send
     * no key.
     */
    private fun openAnswer(item: PaperList.PaperListItem?) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 1)
        when {
            item?.pagerState == "2" //2.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId?.toString())
            item?.pagerState == "0"
            -> intent.putExtra("QBANK_PRIMARY_KEY", item?.chaperName)
            item?.pagerState == "4" //4.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId?.toString())
        }
        mContext.startActivity(intent)
    }

}
