/*
 * Builds and caches a single PopupWindow that shows a ListView of filter items. Clicking an item
 * forwards its type to the most recently given listener. Both create methods share the one cached
 * window, so whichever runs while no window exists decides the items. Later calls only swap the
 * listener. Dismissing the window clears the cache, so the next call inflates a fresh one.
 */
package com.evdanix.qbankbase.util

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankListFilterAdapter
import com.evdanix.qbankbase.bean.QbankListFilterVo

/**
 * 列表筛选弹窗，弹窗消失后会在下次调用时重新创建
 */
class ListFilterPopup {
    private var popupWindow: PopupWindow? = null
    /**
     * Read at click time rather than captured, so reassigning it on each create call redirects
     * clicks of a reused window.
     */
    lateinit var onListFilterPopClick: ListFilterClickListener

    companion object TypeConstants {
        private var typeHomework = 1
        fun getTypeHomework(): Int = typeHomework
        private var typeChapter = 2
        fun getTypeChapter(): Int = typeChapter
        private var typeReal = 3
        fun getTypeReal(): Int = typeReal
        private var typePredict = 5
        fun getTypePredict(): Int = typePredict
        private var typeSpecial = 8
        fun getTypeSpecial(): Int = typeSpecial
        private var typeMock = 9
        fun getTypeMock(): Int = typeMock
        private var typeExamPoint = 10
        fun getTypeExamPoint(): Int = typeExamPoint
        private var typeBrush = 12
        fun getTypeBrush(): Int = typeBrush
        private var typeMinusThree = -3
        fun getTypeMinusThree(): Int = typeMinusThree
        /**
         * Built once when the companion initializes, giving "2,3,5,8,9,10,12". It leaves out the
         * homework and minus-three codes.
         */
        private val typeCodes = "${getTypeChapter()},${getTypeReal()},${getTypePredict()},${getTypeSpecial()},${getTypeMock()},${getTypeExamPoint()},${getTypeBrush()}"
    }

    fun createListFilterPopup(context: Context, click: ListFilterClickListener): PopupWindow {
        onListFilterPopClick = click
        if (popupWindow == null) {
            val contentView = View.inflate(context, R.layout.qbank_pop_error_list_filter, null)
            val lvType = contentView.findViewById<ListView>(R.id.lv_type)!!
            val adapter = QbankListFilterAdapter(context)
            val filterItems = QbankUtils.loadFilterItems(context)
            adapter.setFilterItems(filterItems)
            lvType.adapter = adapter
            lvType.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val filterItem = adapter.getItem(position) as QbankListFilterVo.FilterItem
                onListFilterPopClick.onFilterClick(filterItem.type)
            }
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener { popupWindow = null }
            popupWindow?.isTouchable = true
            popupWindow?.isFocusable = true
            // Outside-touchable is set together with a background drawable, which older Android
            // versions need before an outside tap will dismiss the window.
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            popupWindow?.isOutsideTouchable = true
        }
        return popupWindow as PopupWindow
    }

    /**
     * Identical to createListFilterPopup except for the item source. An undismissed window from
     * that method is returned as is, with its items.
     */
    fun createRecordFilterPopup(context: Context, click: ListFilterClickListener): PopupWindow {
        onListFilterPopClick = click
        if (popupWindow == null) {
            val contentView = View.inflate(context, R.layout.qbank_pop_error_list_filter, null)
            val lvType = contentView.findViewById<ListView>(R.id.lv_type)!!
            val adapter = QbankListFilterAdapter(context)
            val filterItems = QbankUtils.loadTestRecordFilterItems(context)
            adapter.setFilterItems(filterItems)
            lvType.adapter = adapter
            lvType.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val filterItem = adapter.getItem(position) as QbankListFilterVo.FilterItem
                onListFilterPopClick.onFilterClick(filterItem.type)
            }
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow?.setOnDismissListener { popupWindow = null }
            popupWindow?.isTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            popupWindow?.isOutsideTouchable = true
        }
        return popupWindow as PopupWindow
    }

}
