/*
 * Lists a loan's payment records in a RecyclerView, with one payments_info_row per PaymentRecord.
 * Data binding fills each row from the record and the LoanPaymentsViewModel. Rows are numbered by
 * position, and for Active or Finished loans the description is shown and colored by each
 * payment's own status.
 */
package payments

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.renmetix.prestanomina.R
import app.databinding.AbstractNotificationBinding
import app.loanpayments.LoanPaymentsViewModel
import app.payment.model.PaymentRecord

class PaymentsAdapter(
    internal val context: Context,
    internal val items: List<PaymentRecord>,
    internal val presenter: LoanPaymentsViewModel?,
    internal val loanStatus: String
) : RecyclerView.Adapter<PaymentsAdapter.PaymentViewHolder>() {

    override fun getItemCount(): Int {
        return items.size;
    }

    override fun onBindViewHolder(viewHolder: PaymentViewHolder, position: Int) {
        val item = items[position]
        viewHolder.binding.setViewModel(item);
        viewHolder.binding.setSummaryItem(presenter)
        // Row numbers are 1-based list positions, so the third record shows "3" whatever its
        // content.
        viewHolder.binding.lblLoanDescription.text = (position + 1).toString()

        // loanStatus is fixed for the adapter, so every row takes the same branch; for other
        // statuses, visibility and color come from the layout.
        if(loanStatus == "Active" || loanStatus == "Finished")
        {
            viewHolder.binding.txtDescription.visibility = View.VISIBLE
            // Context.getColor exists only from API 23, so on older devices the status colors are
            // not applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            when (item.status) {
                "Validating"->  viewHolder.binding.txtDescription.setTextColor(context.getColor(R.color.yellow_tan))
                "Expired"->  viewHolder.binding.txtDescription.setTextColor(context.getColor(R.color.reject))
                "Done"->  viewHolder.binding.txtDescription.setTextColor(context.getColor(R.color.ocean_green))
                else ->{}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself when it lays the
        // row out.
        val binding = DataBindingUtil.inflate<AbstractNotificationBinding>(
            inflater,
            R.layout.payments_info_row,
            parent,
            false
        )
        return PaymentViewHolder(binding)
    }

    inner class PaymentViewHolder(internal var binding: AbstractNotificationBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

}
