package co.renmetix.prestanomina.views.loan.contract

import android.net.Uri
import android.os.Bundle
import base.BaseActivity
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.R
import download.DownloadFailureListener
import download.DownloadSuccessListener
import storage.DownloadUrlTask
import storage.FirebaseStorageProvider
import storage.StorageExecutors
import tasks.TaskCompletionSource
import tasks.TaskExecutors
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

        // A path extra is required; the `!!` below throws if it is missing.
        val path = intent.getStringExtra("path")

        val progressDialog = ProgressDialogBuilder(this).build(false, null)
        progressDialog?.show()

        val pathReference = FirebaseStorageProvider.getInstance().reference.child(path!!)

        // Resolves the download URL of the contract on the storage executor
        val taskCompletionSource = TaskCompletionSource<Uri>()
        StorageExecutors.executor.execute(DownloadUrlTask(pathReference, taskCompletionSource))
        val downloadUrl = taskCompletionSource.task

        // Listeners run on the main thread so they can update the UI and the progress dialog.
        val executor: Executor = TaskExecutors.MAIN_THREAD
        downloadUrl.addOnSuccessListener(
            executor,
            DownloadSuccessListener(
                this,
                downloadUrl,
                progressDialog
            )
        )
        downloadUrl.addOnFailureListener(
            executor,
            DownloadFailureListener(
                progressDialog,
                this,
                path
            )
        )
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
