/*
 * Shows the review status of the user's identification, address and bank account, and lets the
 * user reopen any item that was rejected. The "showNextButton" intent extra decides whether the
 * screen acts as a step in a flow, with Next shown and Back blocked, or as a normal screen with an
 * up arrow. Each onResume shows a progress dialog and starts getStatusContinuation with this
 * activity. updateStatusViews reads registerStatus and, for each status that is present, sets the
 * text, the color and whether the row can be tapped. gotoActivity routes taps on the rows and on
 * Next to the matching screen.
 */
package co.renmetix.prestanomina.views.register_status

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.EAccountStatus
import co.renmetix.prestanomina.app.EAddressStatus
import co.renmetix.prestanomina.app.EIdentificationStatus
import co.renmetix.prestanomina.views.account.add.AccountAddActivity
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.user.select_id.SelectIdActivity

import app.account.RegisterStatus
import app.loans.ui.AlertDialogBuilder
import app.solver.accountStatusColor
import app.solver.accountStatusText
import app.solver.addressStatusColor
import app.solver.addressStatusText
import app.solver.identificationStatusColor
import app.solver.identificationStatusText
import app.status.getStatusContinuation
import app.status.NoOpConsumer
import app.status.StatusViewModel

import base.ProgressDialogBuilder

import app.databinding.DocumentsBindingBase

class RegisterStatusActivity : AppCompatActivity() {
    lateinit var viewModel: StatusViewModel
    /**
     * Not assigned in this class; reading it before assignment throws, which updateStatusViews
     * turns into the generic error message.
     */
    lateinit var registerStatus: RegisterStatus
    /**
     * Read from the intent in onCreate; it controls whether Next is visible, whether the up arrow
     * is shown and whether Back works.
     */
    private var showNextButton = true

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Ids that are not listed return without starting anything. Next clears the task, so
     * MainActivity becomes the root and Back cannot come back to this screen.
     */
    fun gotoActivity(view: View) {
        var intent = Intent()
        when (view.id) {
            R.id.btnId -> {
                intent = Intent(view.context, SelectIdActivity::class.java)
                // Passes the raw identification status string under the "status" extra.
                intent.putExtra("status", registerStatus.identificationStatus)
            }
            R.id.btnAccount -> {
                intent = Intent(view.context, AccountAddActivity::class.java)
            }
            R.id.btnAddress -> {
                intent = Intent(view.context, AddressAddActivity::class.java)
            }
            R.id.btnNext -> {
                intent = Intent(view.context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            else -> return
        }
        startActivity(intent)
    }

    /**
     * With showNextButton true, only Next leaves the screen, because the up arrow is hidden too.
     */
    override fun onBackPressed() {
        // Back is blocked while the next button is shown
        if(!showNextButton)
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(StatusViewModel::class.java)

        val binding = DataBindingUtil.setContentView<DocumentsBindingBase>(
            this,
            R.layout.activity_register_status
        )

        // The view model is bound as the layout's handler.
        binding.setHandler(viewModel)

        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // A missing extra counts as true, so a caller must pass false to get normal Back and up
        // navigation.
        showNextButton = intent.getBooleanExtra("showNextButton", true)

        if(!showNextButton) {
            findViewById<Button>(R.id.btnNext).visibility = View.GONE
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } else {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }

    }

    /**
     * Runs on every return to the foreground, for example after the ID, address or account screen
     * finishes, so the statuses are fetched again; each run shows a new progress dialog.
     */
    override fun onResume() {
        super.onResume()
        val dialog = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()

        liveData<Void?> {
            // The activity is passed twice, together with the dialog and the liveData scope.
            getStatusContinuation(this@RegisterStatusActivity, this@RegisterStatusActivity, dialog, this)
        }.observe(this, NoOpConsumer)
    }

    companion object {
        /**
         * For each of the three statuses that is not null, the string is mapped to its enum with
         * valueOf, and the solver functions supply the text and the color resource. A null status
         * leaves that row as the layout defines it. An unknown string makes valueOf throw; the
         * catch shows a generic error, rows already updated keep their changes and later rows are
         * skipped.
         */
        fun updateStatusViews(registerStatusActivity: RegisterStatusActivity) {
            try {
                if (registerStatusActivity.registerStatus.identificationStatus != null) {
                    registerStatusActivity.findViewById<TextView>(R.id.txtIdStatus).text =
                        EIdentificationStatus.valueOf(
                            registerStatusActivity.registerStatus.identificationStatus!!
                        )
                            .let {
                                identificationStatusText(it, registerStatusActivity)
                            }

                    registerStatusActivity.findViewById<TextView>(R.id.txtIdStatus).setTextColor(
                        ContextCompat.getColor(
                            registerStatusActivity,
                            EIdentificationStatus.valueOf(
                                registerStatusActivity.registerStatus.identificationStatus!!
                            )
                                .let { identificationStatusColor(it) })
                    )

                    // Compares the raw string and is case-sensitive. For example, "Rejected"
                    // enables btnId and shows its arrow, while any other value disables the row
                    // and hides the arrow.
                    if (registerStatusActivity.registerStatus.identificationStatus != "Rejected") {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnId).isEnabled = false
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextID).visibility =
                            View.INVISIBLE
                    } else {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnId).isEnabled = true
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextID).visibility =
                            View.VISIBLE
                    }
                }
                if (registerStatusActivity.registerStatus.userAddressStatus != null) {
                    registerStatusActivity.findViewById<TextView>(R.id.txtAddressStatus).text =
                        EAddressStatus.valueOf(
                            registerStatusActivity.registerStatus.userAddressStatus!!
                        )
                            .let { addressStatusText(it, registerStatusActivity) }

                    registerStatusActivity.findViewById<TextView>(R.id.txtAddressStatus).setTextColor(
                        ContextCompat.getColor(
                            registerStatusActivity,
                            EAddressStatus.valueOf(
                                registerStatusActivity.registerStatus.userAddressStatus!!
                            )
                                .let { addressStatusColor(it) })
                    )

                    // The address row follows the same rule: only "Rejected" lets the user open
                    // AddressAddActivity again.
                    if (registerStatusActivity.registerStatus.userAddressStatus != "Rejected") {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnAddress)
                            .isEnabled = false
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextAddress).visibility =
                            View.INVISIBLE
                    } else {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnAddress)
                            .isEnabled = true
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextAddress).visibility =
                            View.VISIBLE
                    }
                }
                if (registerStatusActivity.registerStatus.accountStatus != null) {
                    registerStatusActivity.findViewById<TextView>(R.id.txtAccountStatus).text =
                        EAccountStatus.valueOf(registerStatusActivity.registerStatus.accountStatus!!)
                            .let { accountStatusText(it, registerStatusActivity) }

                    registerStatusActivity.findViewById<TextView>(R.id.txtAccountStatus)
                        .setTextColor(
                            ContextCompat.getColor(
                                registerStatusActivity,
                                EAccountStatus.valueOf(
                                    registerStatusActivity.registerStatus.accountStatus!!
                                )
                                    .let { accountStatusColor(it) })
                        )

                    // The account row follows the same rule: only "Rejected" keeps btnAccount
                    // tappable.
                    if (registerStatusActivity.registerStatus.accountStatus != "Rejected") {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnAccount).isEnabled =
                            false
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextAccount).visibility =
                            View.INVISIBLE
                    } else {
                        registerStatusActivity.findViewById<LinearLayout>(R.id.btnAccount).isEnabled =
                            true
                        registerStatusActivity.findViewById<ImageView>(R.id.imgNextAccount).visibility =
                            View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // Any exception in the updates above, such as an unknown status string, ends here
                // with the default error text.
                AlertDialogBuilder(registerStatusActivity, 0)
                    .showMessage(registerStatusActivity.getString(R.string.lblErrorOccurredDefault))
            }
        }
    }
}
