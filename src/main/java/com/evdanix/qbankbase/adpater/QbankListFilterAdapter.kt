/*
 * Feeds a list of filter items to an AdapterView, each row showing the item's name; it holds no
 * list, and so shows no rows, until setFilterItems is called.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.QbankListFilterVo
import java.util.ArrayList

class QbankListFilterAdapter(private val context: Context): BaseAdapter() {

    private var filterItems: ArrayList<QbankListFilterVo.FilterItem>? = null

    /**
     * Stores the given list as is and calls notifyDataSetChanged so the attached view reloads its
     * rows.
     */
    fun setFilterItems(filterItems: ArrayList<QbankListFilterVo.FilterItem>){

        this.filterItems = filterItems

        notifyDataSetChanged()


    }

    override fun getCount(): Int {
        return if(filterItems == null){
            0
        }else{
            filterItems?.size!!
        }
    }

    override fun getItem(position: Int): Any? {
        return filterItems?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return if(filterItems == null){
            0
        }else{
            position.toLong()
        }
    }

    /**
     * Rows are reused: a fresh view is inflated only when convertView is null, and its TextView is
     * cached in a ViewHolder held in the view's tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val holder : ViewHolder
        val view : View

        if(convertView == null){
            holder = ViewHolder()
            view = View.inflate(context, R.layout.qbank_item_list_filter_pop, null)
            holder.textView =  view.findViewById<View>(R.id.qbank_tv_filter_name) as TextView
            view.tag = holder
        }else{
            view = convertView
            holder = view.tag as ViewHolder
        }

        // A null name leaves the row text empty.
        holder.textView?.text = filterItems?.get(position)?.name

        return view
    }

    internal inner class ViewHolder {
        var textView: TextView? = null
    }


}
