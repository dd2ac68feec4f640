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
import app.contract.viewmodel.LoanDescViewModelFactory
import app.contract.viewmodel.ReferenceClickListener
import app.dialogs.ProgressDialogBuilder
import purpose.GetPurposes
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.databinding.ActivityLoanDescBinding
import co.renmetix.prestanomina.views.loan.ILoan
import com.jaiselrahman.hintspinner.HintSpinner
import kotlin.jvm.internal.Ref
import loan.purposes.LoadPurposesCoroutine
import loan.purposes.LoanDescViewModel
import loan.purposes.LoanPurposeSelectedListener

/**
 * Loan description step. It expects a serializable ILoan under the "loan" extra and hands the
 * edited loan back under the same key on back or up.
 */
class LoanDescActivity : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    lateinit var viewModel: LoanDescViewModel

    /**
     * A result for request code 1 carries an updated loan, which replaces the state shown here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                val loanView: ILoan? = data?.getSerializableExtra("loan") as ILoan
                viewModel.loanState.copyFromState(loanView!!)
            }
        }
    }

    /**
     * Returning RESULT_OK with the loan details lets the previous step keep what was entered here.
     */
    override fun onBackPressed() {
        val i = Intent()
        i.putExtra("loan", viewModel.getLoanDetails())
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, LoanDescViewModelFactory()).get(
            LoanDescViewModel::class.java)
        val binding: ActivityLoanDescBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loan_desc)
        binding.viewModel = viewModel
        // The launching intent must carry a "loan" extra of type ILoan, or this cast throws.
        binding.viewModel!!.loanState.copyFromState(this.intent.getSerializableExtra("loan") as ILoan)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        //To show your custom view
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        val dialog = ProgressDialogBuilder(this).build(false, null)
        dialog?.show()

        // Shared holder: the load coroutine fills it and the reason spinner's listener reads it.
        val purposes = Ref.ObjectRef<List<GetPurposes>>()
        val call = liveData(block = LoadPurposesCoroutine(
            purposes, this, this, dialog))
        // The liveData block starts only while it has an active observer, so this empty observer
        // is what runs the purposes load, tied to this activity's lifecycle.
        val callObserver = Observer<Unit> { }
        call.observe(this, callObserver)

        val reason = this.findViewById<HintSpinner<*>>(R.id.spnReason)
        reason.onItemSelectedListener = LoanPurposeSelectedListener(this, this, purposes)
        val btnContinueTerms = this.findViewById<Button>(R.id.btnContinueTerms)
        btnContinueTerms.setOnClickListener(ReferenceClickListener(this))
    }

    /**
     * Every menu item is reported as handled. Only home also returns the loan details.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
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
