/*
 * Launch screen that shows a full-screen layout, gets an InitViewModel and, on every resume,
 * branches on connectivity. When online it requests the Firebase instance ID and hands completion
 * to a DismissDialogListener built with this activity. When offline it opens
 * VerifyInternetActivity. The static handleIntent copies extras from the activity's intent into
 * its category, loanRequest and issueId fields.
 */
package co.renmetix.prestanomina.views.init

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.verify_internet.VerifyInternetActivity
import com.google.firebase.iid.FirebaseInstanceId
import java.util.Locale
import app.ui.uploads.DismissDialogListener
import loan.Loan
import movements.MovementsViewModelFactory
import app.startup.InitViewModel
import utils.NetworkUtils

class InitActivity: AppCompatActivity() {
    companion object {
        @JvmStatic
        fun handleIntent(activity: InitActivity){
            // Runs only when a "category" extra is present. Without it, the fields keep their
            // defaults: empty strings and a fresh Loan.
            if(activity.intent?.extras?.getString("category") != null) {
                activity.category = activity.intent!!.extras!!.getString("category", "")
                // the raw category is stored, the comparison is case-insensitive
                val lowerCategory = activity.category.lowercase(Locale.getDefault())
                // Both branches compare the lowercased value, so "PAYMENT" or "Loan" take the loan
                // branch. Any other category stores only the category itself.
                if(lowerCategory == "loan" || lowerCategory == "payment") {
                    activity.loanRequest.idCompany = activity.intent!!.extras!!.getString("idCompany", "")
                    activity.loanRequest.idLoan = activity.intent!!.extras!!.getString("idLoan", "")
                } else if(lowerCategory == "issue") {
                    activity.issueId = activity.intent!!.extras!!.getString("idIssue", "")
                }
            }
        }
    }

    lateinit var viewModel: InitViewModel
    var category = ""
    var loanRequest = Loan()
    var issueId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_init)
        viewModel = ViewModelProvider(this, MovementsViewModelFactory(2)).get(InitViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        val isOnline = NetworkUtils.isOnline(this)

        // Checked on every resume, so returning to this screen repeats the connectivity check and
        // the Firebase request.
        if(isOnline) {
            val completeListener = DismissDialogListener(this)

            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
                completeListener)

            // Returning here keeps the offline screen from also opening once the Firebase request
            // is under way.
            return
        }

        // While offline, each resume starts another VerifyInternetActivity.
        val intent = Intent(this, VerifyInternetActivity::class.java)
        startActivity(intent)
    }
}
