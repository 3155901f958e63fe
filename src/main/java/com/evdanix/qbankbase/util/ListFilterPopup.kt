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
    /**
     * Both create methods share this field, so while a popup is undismissed either method returns
     * that same window, with the items it was first built with.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Replaced on every create call, even when the window is reused. The click lambda reads this
     * property at click time, so taps go to the latest listener.
     */
    lateinit var onListFilterPopClick: ListFilterClickListener

    companion object TypeConstants {
        private var typeOne = 1
        fun getTypeOne(): Int = typeOne
        private var typeTwo = 2
        fun getTypeTwo(): Int = typeTwo
        private var typeThree = 3
        fun getTypeThree(): Int = typeThree
        private var typeFive = 5
        fun getTypeFive(): Int = typeFive
        private var typeEight = 8
        fun getTypeEight(): Int = typeEight
        private var typeNine = 9
        fun getTypeNine(): Int = typeNine
        private var typeTen = 10
        fun getTypeTen(): Int = typeTen
        private var typeTwelve = 12
        fun getTypeTwelve(): Int = typeTwelve
        private var typeMinusThree = -3
        fun getTypeMinusThree(): Int = typeMinusThree
        private val typeCodes = "${getTypeTwo()},${getTypeThree()},${getTypeFive()},${getTypeEight()},${getTypeNine()},${getTypeTen()},${getTypeTwelve()}"
    }

    fun createListFilterPopup(context: Context, click: ListFilterClickListener): PopupWindow {
        onListFilterPopClick = click
        // Built once per showing. The dismiss listener clears the field, so the next call inflates
        // a fresh list and reads the filter items again.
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
            // Focusable so the window takes key events and the back key can dismiss it.
            popupWindow?.isFocusable = true
            // A non-null background, even an empty one, lets outside touches and the back key
            // dismiss the window on older Android versions.
            popupWindow?.setBackgroundDrawable(BitmapDrawable())
            popupWindow?.isOutsideTouchable = true
        }
        // Non-null here: either just built above or still held from an undismissed showing.
        return popupWindow as PopupWindow
    }

    /**
     * Works like createListFilterPopup, but the list is filled from the test-record filters.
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
