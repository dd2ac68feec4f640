/*
 * Runs the loan-description step: it restores the LoanView passed in under "loan" into
 * LoanDescViewModel's state, binds that view model to the layout, and loads the loan purposes in
 * the background behind a progress dialog. The loader and the reason spinner's listener share one
 * holder for the purposes list, and the continue button gets a ReferenceClickListener. Leaving by
 * back or the toolbar home item hands the current loan details back to the caller as the "loan"
 * extra with RESULT_OK.
 */
package co.renmetix.prestanomina.views.loan.step2_description

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.contract.viewmodel.ViewModelFactory
import app.contract.viewmodel.ReferenceClickListener
import base.ProgressDialogBuilder
import purpose.GetPurposes
import co.renmetix.prestanomina.R
import app.databinding.AbstractLoanReasonBinding
import loan.LoanView
import com.jaiselrahman.hintspinner.HintSpinner
import kotlin.jvm.internal.Ref
import loan.purposes.LoadPurposesCoroutine
import loan.purposes.LoanDescViewModel
import loan.purposes.LoanPurposeSelectedListener

class LoanDescActivity : AppCompatActivity() {
    /**
     * Finishes without setting a result, so unlike back or the home item it returns nothing to the
     * caller.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    lateinit var viewModel: LoanDescViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request code 1 changes the state, by copying in the LoanView
        // returned under "loan"; other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val loanView: LoanView? = data?.getSerializableExtra("loan") as LoanView
                viewModel.loanState.copyFromState(loanView!!)
            }
        }
    }

    override fun onBackPressed() {
        val i = Intent()
        // The caller receives the view model's loan details, so edits made on this screen travel
        // back to the previous step.
        i.putExtra("loan", viewModel.getLoanDetails())
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactory(5)).get(
            LoanDescViewModel::class.java)
        val binding: AbstractLoanReasonBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loan_desc)
        binding.viewModel = viewModel
        // The launching intent must carry a "loan" extra of type LoanView, or this cast throws.
        viewModel.loanState.copyFromState(this.intent.getSerializableExtra("loan") as LoanView)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        //To show your custom view
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        val dialog = ProgressDialogBuilder(this).build(false, null)
        dialog?.show()

        // One mutable holder is handed to both the purposes loader and the spinner listener, so
        // both work through the same reference to the purposes list.
        val purposes = Ref.ObjectRef<List<GetPurposes>>()
        val call = liveData<Void?> { LoadPurposesCoroutine(
            purposes, this@LoanDescActivity, this@LoanDescActivity, dialog).run(this) }
        val callObserver = Observer<Void?> { }
        // A liveData builder block runs only while the LiveData has an active observer, so this
        // empty observer is what starts the load, and it is tied to this activity's lifecycle.
        call.observe(this, callObserver)

        val reason = this.findViewById<HintSpinner>(R.id.spnReason)
        reason.onItemSelectedListener = LoanPurposeSelectedListener(this, this, purposes)
        val btnContinueTerms = this.findViewById<Button>(R.id.btnContinueTerms)
        btnContinueTerms.setOnClickListener(ReferenceClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Every item is reported as handled, but only home sets the result and closes the screen.
        if (id == android.R.id.home) {
            val i = Intent()
            i.putExtra("loan", viewModel.getLoanDetails())
            setResult(Activity.RESULT_OK, i)
            finish()
        }
        return true
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
