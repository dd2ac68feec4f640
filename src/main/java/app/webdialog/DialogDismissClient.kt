/*
 * Web view client that dismisses the given dialog whenever a page finishes loading. A null dialog
 * is skipped.
 */
package app.webdialog

import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient

class DialogDismissClient(val dialog: Dialog?) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        dialog?.dismiss()
    }
}
