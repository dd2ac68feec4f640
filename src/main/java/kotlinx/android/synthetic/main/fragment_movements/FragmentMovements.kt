// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_movements.
package kotlinx.android.synthetic.main.fragment_movements

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.renmetix.prestanomina.R

val Fragment.rcvMovements: RecyclerView get() = requireView().findViewById(R.id.rcvMovements)
val Fragment.lblEmptyState: TextView get() = requireView().findViewById(R.id.lblEmptyState)
