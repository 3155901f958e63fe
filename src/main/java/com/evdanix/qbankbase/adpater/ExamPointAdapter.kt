/*
 * Binds an exam point to its row, showing its name, its child count and a fire number that is
 * capped for display.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo

class ExamPointAdapter : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point){

    override fun convert(helper: BaseViewHolder, item: ExamPointVo?) {

        helper.setText(R.id.tv_ponit_name,item?.name)
        //第二个TextView
        helper.setText(R.id.tv_child_count,item?.childCount.toString())
        // Values above 99999 all display as "99999", so 123456 shows "99999" while 500 shows
        // "500".
        helper.setText(R.id.tv_fire_num, if(99999L < item?.fireNum!!){
            "99999"
        }else{
            item?.fireNum.toString()
        })

    }
}
