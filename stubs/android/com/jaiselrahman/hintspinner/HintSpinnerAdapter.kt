// Stand-in for the hint spinner's adapter (com.jaiselrahman:hintspinner, not served): position 0 is the hint
// (shown greyed, not offered in the drop-down), position n shows list[n - 1]; getItem(i) is list[i].
package com.jaiselrahman.hintspinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class HintSpinnerAdapter<T>(context: Context, private val list: List<T>, private val hint: String) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = list.size + 1

    override fun getItem(position: Int): T? = list.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean = position != 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: inflater.inflate(android.R.layout.simple_spinner_item, parent, false)) as TextView
        if (position == 0) {
            view.text = hint
            view.setTextColor(view.hintTextColors)
        } else {
            view.text = list[position - 1].toString()
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // the hint is not a choice: an empty row of no height
            return convertView ?: View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        }
        val view = (convertView ?: inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)) as TextView
        view.text = list[position - 1].toString()
        return view
    }
}
