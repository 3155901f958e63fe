/*
 * Feeds a list of years to an AdapterView, one text row per year, where a year value of -1 is
 * shown as "全部" and any other value as its number.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ListYearVo
import java.util.ArrayList

class QbankChoiceYearAdapter(private val context: Context) : BaseAdapter() {
    private var years: ArrayList<ListYearVo.Year>? = null

    /**
     * Replaces the whole list and notifies the view to redraw; until this is called the adapter
     * reports zero rows.
     */
    fun setYears(years: ArrayList<ListYearVo.Year>) {
        this.years = years
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (years == null) {
            0
        } else {
            years?.size as Int
        }
    }

    override fun getItem(position: Int): Any? {
        return years?.get(position)
    }

    /**
     * Item ids are simply row positions.
     */
    override fun getItemId(position: Int): Long {
        return if (years == null)
            0
        else
            position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A new row is inflated only when no recycled view is given; its TextView is kept in a
        // ViewHolder stored in the view tag, so reused rows skip findViewById.
        if (convertView == null) {
            holder = ViewHolder()
            view = View.inflate(context, R.layout.qbank_item_choice_year, null)
            holder.textView = view.findViewById<View>(R.id.qbank_tv_year) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val yearValue = years?.get(position)?.value
        if (yearValue == -1) {
            holder.textView?.text = "全部"
        } else {
            holder.textView?.text = yearValue.toString()
        }
        return view
    }

    internal inner class ViewHolder {
        var textView: TextView? = null
    }
}
