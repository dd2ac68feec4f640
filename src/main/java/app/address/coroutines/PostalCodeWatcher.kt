/*
 * Watches the postal code field, and once it holds exactly five characters, looks the code up
 * through the activity's repository. On success it stores the postal code id on the activity and
 * fills the state and city fields; any other length clears all three. The lookup runs in a
 * liveData block that starts only when VoidSinkB observes it with the activity as lifecycle owner.
 */
package app.address.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import base.ProgressDialogBuilder

class PostalCodeWatcher(private val activity: AddressAddActivity) : TextWatcher {//In order to listen to changes on EditText

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Only a length of exactly 5 starts a lookup: typing a sixth character falls to the else
        // branch and clears the result.
        if (s.length == 5) {
            val progressDialog = ProgressDialogBuilder(activity).build(false, null)
            progressDialog?.show()

            // A progress dialog is shown before this block and only dismissed in its finally step,
            // so every path must reach that step.
            liveData<Void?> {
                try {
                    val postalCodeResponse = activity.viewModel.repository.getLocationByPostalCode()

                    // A null response means the code is unknown: the alert is shown and the fields
                    // are left as they were.
                    if (postalCodeResponse != null) {
                        activity.selectedAddress = postalCodeResponse.idPostalCode
                        activity.findViewById<EditText>(R.id.txtState).setText(postalCodeResponse.state.name)
                        activity.findViewById<EditText>(R.id.txtCity).setText(postalCodeResponse.municipality.name)
                    } else {
                        AlertDialogBuilder(activity, 0).show(activity.getString(R.string.lblPostalCodeNoNotExist))
                    }
                } catch (e: ApiException) {
                    AlertDialogBuilder(activity, 0).show(e.message)
                } finally {
                    // emit(null) hands the observer its single value, and dismiss runs on every
                    // outcome, including an ApiException.
                    emit(null)
                    progressDialog?.dismiss()
                }
            }.observe(activity, VoidSinkB)
        }
        else{
            activity.selectedAddress = ""
            activity.findViewById<EditText>(R.id.txtState).setText("")
            activity.findViewById<EditText>(R.id.txtCity).setText("")
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
