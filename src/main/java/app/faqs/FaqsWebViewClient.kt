/*
 * WebView client that takes no action when a page finishes loading.
 */
package app.faqs

import android.webkit.WebView
import android.webkit.WebViewClient

class FaqsWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {

    }
}
