/*
 * Maps a spinner position back to a category and applies its loan details to the fragment.
 * Position p picks categories[p - 1], so position 1 gives the first category and the hint is
 * ignored.
 */
package app.home.loaders

import android.view.View
import android.widget.AdapterView
import app.loan.model.CompanyCategories

/**
 * Handles selection changes on the Category spinner; position 0 is the hint.
 */
class CategorySelectionListener(
    val categories: List<CompanyCategories>,
    val fragment: HomeFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0 && categories.isNotEmpty()) {
            HomeFragment.applyLoanDetails(fragment, categories[position - 1])
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
