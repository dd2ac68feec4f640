/*
 * Lists the user's notifications and reacts to taps on them. onResume shows a progress dialog and
 * runs loadNotifications inside a liveData builder; the block runs only while observed, so the
 * observe call is what starts the load, on every resume. onNotificationsChanged first marks an
 * unread notification as read through viewModel.store in a second liveData block, then opens a
 * screen chosen by the notification's category. Each liveData is observed with an observer that
 * ignores the emitted null.
 */
package co.renmetix.prestanomina.views.notification.list

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import co.renmetix.prestanomina.views.user.profile.ProfileActivity
import app.notification.NotificationItem
import base.ProgressDialogBuilder
import app.notifications.NotificationsListener
import app.notifications.loadNotifications
import app.notifications.NotificationsViewModel
import app.notifications.VoidValueConsumer
import app.model.ApiException
import app.model.ProductCategory
import app.databinding.NotificationsBinding
import app.loans.ui.AlertDialogBuilder
import factories.NotificationsViewModelFactory

class NotificationsActivity : AppCompatActivity(), NotificationsListener {

    lateinit var viewModel: NotificationsViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, NotificationsViewModelFactory(
            this
        )
        ).get(NotificationsViewModel::class.java)
        val binding: NotificationsBinding = DataBindingUtil.setContentView(this,
            co.renmetix.prestanomina.R.layout.activity_notifications
        )
        binding.setViewModel(viewModel)

        setSupportActionBar(findViewById(co.renmetix.prestanomina.R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()

        val pd = ProgressDialogBuilder(this).create(false, null)
        pd?.show()

        // Inside the block, this is the LiveDataScope, passed with the activity as listener and
        // the dialog.
        liveData<Void?> { loadNotifications(this, this@NotificationsActivity, pd) }
            .observe(this, VoidValueConsumer)
    }

    override fun onNotificationsChanged(notification: NotificationItem) {
        // Only unread notifications call the store; read ones go straight to the category dispatch
        // below.
        if(!notification.read){
            val pd = ProgressDialogBuilder(this).create(false, null)
            pd?.show()

            liveData<Void?> {
                try {
                    // readNotification takes no argument, so the id must be set on the store
                    // before it is called.
                    viewModel.store.setId(notification._id)
                    viewModel.store.readNotification()
                } catch (e: ApiException) {
                    // Only ApiException is turned into a dialog showing its message; other
                    // exceptions are not caught here.
                    AlertDialogBuilder(this@NotificationsActivity, 0)
                        .setMessage(e.message)
                } finally {
                    // Runs on success and on failure alike, so the null is emitted and the
                    // progress dialog always closes.
                    emit(null)
                    pd?.dismiss()
                }
            }.observe(this, NoOpVoidCallback)

        }

        // The category is matched against ProductCategory labels; any other category opens
        // nothing, and LOAN or ISSUE without extraData opens nothing either.
        if(notification.category == ProductCategory.LOAN.label){
            if(notification.extraData != null){
                val intent = Intent(this, LoanDetailTabsActivity::class.java)
                // The repository takes the loan's ids from the notification's extra data.
                viewModel.repository.idCompany = notification.extraData!!.idCompany.toString()
                viewModel.repository.idLoan = notification.extraData!!.idLoan.toString()
                // The snapshot is taken after both ids are set, so the "loan" extra carries them.
                intent.putExtra("loan", viewModel.repository.toSnapshot())
                startActivity(intent)
            }
        }
        else if(notification.category == ProductCategory.IDENTIFICATION.label){
            val intent = Intent(this, ProfileActivity::class.java)
            startActivity(intent)
        }
        else if(notification.category == ProductCategory.ISSUE.label){
            if(notification.extraData != null){
                val intent = Intent(this, IssueDetailActivity::class.java)
                // IssueDetailActivity receives the issue id under the "idIssue" key.
                intent.putExtra("idIssue", notification.extraData!!.idIssue)
                startActivity(intent)
            }
        }
    }
}
