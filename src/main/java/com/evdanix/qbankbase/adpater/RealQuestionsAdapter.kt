/*
 * Binds each paper-list row to a title, an action button and an optional score panel. What each
 * row shows depends on the pagerState string and on the module type stored in paperType. convert
 * sets the button label and, for state "100", calls bindScore. The button's click opens
 * QbankAnswerReportActivity for state "100" and otherwise goes through openAnswer. Both launch
 * paths send the QBANK_PAPER_SOURCE value from toPaperSource. Call setPaperType before rows are
 * bound, because paperType starts at 0 and is read on every bind.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.util.ListFilterPopup
import com.evdanix.qbankbase.util.QbankUtils

class RealQuestionsAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions) {
    /**
     * Compared against the ListFilterPopup type getters; setPaperType changes it without rebinding
     * rows.
     */
    private var paperType: Int = 0   //记录来自哪个模块

    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        helper!!
        helper.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE
        // In brush mode every row shows the same fixed title instead of the item's paperName.
        if (paperType == ListFilterPopup.getTypeBrush()) {
            helper.setText(R.id.qbank_tv_test_paper_name, "刷一刷")
        } else {
            helper.setText(R.id.qbank_tv_test_paper_name, item?.paperName)
        }
        val parent = helper.getView<View>(R.id.rl_center_cntent) as RelativeLayout
        val tightView = helper.getView<View>(R.id.tv_tight) as TextView
        when {
            // pagerState is force-unwrapped here, so a null state throws. States "0", "2" and "4"
            // share the continue label, and any other value gets a placeholder label.
            item!!.pagerState!! == "100" -> helper.setText(R.id.qbank_tv_begin_btn, "查看报告")
            item.pagerState == "2" -> helper.setText(R.id.qbank_tv_begin_btn, "继续练习")
            item.pagerState == "0" -> helper.setText(R.id.qbank_tv_begin_btn, "继续练习")
            item.pagerState == "4" -> helper.setText(R.id.qbank_tv_begin_btn, "继续练习")
            else -> helper.setText(R.id.qbank_tv_begin_btn, "未知状态")
        }
        // Only state "100" shows a score; INVISIBLE hides the panel but keeps its layout space.
        if (item.pagerState == "100") {
            bindScore(parent, helper, item, tightView)
        } else {
            parent.visibility = View.INVISIBLE
        }

        val button = helper.getView<TextView>(R.id.qbank_tv_begin_btn)
        // The listener captures the item of this bind and is replaced on each bind, so a recycled
        // row launches the item it currently shows.
        button?.setOnClickListener {
            when {
                item.pagerState == "100" -> {
                    val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                    // For the MinusThree module the report gets the item's q as its paper type
                    // instead of the module type.
                    if(ListFilterPopup.getTypeMinusThree() == paperType){
                       intent.putExtra("QBANK_PAPERTYPE", item.q)
                    }else{
                       intent.putExtra("QBANK_PAPERTYPE", paperType)
                    }
                    intent.putExtra("QBANK_MOKAOUNIQUE", 0)
                    intent.putExtra("QBANK_PAPER_SOURCE", toPaperSource(paperType))
                    mContext.startActivity(intent)
                }
                else -> openAnswer(item)
            }
        }

    }

    /**
     * Percentage modules show item.n with "%". Real, Predict and MinusThree show the formatted
     * paramC with the score unit and hide tightView. Chapter computes a percentage, and any other
     * type hides the panel.
     */
    private fun bindScore(parent: RelativeLayout,
                          helper: BaseViewHolder, item: PaperList.PaperListItem?,
                          tightView: TextView) {
        when {
            paperType == ListFilterPopup.getTypeSpecial()
                    || paperType == ListFilterPopup.getTypeExamPoint()
                    || paperType == ListFilterPopup.getTypeBrush() //刷一刷
            -> {
                parent.visibility = View.VISIBLE
                tightView.visibility = View.VISIBLE
                helper.setText(R.id.qbank_tv_1, "%")
                helper.setText(R.id.qbank_tv_grade, item?.n.toString())
            }
            paperType == ListFilterPopup.getTypeReal()
                    || paperType == ListFilterPopup.getTypePredict()     //模拟考和跟考显示分数
                    || paperType == ListFilterPopup.getTypeMinusThree()
            -> {
                parent.visibility = View.VISIBLE
                helper.setText(R.id.qbank_tv_grade, QbankUtils.formatNumber(item!!.paramC))
                helper.setText(R.id.qbank_tv_1, "分")
                tightView.visibility = View.GONE
            }
            paperType == ListFilterPopup.getTypeChapter()
            -> {
                parent.visibility = View.VISIBLE
                tightView.visibility = View.VISIBLE
                helper.setText(R.id.qbank_tv_1, "%")
                // Integer percentage truncated toward zero, e.g. 7 right with paramC 9 gives 700 /
                // 9 = 77. paramC.toInt() must be nonzero or the division throws.
                helper.setText(R.id.qbank_tv_grade, ((item!!.chapterTestRightNum * 100) / item.paramC.toInt()).toString())
            }
            else -> {
                parent.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * States "2" and "4" use paperDoId as the key. State "0" uses chaperName in the Special module
     * and paperNumber otherwise. Any other state starts the activity with no QBANK_PRIMARY_KEY
     * extra.
     */
    private fun openAnswer(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", toPaperSource(paperType))
        when {

            item.pagerState == "2"                     //2.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId.toString())

            item.pagerState == "0"
            -> when {
                paperType == ListFilterPopup.getTypeSpecial()
                -> intent.putExtra("QBANK_PRIMARY_KEY", item.chaperName)
                else
                -> intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber.toString())
            }
            item.pagerState == "4"                     //4.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId.toString())
        }
        mContext.startActivity(intent)
    }
    fun setPaperType(paperType: Int) {
        this.paperType = paperType
    }
    // 把模块类型换算成 QBANK_PAPER_SOURCE 的取值
    fun toPaperSource(type: Int): Int {
        // Every branch overwrites this default, and the else branch gives 0. The first matching
        // getter wins, e.g. Predict maps to 11.
        var paperSource = 4
        when (type) {
            ListFilterPopup.getTypeSpecial() -> paperSource = 1
            ListFilterPopup.getTypeReal() -> paperSource = 4
            ListFilterPopup.getTypePredict() -> paperSource = 11
            ListFilterPopup.getTypeChapter() -> paperSource = 5
            ListFilterPopup.getTypeMock() -> paperSource = 9
            ListFilterPopup.getTypeExamPoint() -> paperSource = 2
            ListFilterPopup.getTypeBrush() //刷一刷
            -> paperSource = 8
            ListFilterPopup.getTypeMinusThree() -> paperSource = 4
            else -> paperSource = 0
        }
        return paperSource
    }

}
