/*
 * Resolves a Firebase Storage download URL for the file passed in the intent and hands the outcome
 * to separate success and failure listeners. A progress dialog is shown before the request starts.
 * That dialog and this activity go to both listeners, so whichever listener runs can act on them.
 * The success listener also receives the pending task, and the failure listener receives the
 * FileItem.
 */
package co.renmetix.prestanomina.views.balance.web_view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R
import balance.FileItem
import com.google.firebase.storage.FirebaseStorage
import base.ProgressDialogBuilder
import app.webview.DownloadUrlFailureListener
import app.webview.DownloadUrlSuccessListener

class BalanceFileActivity : AppCompatActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_file)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        // Required extra. The cast throws if it is missing or is not a FileItem.
        val balance = intent.getSerializableExtra("balance") as FileItem

        val progressDialog = ProgressDialogBuilder(this).create(false, null)
        progressDialog?.show()

        val path = balance.path
        // The FileItem's path is resolved relative to the root reference of the default storage
        // instance.
        val pathReference = FirebaseStorage.getInstance().reference.child(path)
        val downloadUrl = pathReference.downloadUrl
        downloadUrl.addOnSuccessListener(
            DownloadUrlSuccessListener(progressDialog, this, downloadUrl))
        downloadUrl.addOnFailureListener(
            DownloadUrlFailureListener(progressDialog, this, balance))
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }


}
