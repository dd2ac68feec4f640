/*
 * Shows a loan contract for reading and starts loading it as soon as the screen is created.
 * onCreate gets a ServiceViewModel through ViewModelFactory and seeds its repository from the
 * LoanView passed in the intent. It then reads the required "action" extra and wires the continue
 * button to ReferenceClickListener. A progress dialog is shown before loadContractCall runs inside
 * a liveData block. That block starts only when the LiveData gets an active observer, so observing
 * it with VoidCallback is what actually triggers the load.
 */
package co.renmetix.prestanomina.views.contract.read

import androidx.lifecycle.ViewModelProvider
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.contract.viewmodel.loadContractCall
import app.contract.viewmodel.ReferenceClickListener
import app.contract.viewmodel.ServiceViewModel
import app.contract.viewmodel.VoidCallback
import app.contract.viewmodel.ViewModelFactory
import base.BaseActivity
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.R
import loan.LoanView

class ContractReadActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    lateinit var viewModel : ServiceViewModel
    var action : String = ""

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_read)

        // ViewModelProvider returns the same ServiceViewModel after a configuration change, but
        // the copy below runs on every onCreate, so repository state is reset from the intent each
        // time.
        viewModel = ViewModelProvider(this, ViewModelFactory(0)).get(ServiceViewModel::class.java)
        // The launching intent must carry a serializable LoanView under "loan"; if it is missing, the
        // cast throws here.
        viewModel.repository.copyFromState(intent.getSerializableExtra("loan") as LoanView)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The launching intent must also carry an "action" string; without it the !! throws a
        // NullPointerException.
        action = intent.getStringExtra("action")!!

        val btnContinue = findViewById<Button>(R.id.btnContinue)
        btnContinue.setOnClickListener(ReferenceClickListener(this))

        val loadingDialog = ProgressDialogBuilder(this).createDialog(false, null)
        // createDialog returns a nullable dialog, so with null nothing is shown; the same
        // reference is handed to loadContractCall.
        loadingDialog?.show()
        liveData<Void?> { loadContractCall(this@ContractReadActivity, loadingDialog) }.observe(this, VoidCallback)

    }
}
