/*
 * Binds each collected-question item to its row, turning the item's content string from HTML
 * markup into styled text for the content view.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CollectListVo

class CollectListAdapter : BaseQuickAdapter<CollectListVo.CollectListItem, BaseViewHolder>(R.layout.qbank_item_collect_list) {
    override fun convert(helper: BaseViewHolder?, item: CollectListVo.CollectListItem?) {
        helper?.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item?.content))
    }
}
