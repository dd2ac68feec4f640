/*
 * Shows one transaction's details in a data-bound layout and runs background calls while a
 * progress dialog is shown. onCreateView runs first: it creates the view model and binds it to the
 * layout. onActivityCreated then fills the view model's transaction from the hosting activity's
 * intent extras, starts a TransactionDetailCall and wires the send-reference button.
 * loadTransaction follows the same pattern for a PaymentReferencesCall and can be called from
 * outside with any attached fragment.
 */
package transactiondetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import app.contract.viewmodel.ReferenceClickListener
import app.contract.viewmodel.ViewModelFactory
import app.databinding.ReferenceFormBinding
import base.ProgressDialogBuilder
import app.transaction.Transaction

class TransactionDetailFragment : Fragment() {
    /**
     * Set in onCreateView, which runs before onActivityCreated reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TransactionDetailViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = this.activity!!
        val intent = activity.intent
        // Throws NullPointerException if the activity was started without extras; a missing
        // "transaction" entry then fails the cast below.
        val extras = intent.extras!!

        viewModel.transaction = extras.getSerializable("transaction") as Transaction

        val progressDialogBuilder = ProgressDialogBuilder(activity)
        val progressDialog = progressDialogBuilder.build(false, null)
        progressDialog?.show()

        // A liveData builder runs its block only while it has an active observer, so the no-op
        // observer is what starts the call, scoped to the view lifecycle.
        liveData<Void?> { TransactionDetailCall(this@TransactionDetailFragment, activity, progressDialog).call(this) }.observe(viewLifecycleOwner, NoOpVoidConsumer2.instance)

        // Throws if the view is null or the id does not resolve to a Button.
        val button = view?.findViewById<View>(R.id.btnSendReference) as Button

        val listener = ReferenceClickListener(this)
        button.setOnClickListener(listener)
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun loadTransaction(fragment: TransactionDetailFragment) {
            val progressDialog = ProgressDialogBuilder(fragment.activity).build(false, null)
            progressDialog?.show()
            val activity = fragment.activity!!
            // viewLifecycleOwner throws IllegalStateException if the fragment's view does not
            // exist, so call this only while the view is alive.
            liveData<Void?> { PaymentReferencesCall(fragment, activity, progressDialog).call(this) }.observe(fragment.viewLifecycleOwner, NoOpVoidConsumer.instance)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same instance is reused when the view is recreated.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(8)).get(TransactionDetailViewModel::class.java)

        val binding: ReferenceFormBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_detail, container, false)
        binding.viewModel = viewModel
        return binding.root
    }
}
