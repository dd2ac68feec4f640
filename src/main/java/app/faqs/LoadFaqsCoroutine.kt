/*
 * Fetches FAQ HTML through the activity's view model and renders it in the faqs WebView, turning
 * on JavaScript and DOM storage before loading. An ApiException shows its message in an alert
 * dialog instead. Whether loading succeeds or fails, the finally block emits null into the
 * liveData scope and then dismisses the optional progress dialog.
 */
package app.faqs

import android.app.Dialog
import android.webkit.WebView
import androidx.lifecycle.LiveDataScope
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.faqs.read.FaqsActivity

suspend fun FaqsActivity.LoadFaqsCoroutine(pd: Dialog?, scope: LiveDataScope<Void?>) {
    try {
        val html = viewModel.repository.getFaqs()

        val webView: WebView = this.findViewById(R.id.faqsWebView)
        webView.webViewClient = FaqsWebViewClient()

        //Allow JavaScript Code
        webView.settings.javaScriptEnabled = true

        //Allow HTML5
        webView.settings.domStorageEnabled = true
        webView.loadDataWithBaseURL(null, html, null, null, null)

    } catch (e: ApiException) {
        AlertDialogBuilder(this, 0).showMessage(e.message)

    } finally {
        // Notify the observer before closing the progress dialog
        scope.emit(null)
        if (pd != null) pd.dismiss()
    }
}
