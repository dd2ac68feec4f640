/*
 * Shows a list of Payment objects in a RecyclerView. Each row inflates the payments_loan_row
 * data-binding layout, and its Payment is bound through setSummary. The adapter keeps a reference
 * to the list passed in, so changes to that list appear only after the adapter is notified.
 */
package payments.loan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PaymentSummaryBinding
import app.payment.model.Payment
import co.renmetix.prestanomina.R

class LoanRowAdapter(private val items: java.util.ArrayList<Payment>) : RecyclerView.Adapter<LoanRowAdapter.LoanRowViewHolder>() {
    inner class LoanRowViewHolder(var binding: PaymentSummaryBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * The row count follows the current size of that shared list.
     */
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LoanRowViewHolder, position: Int) {
        val payment: Payment = items[position]
        holder.binding.setSummary(payment)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanRowViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LoanRowViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.payments_loan_row,
                parent,
                false
            )
        )
    }

}
