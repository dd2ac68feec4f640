/*
 * Shows the movement history through data binding, with a ListenerHolder view model made by
 * TransactionViewModelFactory. Each time the activity resumes, a progress dialog is shown and a
 * TransactionLoadCoroutine runs inside a liveData block tied to the activity lifecycle. The
 * activity is passed to it twice along with the dialog, and it is also the ResultListener.
 * onResult opens TransactionDetailTabsActivity with the chosen transaction.
 */
package co.renmetix.prestanomina.views.transaction.list

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.transaction.detail.TransactionDetailTabsActivity
import app.databinding.TransactionsBinding
import base.ProgressDialogBuilder
import app.transaction.Transaction
import factories.TransactionViewModelFactory
import app.transaction.util.ResultListener
import app.transaction.util.ListenerHolder
import app.transaction.util.TransactionLoadCoroutine

/**
 * Movements history view.
 */
class TransactionActivity : AppCompatActivity(), ResultListener {

    lateinit var viewModel: ListenerHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, TransactionViewModelFactory(this)).get(ListenerHolder::class.java)

        // Inflates the layout and sets it as content. The binding needs its viewModel set for the
        // layout's expressions to resolve.
        val binding: TransactionsBinding = DataBindingUtil.setContentView(this, R.layout.activity_transaction)
        binding.viewModel = viewModel

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        setSupportActionBar(toolbar)
        // Enable the Up button
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Loading here rather than in onCreate reloads the list each time the screen comes back to the
     * foreground, for example after returning from the detail screen.
     */
    override fun onResume() {
        super.onResume()

        val progress = ProgressDialogBuilder(this@TransactionActivity).create(false, null)

        progress?.show()
        liveData<Void?> {
            // Inside the builder, `this` is the LiveDataScope, so the load object is invoked with
            // that scope as its argument.
            TransactionLoadCoroutine(this@TransactionActivity, this@TransactionActivity, progress)(this)
        }.observe(this, Observer<Void?> { })
    }

    /**
     * Opens the detail screen for the selected transaction.
     */
    override fun onResult(transaction: Transaction) {
        // The transaction goes into the intent under the key "transaction".
        startActivity(Intent(this, TransactionDetailTabsActivity::class.java).putExtra("transaction", transaction))
    }
}
