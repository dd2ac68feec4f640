/*
 * A WebView client with an empty page-finished callback; all other callbacks keep their defaults.
 */
package terms

import android.webkit.WebView
import android.webkit.WebViewClient

class TermsWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {}
}
