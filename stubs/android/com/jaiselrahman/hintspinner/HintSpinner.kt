// Stand-in for the hint spinner widget (com.jaiselrahman:hintspinner, not served): a Spinner that, with a
// HintSpinnerAdapter, shows the hint at position 0 until an item is chosen.
package com.jaiselrahman.hintspinner

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

class HintSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs)
