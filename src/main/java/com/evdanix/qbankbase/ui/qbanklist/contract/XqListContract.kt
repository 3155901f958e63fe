package com.evdanix.qbankbase.ui.qbanklist.contract

import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.ui.base.BaseView

/**
 * 章节练习地图的 contract: the view receives the chapter list (may be null).
 */
interface XqListContract {

    interface XqListView : BaseView {
        fun getXqListSuccess(data: XqListVo?)
    }
}
