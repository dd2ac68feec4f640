// Stand-in for the hint spinner's adapter (com.jaiselrahman:hintspinner, not served): position 0 is the hint
// (shown greyed, not offered in the drop-down), position n shows list[n - 1]; getItem(i) is list[i].
package com.jaiselrahman.hintspinner

import android.content.Context
import android.content.res.ColorStateList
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

    override fun areAllItemsEnabled(): Boolean = false

    override fun isEnabled(position: Int): Boolean = position != 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = textView(convertView, android.R.layout.simple_spinner_item, parent)
        if (position == 0) {
            view.text = hint
            view.setTextColor(view.hintTextColors)
        } else {
            view.text = list[position - 1].toString()
            view.setTextColor(view.tag as ColorStateList)
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (position == 0) {
            // the hint is not a choice: an empty row of no height
            return View(parent.context)
        }
        val view = textView(convertView, android.R.layout.simple_spinner_dropdown_item, parent)
        view.text = list[position - 1].toString()
        return view
    }

    /** Reuses convertView when it is a row of ours; the row's own text colours are kept in its tag. */
    private fun textView(convertView: View?, layout: Int, parent: ViewGroup): TextView {
        if (convertView is TextView && convertView.tag is ColorStateList) {
            return convertView
        }
        val view = inflater.inflate(layout, parent, false) as TextView
        view.tag = view.textColors
        return view
    }
}
