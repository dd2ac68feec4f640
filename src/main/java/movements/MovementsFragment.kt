/*
 * Loads a company's balance movements into a list, or shows an empty-state label when there are
 * none. onCreateView must run first: it creates the view model through the factory with index 0
 * and binds it to the layout. onActivityCreated then copies any idCompany extra into the view
 * model's repository and shows a progress dialog. It also starts a live-data block that fetches
 * the movements, observed for the view's lifetime.
 */
package movements

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import co.renmetix.prestanomina.R
import app.databinding.LoanListBinding
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import base.ProgressDialogBuilder
import balance.adapter.BalanceMovementAdapter
import kotlinx.android.synthetic.main.fragment_movements.*

class MovementsFragment: Fragment() {
    // Assigned in onCreateView; reading it before then throws.
    lateinit var viewModel: MovementsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the extra is absent, setCompanyId is not called at all.
        if (activity?.intent?.extras?.getString("idCompany") != null) {
            viewModel.companyId.setCompanyId(activity!!.intent.extras!!.getString("idCompany").toString())
        }
        val progressDialog = ProgressDialogBuilder(activity).create(false, null)
        progressDialog?.show()
        liveData<Void?> {
            try {
                val list = viewModel.companyId.getMovements()
                // If the view was destroyed during the fetch, the synthetic view lookups below
                // would fail, so the block returns; finally still dismisses the dialog and emits.
                if (view == null) return@liveData
                if (list.isNotEmpty()) {
                    rcvMovements.visibility = View.VISIBLE
                    lblEmptyState.visibility = View.INVISIBLE

                    val adapter = BalanceMovementAdapter(list, viewModel)
                    rcvMovements.adapter = adapter
                    rcvMovements.layoutManager = LinearLayoutManager(context)
                } else {
                    rcvMovements.visibility = View.GONE
                    lblEmptyState.visibility = View.VISIBLE
                }
            } catch (e: ApiException) {
                // activity!! throws if the fragment is detached when the error arrives.
                AlertDialogBuilder(activity!!, 0).show(e.message)
            } finally {
                progressDialog?.dismiss()
                // The emitted null only completes the block; the no-op observer ignores the value.
                emit(null)
            }
        }.observe(viewLifecycleOwner, VoidCallback.Companion.instance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Index 0 makes the factory return a MovementsViewModel; scoping it to this fragment keeps
        // it across configuration changes.
        viewModel = ViewModelProvider(this, MovementsViewModelFactory(0)).get(MovementsViewModel::class.java)
        // Inflates with attachToParent false, because the fragment manager adds the returned root
        // to the container itself.
        val binding = DataBindingUtil.inflate<LoanListBinding>(inflater, R.layout.fragment_movements, container, false)
        binding.loanListViewModel = viewModel
        return binding.root
    }
}
