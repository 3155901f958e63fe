/*
 * Binds each group row with a numbered title and a two-column grid of chapter tiles. The grid uses
 * a new XqChapterAdapter built from the current mode and the group's list. A grid click opens
 * QbankAnswerActivity, except in mode false with isCanDo false, where a toast appears instead.
 * Setting mode rebinds all rows, so each inner adapter is rebuilt with the new flag.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity

class XqListAdapter(modle: Boolean) : BaseQuickAdapter<XqListVo.AsBeanX, BaseViewHolder>(R.layout.qbank_item_xq) {
    /**
     * true：章节都可打开（章节类型 1）
     * false：未解锁的章节不可打开（章节类型 2）
     */
     var mode: Boolean = modle
        set(mode) {
            field = mode
            notifyDataSetChanged()
        }


    override fun convert(helper: BaseViewHolder?, item: XqListVo.AsBeanX) {
        val position = helper!!.layoutPosition - headerLayoutCount
        // Numbering starts at 1 after the header rows, e.g. the first data row reads "1." followed
        // by b.
        helper.setText(R.id.tv_xq_text, (position + 1).toString() + "." + item.b)
        val chapterList = helper.getView<View>(R.id.rl_chapter) as RecyclerView
        chapterList.layoutManager = GridLayoutManager(mContext, 2)
        val chapterAdapter = XqChapterAdapter(mode)
        chapterList.adapter = chapterAdapter
        chapterAdapter.setNewData(item.list)
        // This position shadows the row position and indexes the inner chapter list.
        chapterAdapter.setOnItemClickListener { adapter, view, position ->
            if (mode) {
                openAnswer(chapterAdapter.getItem(position)!!)
            } else {
                val xqVo = chapterAdapter.getItem(position)
                if (xqVo?.isCanDo!!) {
                    openAnswer(chapterAdapter.getItem(position)!!)
                } else {
                    Toast.makeText(mContext, "需要解锁之前的题目", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Chapter type is 1 when mode is true and 2 otherwise, and the source is always 5. States 2
     * and 4 key on f, while 0 and any other value key on a, so a key is always sent.
     */
    private fun openAnswer(item: XqVo) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        if (mode) {
            intent.putExtra("QBANK_CHAPTER_TYPE", 1)
        } else {
            intent.putExtra("QBANK_CHAPTER_TYPE", 2)
        }
        intent.putExtra("QBANK_PAPER_SOURCE", 5)
        when {
            item.c == 2                     //2.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item.f.toString())

            item.c == 0
            -> intent.putExtra("QBANK_PRIMARY_KEY", item.a.toString())

            item.c == 4                     //4.继续上次练习
            -> intent.putExtra("QBANK_PRIMARY_KEY", item.f.toString())

            else -> intent.putExtra("QBANK_PRIMARY_KEY", item.a.toString())
        }
        mContext.startActivity(intent)
    }

}
