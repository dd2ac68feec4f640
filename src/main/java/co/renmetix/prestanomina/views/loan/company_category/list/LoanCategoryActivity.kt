/*
 * Lists the company categories for a loan request and sends the chosen one on to the terms screen.
 * onCreate builds the view model, binds it to the layout and seeds its repository from the "loan"
 * LoanView extra; onResume then loads the categories while a progress dialog is shown. Picking a
 * category writes its id into the repository and opens LoanTermsActivity with request code 1, and
 * an OK reply copies the returned LoanView back into the same repository. Back and the toolbar
 * home item both hand the current result to the caller under "loan" with RESULT_OK.
 */
package co.renmetix.prestanomina.views.loan.company_category.list

import androidx.lifecycle.ViewModelProviders
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import base.ProgressDialogBuilder
import app.databinding.CategoriesBinding
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity
import app.loan.model.CompanyCategory
import androidx.databinding.DataBindingUtil
import viewmodel.LoanCategoryViewModelFactory
import androidx.lifecycle.ViewModelProvider
import dialogs.DismissDialogListener
import androidx.lifecycle.liveData
import loan.LoanView
import app.loan.category.CategoryListener
import app.loan.category.CategoryViewModel
import app.loan.category.CompanyCategoriesContinuation

class LoanCategoryActivity : BaseActivity(), CategoryListener {
    lateinit var viewModel: CategoryViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCategorySelected(category: CompanyCategory) {
        // The id is written before getCategoryResult is called below, so a result built from the
        // repository already carries this choice.
        viewModel.categoryRepository.idCategory = category.idCategory

        val intent = Intent(this,
            LoanTermsActivity::class.java)
        intent.putExtra("loan", viewModel.getCategoryResult())
        intent.putExtra("category", viewModel.categoryList)
        // Request code 1 is the only code onActivityResult acts on.
        startActivityForResult(intent, 1)
    }

    /**
     * Instead of retrying, this shows a modal with the maximum-amount error title and body, and
     * the close icon dismisses it.
     */
    override fun onRetry() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.modal_laf_commission, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.show()

        val txtTitle = dialogView.findViewById<TextView>(R.id.txtCommissionTitle)
        val txtBody = dialogView.findViewById<TextView>(R.id.txtCommissionBody)

        txtTitle.text = getString(R.string.lblMaxAmountErrorTitle)
        txtBody.text = getString(R.string.lblMaxAmountErrorBody)

        dialogView.findViewById<ImageView>(R.id.imgCloseModal).setOnClickListener(
            DismissDialogListener(alertDialog, 16)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A RESULT_OK reply has to carry a LoanView under "loan", because the cast does not
            // allow null.
            viewModel.categoryRepository.copyFromState(data?.getSerializableExtra("loan") as LoanView)
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("loan", viewModel.getCategoryResult())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vmFactory = LoanCategoryViewModelFactory(this)
        val vmProvider = ViewModelProviders.of(this, vmFactory)

        viewModel =
            vmProvider.get(CategoryViewModel::class.java)

        val binding: CategoriesBinding =
            DataBindingUtil.setContentView( this, R.layout.activity_loan_category )
        binding.viewModel = viewModel

        // The "loan" extra is required here: a missing extra fails the non-null cast and the
        // screen cannot start.
        viewModel.categoryRepository.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        // Runs after the repository is seeded, so the list gets the company id from the incoming
        // loan.
        viewModel.categoryList.idCompany = viewModel.categoryRepository.idCompany

        setSupportActionBar(findViewById(R.id.toolbar))
        // The !! relies on setSupportActionBar above having installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Because this always returns true, the toolbar's home press is handled here with a
        // result, not by onSupportNavigateUp.
        when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent()
                intent.putExtra("loan", viewModel.getCategoryResult())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the terms screen, so the categories load
        // again each time.
        val progressDialog = ProgressDialogBuilder(this).build(false, null)
        progressDialog?.show()

        // Loads the categories in the background while the progress dialog is shown
        liveData<Void?> {
            CompanyCategoriesContinuation(this@LoanCategoryActivity, progressDialog)(this)
            // Reached only after the continuation returns, so the dialog stays up for the whole
            // load.
            progressDialog?.dismiss()
        }.observe(this) { }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
