/*
 * WebViewClient that dismisses the given dialog, if any, after default handling whenever a page
 * finishes loading.
 */
package app.webview

import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient

class DismissOnPageFinishedClient(val dialog: Dialog?) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        dialog?.dismiss()
    }
}
