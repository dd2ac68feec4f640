/*
 * Asks the transaction to generate itself, stores the returned id, closes this screen and opens
 * the detail screen with the transaction attached. An API error shows an alert instead. In every
 * case the LiveData emits null once and the progress dialog, if any, is dismissed.
 */
package app.checkout

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity
import co.renmetix.prestanomina.views.transaction.detail.TransactionDetailTabsActivity

/**
 * The block runs only while the returned LiveData has an active observer.
 */
fun CheckoutActivity.generateTransaction( context: View, progressDialog: Dialog?): LiveData<Void?> = liveData {
    try {
        val response = viewModel.transaction.generateTransaction()
        // The id is stored before the transaction goes into the intent, so the detail screen
        // receives it.
        viewModel.transaction.idTransaction = response.idTransaction.toString()

        finish()

        val intent = Intent(context.context, TransactionDetailTabsActivity::class.java)
        intent.putExtra("transaction", this@generateTransaction.viewModel.transaction)

        startActivity(intent)
    } catch (ex: ApiException) {
        AlertDialogBuilder(context.context, 0).show(ex.message)
    } finally {
        // Signals completion before the progress dialog is closed
        emit(null)
        progressDialog?.dismiss()
    }
}
