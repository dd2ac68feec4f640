// Hand-written stand-in for the Kotlin Android Extensions accessors of layout fragment_my_loans.
package kotlinx.android.synthetic.main.fragment_my_loans

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.renmetix.prestanomina.R

/**
 * Fragment accessors go through requireView(), which throws IllegalStateException while the
 * fragment has no view, such as before onCreateView returns or after onDestroyView. Read them only
 * between those points.
 */
val Fragment.rcvLoans: RecyclerView get() = requireView().findViewById(R.id.rcvLoans)
val Fragment.imgWelcome: View get() = requireView().findViewById(R.id.imgWelcome)
/**
 * Typed TextView, so the welcome texts can be set without a cast.
 */
val Fragment.txtWelcomeTitle: TextView get() = requireView().findViewById(R.id.txtWelcomeTitle)
val Fragment.txtWelcomeBody: TextView get() = requireView().findViewById(R.id.txtWelcomeBody)
val Fragment.llyPendingTransaction: View get() = requireView().findViewById(R.id.llyPendingTransaction)
val Fragment.btnViewTransaction: View get() = requireView().findViewById(R.id.btnViewTransaction)
