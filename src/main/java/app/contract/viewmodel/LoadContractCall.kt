package app.contract.viewmodel

import android.app.Dialog
import android.webkit.WebView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import z0.o_2

suspend fun o_2<Any?>.loadContractCall(activity:ContractReadActivity,dialog: Dialog?) {
    var html:String=""
    try {
        // Unrecognised actions fall through to loading an empty page rather than raising an error.
        when(activity.action){
            "takeLoan"-> {
                val call = activity.viewModel.repository.contractTakeLoan()
                html = call as String
            }

            "addLoan","acceptLoan"-> {
                val call = activity.viewModel.repository.contractLoanRequest()
                html = call as String
            }

            else ->{
                html=""
            }


        }



        (activity.findViewById(R.id.webView) as WebView).webViewClient = PageFinishedClient()

        (activity.findViewById(R.id.webView) as WebView).settings.javaScriptEnabled = true
        (activity.findViewById(R.id.webView) as WebView).settings.domStorageEnabled = true

        (activity.findViewById(R.id.webView) as WebView).loadDataWithBaseURL(null, html, null, null, null)
    } catch (e: ApiException) {
        // Only ApiException is shown to the user; other failures propagate after the finally block
        // runs.
        AlertDialogBuilder(activity, 0).showMessage(e.message)
    } finally {
        // Signal observers that loading has finished, then close the progress dialog
        a(null)
        // Runs on every path, including uncaught exceptions; a null dialog is simply skipped.
        if (dialog != null) dialog.dismiss()
    }

}
