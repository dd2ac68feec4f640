/*
 * Fetches privacy HTML for the session's country through the activity's view model and renders it
 * in the privacy WebView. An ApiException shows its message in an alert instead. Whatever happens,
 * the scope receives null and the progress dialog, if any, is dismissed.
 */
package terms

import android.app.Dialog
import android.webkit.WebView
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<Void?>.loadTermsContinuation(activity: PrivacyActivity, progressDialog: Dialog?) {
    try {
        val html = activity.viewModel.repository.getPrivacy(App.SessionStore.getCountrySettings().idCountry)
        val webView: WebView = activity.findViewById(R.id.privacyWebView)
        webView.webViewClient = TermsWebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A null base URL, MIME type and encoding leave the WebView defaults in effect.
        webView.loadDataWithBaseURL(null, html, null, null, null)
    } catch (ex: ApiException) {
        AlertDialogBuilder(activity, 0).show(ex.message)
    } finally {
        // hand an empty value to the scope, then close the progress dialog
        emit(null)
        progressDialog?.dismiss()
    }
}
