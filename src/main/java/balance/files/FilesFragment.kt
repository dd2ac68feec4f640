/*
 * Shows a company's balance files in a list and opens the one the user picks. onCreateView gets
 * the view model through FilesViewModelFactory and binds the layout. onActivityCreated then copies
 * the company id from the host intent into the view model's BalanceFile. It fetches the balances
 * in a liveData coroutine observed with the view lifecycle and shows either the RecyclerView or
 * the empty-state label, with a progress dialog up meanwhile. Picks come back through
 * onBalanceSelected.
 */
package balance.files

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import balance.adapter.BalanceAdapter
import app.databinding.FileListBinding
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import balance.FileItem
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.balance.web_view.BalanceFileActivity
import base.ProgressDialogBuilder

class FilesFragment : Fragment(), BalanceSelectListener {
    lateinit var viewModel: FilesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The factory's listener is used only when the model is first created; later lookups
        // return the existing instance.
        viewModel = ViewModelProviders.of(this, FilesViewModelFactory(this)).get(FilesViewModel::class.java)
        // A view model kept across a configuration change still holds the fragment it was made for.
        viewModel.listener = this

        val binding = DataBindingUtil.inflate(inflater, R.layout.fragment_files, container, false) as FileListBinding
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val companyId = activity?.intent?.extras?.getString("idCompany")

        if (companyId != null) {
            // Set only when the extra is present; otherwise idCompany keeps whatever value
            // BalanceFile already had.
            viewModel.balances.idCompany = "${activity!!.intent.extras!!.getString("idCompany")}"
        }


        val dialog = ProgressDialogBuilder(activity).build(false, null)
        dialog?.show()

        // The block starts only once the observer below is active, so the fetch is tied to the
        // view lifecycle rather than the fragment.
        liveData<Void?> {

            try {

                val balanceArrayList = viewModel.balances.fetchBalances()

                // The view may be destroyed while fetchBalances is suspended; returning here still
                // runs the finally block and dismisses the dialog.
                if (view == null) return@liveData

                if(balanceArrayList.isNotEmpty()){

                    view!!.findViewById<RecyclerView>(R.id.rcvFiles).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE

                    val balanceAdapter = BalanceAdapter(balanceArrayList, viewModel)

                    view!!.findViewById<RecyclerView>(R.id.rcvFiles).adapter =
                        balanceAdapter
                    view!!.findViewById<RecyclerView>(R.id.rcvFiles).layoutManager =
                        LinearLayoutManager(context)

                } else {
                    //Show not items in list message
                    view!!.findViewById<RecyclerView>(R.id.rcvFiles).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
                    
                }

            } catch (e: ApiException) {
                // Only ApiException is caught and shown as a message.
                AlertDialogBuilder(activity!!, 0).showMessage(e.message)
            } finally {
                dialog?.dismiss()
                emit(null)
            }

        }.observe(viewLifecycleOwner, VoidCallback)


    }

    /**
     * Uses activity!!, so the fragment must still be attached when a selection arrives.
     */
    override fun onBalanceSelected(balance: FileItem) {

        val intent : Intent = Intent(activity!!, BalanceFileActivity::class.java)

        intent.putExtra("balance", balance)

        startActivity(intent)

    }

}
