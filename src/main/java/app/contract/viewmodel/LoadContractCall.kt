/*
 * Loads contract HTML from the repository according to the activity's action and renders it in the
 * activity's WebView with JavaScript and DOM storage enabled. An ApiException is shown in an
 * alert. The finally block emits null and dismisses the dialog whether loading succeeded or
 * failed.
 */
package app.contract.viewmodel

import android.app.Dialog
import android.webkit.WebView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import androidx.lifecycle.LiveDataScope

/**
 * This is an extension on LiveDataScope so that finally can emit; dialog may be null.
 */
suspend fun LiveDataScope<Void?>.loadContractCall(activity:ContractReadActivity,dialog: Dialog?) {
    var html:String=""
    try {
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
                // Any other action leaves html empty, so a blank page is loaded.
                html=""
            }


        }



        activity.findViewById<WebView>(R.id.webView).webViewClient = PageFinishedClient()

        activity.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        activity.findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true

        activity.findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, html, null, null, null)
    } catch (e: ApiException) {
        AlertDialogBuilder(activity, 0).showMessage(e.message)
    } finally {
        // Signal observers that loading has finished, then close the progress dialog
        emit(null)
        if (dialog != null) dialog.dismiss()
    }

}
