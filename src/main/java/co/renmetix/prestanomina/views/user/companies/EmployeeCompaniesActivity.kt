/*
 * Binds a CompaniesViewModel, obtained through MovementsViewModelFactory, to the companies layout
 * and sets up the toolbar with an up arrow that just finishes. It then shows a progress dialog and
 * passes it to loadCompanies. That call runs inside a liveData builder, which only starts once
 * observe registers an active observer.
 */
package co.renmetix.prestanomina.views.user.companies

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import base.BaseActivity
import base.ProgressDialogBuilder
import app.companies.loadCompanies
import app.companies.CompaniesVoidValueConsumer
import app.companies.CompaniesViewModel
import kotlinx.android.synthetic.main.activity_employee_companies.*
import app.databinding.AbstractCompaniesBinding
import movements.MovementsViewModelFactory

class EmployeeCompaniesActivity : BaseActivity() {

    lateinit var viewModel: CompaniesViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel =
            ViewModelProvider(this, MovementsViewModelFactory(10)).get(CompaniesViewModel::class.java)

        val binding: AbstractCompaniesBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_employee_companies)
        binding.setCompanies(viewModel)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // The action bar exists only after setSupportActionBar, so it is read after that call.
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        val dialog = ProgressDialogBuilder(this).build(false, null)
        dialog?.show()
        liveData<Void?> { loadCompanies(this, dialog) }
            .observe(this, CompaniesVoidValueConsumer)
    }
}
