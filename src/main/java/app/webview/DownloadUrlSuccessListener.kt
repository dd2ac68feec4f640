package app.webview

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.webkit.WebView
import co.renmetix.prestanomina.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/**
 * Shows the stored file at its download URL in the screen's web view; the wait dialog closes when
 * the page has loaded.
 */
class DownloadUrlSuccessListener(
    private val dialog: Dialog?,
    private val activity: Activity,
    private val task: Task<Uri>
) : OnSuccessListener<Uri> {
    override fun onSuccess(result: Uri?) {
        val webView = activity.findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = DismissOnPageFinishedClient(dialog)
        webView.loadUrl(task.result.toString())
    }
}
