/*
 * Binds one chapter tile with its name b, a cover image and a star rating from e. In mode true the
 * rating bar is hidden. In mode false, tiles with isCanDo false show the qbank_xq_37 drawable and
 * zero stars. The cover index is Math.abs of the row position plus the hash of a.
 */
package com.evdanix.qbankbase.adpater

import android.view.View
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.util.QbankUtils

class XqChapterAdapter
(modle: Boolean) : BaseQuickAdapter<XqVo, BaseViewHolder>(R.layout.qbank_item_xq_chapter) {

    /**
     * true：隐藏星级，章节都可打开
     * false：显示星级，未解锁的章节显示锁定图标
     */
    private val mode = modle

    override fun convert(helper: BaseViewHolder?, item: XqVo) {
        val position = helper!!.layoutPosition - headerLayoutCount
        helper.setText(R.id.tv_chapter_name, item.b)
        val ratingBar = helper.getView<View>(R.id.qbank_rb_xq) as RatingBar
        if (mode) {
            ratingBar.visibility = View.GONE
            helper.setImageResource(R.id.qbank_iv_xq_icon, QbankUtils.getCoverDrawable(Math.abs(position + item.a.hashCode())))
            setRatingByScore(item, ratingBar)
        } else {
            ratingBar.visibility = View.VISIBLE
            if (item.isCanDo) {
                helper.setImageResource(R.id.qbank_iv_xq_icon,
                        QbankUtils.getCoverDrawable(Math.abs(position + item.a.hashCode())))
                setRatingByScore(item, ratingBar)
            } else {
                helper.setImageResource(R.id.qbank_iv_xq_icon, R.drawable.qbank_xq_37)
                ratingBar.rating = 0f
            }
        }

    }

    // Below 30 gives 0 stars, 30–59 gives 1, 60–89 gives 2, and 90 or more gives 3; e.g. a score
    // of 75 shows 2 stars.
    private fun setRatingByScore(item: XqVo, ratingBar: RatingBar) {
        val score = item.e
        if (score in 30..59) {
            ratingBar.rating = 1f
        } else if (score in 60..89) {
            ratingBar.rating = 2f
        } else if (score >= 90) {
            ratingBar.rating = 3f
        } else {
            ratingBar.rating = 0f
        }

    }
}
