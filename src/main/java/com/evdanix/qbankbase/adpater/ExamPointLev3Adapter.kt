/*
 * Binds a third-level exam point row: the name goes into a text view, and the star level drives
 * the stars drawn into the ll_star container.
 */
package com.evdanix.qbankbase.adpater

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.util.QbankUtils

class ExamPointLev3Adapter : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point_lev3){
    override fun convert(helper: BaseViewHolder, item: ExamPointVo?) {
        helper.setText(R.id.tv_lev3_name, item?.name)
        // The star level is passed on plus one, so a starLevel of 2 reaches QbankUtils.showStars
        // as 3.
        val llStarsContainer: LinearLayout = helper.getView<LinearLayout>(R.id.ll_star)
        //根据星级状态显示不同状态的星
        QbankUtils.showStars(
            item?.starLevel!! + 1,
            llStarsContainer,
            mContext
        )

    }
}
