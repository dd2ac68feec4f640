/*
 * Handles a state choice: it stores the state id, clears any municipality id and puts the city
 * spinner back on position 0. It then fetches municipalities and rebuilds the city spinner's
 * adapter with their names under a hint. The fetched list is written into a Ref that is handed to
 * a new CitySelectedListener straight away. A progress dialog covers the request and is dismissed
 * in the finally block.
 */
package app.address.coroutines

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import com.jaiselrahman.hintspinner.HintSpinner
import app.loans.ui.AlertDialogBuilder
import kotlin.jvm.internal.Ref
import app.address.model.Municipality
import app.address.model.State
import app.model.ApiException
import base.ProgressDialogBuilder
import com.jaiselrahman.hintspinner.HintSpinnerAdapter

class StateSelectedListener(private val activity: AddressAddActivity, private val context: Context, private val states : Ref.ObjectRef<List<State>>) : AdapterView.OnItemSelectedListener{

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.findViewById<HintSpinner>(R.id.spnState).background =
                ContextCompat.getDrawable(context, R.drawable.background_spinner)

        // Position 0 is treated as the hint and changes nothing; state n of the list sits at
        // position n+1.
        if(position > 0){
            if (states.element.isNotEmpty()) {
                activity.viewModel.repository.idState = states.element[position - 1].idState
                // Clearing idMunicipality stops a city picked under the previous state from
                // staying paired with the new state.
                activity.viewModel.repository.idMunicipality = null

                activity.findViewById<HintSpinner>(R.id.spnCity).setSelection(0)

                val progressDialog = ProgressDialogBuilder(activity).build(false, null)
                progressDialog?.show()

                // A fresh Ref for each selection, so each CitySelectedListener reads only the list
                // fetched for its own state choice.
                val municipalities = Ref.ObjectRef<List<Municipality>>()

                liveData<Void?> {
                    try {
                        // No state is passed in this call; it runs after idState was set above.
                        municipalities.element = activity.viewModel.repository.getMunicipalities()

                        val adapter = HintSpinnerAdapter(
                                activity,
                                municipalities.element.map { it.name },
                                activity.getString(R.string.lblSelectMunicipality)
                        )
                        activity.findViewById<HintSpinner>(R.id.spnCity).adapter = adapter
                    }  catch (e: ApiException) {
                        // On failure the city spinner keeps its previous adapter.
                        AlertDialogBuilder(activity, 0).show(e.message)
                    }
                    finally {
                        emit(null)
                        progressDialog?.dismiss()
                    }
                }.observe(activity, VoidSinkC)

                // Attached before the request finishes; the listener reads municipalities.element
                // only when a city is picked, so it sees whatever the request has stored by then.
                activity.findViewById<HintSpinner>(R.id.spnCity).onItemSelectedListener = CitySelectedListener(activity, activity, municipalities)
            }
        }
    }

}
