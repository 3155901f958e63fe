/*
 * Binds each error-list item to its row: the content is rendered from HTML, the error count is
 * shown as plain text, and the item's type number does two jobs, giving a display name through
 * QbankUtils.getTypeName and picking the row icon by comparison against the type constants from
 * ListFilterPopup.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.util.ListFilterPopup
import com.evdanix.qbankbase.util.QbankUtils

class ErrorListAdapter : BaseQuickAdapter<ErrorListVo.ErrorListItem, BaseViewHolder>(R.layout.qbank_item_error_list) {
    override fun convert(helper: BaseViewHolder?, item: ErrorListVo.ErrorListItem?) {
        helper?.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item?.content))
        helper?.setText(R.id.qbank_tv_error_count, item?.errorCount.toString())
        helper?.setText(R.id.qbank_tv_item_type, QbankUtils.getTypeName(item?.type!!))

        // Checks run in order and the first match wins; for example a type equal to getTypeMock()
        // fails the first five tests and takes the sixth branch, showing the moni icon.
        if (item?.type == ListFilterPopup.getTypeSpecial()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhuanxiang_daynight)
        } else if (item?.type == ListFilterPopup.getTypeExamPoint()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_kaodian_daynight)
        } else if (item?.type == ListFilterPopup.getTypeReal()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhenti_daynight)
        } else if (item?.type == ListFilterPopup.getTypeChapter()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        } else if (item?.type == ListFilterPopup.getTypeBrush()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_shuayishua_daynight)
        } else if (item?.type == ListFilterPopup.getTypeMock()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_moni_daynight)
        } else if (item?.type == ListFilterPopup.getTypeHomework()) {
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_homework_daynight)
        } else {
            // Any type matching none of the seven constants falls back to the same icon as the
            // chapter type.
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        }
    }
}
