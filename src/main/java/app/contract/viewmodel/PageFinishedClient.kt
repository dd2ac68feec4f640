/*
 * Supplies a WebViewClient whose page-finished callback takes no action.
 */
package app.contract.viewmodel

import android.webkit.WebView
import android.webkit.WebViewClient

class PageFinishedClient:WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
    }
}
