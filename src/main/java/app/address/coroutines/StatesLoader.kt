/*
 * Fetches the states from the address repository, stores them in the shared reference and fills
 * the state spinner with their names behind a hint. An ApiException shows an alert instead of
 * filling the spinner. Whatever the outcome, the live-data scope receives a null and the loading
 * dialog, if one was given, is closed.
 */
package app.address.coroutines

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.address.model.State
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter
import kotlin.jvm.internal.Ref

/**
 * Loads the country's states into the shared list and the state spinner of the address screen.
 */
class StatesLoader(
    private val states: Ref.ObjectRef<List<State>>,
    private val activity: AddressAddActivity,
    private val context: Context,
    private val dialog: Dialog?
) {
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            states.element = activity.viewModel.repository.getStates()
            // Names are mapped in list order, so the spinner entries follow the order of
            // states.element.
            activity.findViewById<HintSpinner>(R.id.spnState).adapter = HintSpinnerAdapter(
                context,
                states.element.map { it.name },
                "Selecciona un departamento"
            )
        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0).show(e.message)
        } finally {
            // Emitting in finally tells observers that loading ended, even after a failed request.
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
