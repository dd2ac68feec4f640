/*
 * Shows a fixed list of company categories as RecyclerView rows. onCreateViewHolder inflates
 * company_category_row into a LoanSummaryBinding and wraps it in CategoryViewHolder, which records
 * how the row looked when inflated. onBindViewHolder fills the Spanish labels for amounts,
 * interest, duration and commission, and hands the item and the CategoryViewModel to the binding.
 * A row is disabled when its rounded-down maximum is below its minimum. The row whose id matches
 * categorySelected is highlighted; other rows get their inflated look back.
 */
package app.loan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoanSummaryBinding
import app.loan.category.CategoryViewModel
import app.loan.model.CompanyCategories
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.R

class CountryCategoryAdapter(
    private val items: List<CompanyCategories>,
    private val listener: CategoryViewModel,
    private val categorySelected: String
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CategoryViewHolder, so this cast holds for every
        // bound row.
        val holder = holder as CategoryViewHolder
        val item = items[position]
        holder.binding.setItem(item)
        holder.binding.setPresenter(listener)

        holder.binding.lblPayments.text =
            "Monto mínimo: ${"%s".format(LoanTextFormats.formatCurrency(item.minLoanAmount))}"
        // The maximum shown is 0 unless maxLoanAmount is at least 1, in which case it is rounded
        // down with roundDownToStep; for example, 0.5 shows as 0.
        var monMax = 0F
        if (item.maxLoanAmount >= 1) {
            monMax = LoanTextFormats.roundDownToStep(item.maxLoanAmount).toFloat()
        }
        holder.binding.lblCommission.text =
            "Monto máximo: ${"%s".format(LoanTextFormats.formatCurrency(monMax))}"
        holder.binding.lblMaxAmount.text =
            "Interés mensual: ${"%s".format(item.interest)}%"

        // Singular unit name for a single payment, plural otherwise
        var frecuency = item.paymentFrequency
        // The payments field decides between singular and plural, while the number shown is the
        // count of paymentDates; any frequency other than the three listed is shown unchanged.
        holder.binding.lblAmount.text =
            if (item.payments == 1) {
                if (frecuency == "Weekly") {
                    frecuency = "Semana"
                }
                else if (frecuency == "Fortnightly") {
                    frecuency = "Quincena"
                }
                else if (frecuency == "Monthly") {
                    frecuency = "Mes"
                }
                "Duración: ${"%s %s".format(item.paymentDates.count(), frecuency)}"
            }
            else {
                if (frecuency == "Weekly") {
                    frecuency = "Semanas"
                }
                else if (frecuency == "Fortnightly") {
                    frecuency = "Quincenas"
                }
                else if (frecuency == "Monthly") {
                    frecuency = "Meses"
                }

                "Duración: ${"%s %s".format(item.paymentDates.count(), frecuency)}"
            }

        val comision = item.laffyCommission
        // A typeCommission of "Amount" formats the commission as currency; any other value shows
        // it as a percentage, so 5 becomes "5%".
        holder.binding.lblMinAmount.text =
            if (item.typeCommission == "Amount")
                "Comisión por disposición: ${"%s".format(LoanTextFormats.formatCurrency(comision))}"
            else
                "Comisión por disposición: $comision%"

        // A category whose rounded-down maximum is below its minimum cannot be chosen: the row is
        // disabled, the next arrow is hidden, and the action icon and lblInterest are shown.
        if (LoanTextFormats.roundDownToStep(item.maxLoanAmount) < item.minLoanAmount) {
            holder.binding.rootLayout.isEnabled = false
            holder.binding.imgNext.visibility = View.INVISIBLE
            holder.binding.imgAction.visibility = View.VISIBLE
            holder.binding.lblInterest.visibility = View.VISIBLE
        } else {
            // Without this branch, a holder reused from a disabled row would keep its disabled
            // look.
            holder.binding.rootLayout.isEnabled = holder.defaultEnabled
            holder.binding.imgNext.visibility = holder.defaultNextVisibility
            holder.binding.imgAction.visibility = holder.defaultActionVisibility
            holder.binding.lblInterest.visibility = holder.defaultInterestVisibility
        }

        // categorySelected is compared as a string, so idCategory 3 matches "3". The matching row
        // gets the selected rounded background, and every other row gets its inflated background
        // back.
        if (categorySelected == item.idCategory.toString()) {
            holder.binding.rootLayout.background = ContextCompat.getDrawable(holder.binding.rootLayout.context, R.drawable.btn_rounded_selected)
        } else {
            holder.binding.rootLayout.background = holder.defaultBackground
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false lets RecyclerView attach the row view itself.
        val binding: LoanSummaryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.company_category_row,
            parent,
            false
        )

        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(val binding: LoanSummaryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // State of the row as inflated, restored when a recycled holder shows a normal row.
        val defaultEnabled = binding.rootLayout.isEnabled
        val defaultNextVisibility = binding.imgNext.visibility
        val defaultActionVisibility = binding.imgAction.visibility
        val defaultInterestVisibility = binding.lblInterest.visibility
        val defaultBackground = binding.rootLayout.background
    }
}
