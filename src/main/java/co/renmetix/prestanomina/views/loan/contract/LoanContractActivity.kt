/*
 * Opens a contract file kept in Firebase Storage, using the path from the "path" extra. A progress
 * dialog stays up while the file's download URL resolves, and the URL is then passed to an
 * ACTION_VIEW intent. The success and failure listeners both run on the main thread, both dismiss
 * the dialog, and both report problems with the same error message.
 */
package co.renmetix.prestanomina.views.loan.contract

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import app.loans.ui.AlertDialogBuilder
import base.BaseActivity
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.R
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.storage.FirebaseStorage
import java.util.concurrent.Executor

class LoanContractActivity : BaseActivity() {
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_contract)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val path = intent.getStringExtra("path")

        val progressDialog = ProgressDialogBuilder(this).build(false, null)
        progressDialog?.show()

        // The "path" extra is required: if it is missing, the !! throws before any request is
        // made.
        val pathReference = FirebaseStorage.getInstance().reference.child(path!!)

        // Resolves the download URL of the contract
        val downloadUrl = pathReference.downloadUrl

        // Listeners are posted to the main thread because they dismiss a dialog and start
        // activities.
        val executor: Executor = TaskExecutors.MAIN_THREAD
        // The signed contract opens in the viewer the device has for its URL.
        downloadUrl.addOnSuccessListener(executor) { uri ->
            progressDialog?.dismiss()
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                AlertDialogBuilder(this, 0).showError(getString(R.string.lblErrorLoadingFile))
            }
        }
        downloadUrl.addOnFailureListener(executor) {
            progressDialog?.dismiss()
            AlertDialogBuilder(this, 0).showError(getString(R.string.lblErrorLoadingFile))
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
