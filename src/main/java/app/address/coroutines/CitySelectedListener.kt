/*
 * Stores the id of the municipality picked in the city spinner on the activity's repository. The
 * municipality list is read through a shared reference, which StateSelectedListener fills when its
 * request completes.
 */
package app.address.coroutines

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import com.jaiselrahman.hintspinner.HintSpinner
import kotlin.jvm.internal.Ref
import app.address.model.Municipality

class CitySelectedListener(private val activity : AddressAddActivity, private val context: Context, private val municipalities : Ref.ObjectRef<List<Municipality>>) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Restores the spinner's background drawable on every selection, including a pick of the
        // hint row.
        activity.findViewById<HintSpinner>(R.id.spnCity).background =
                ContextCompat.getDrawable(context, R.drawable.background_spinner)

        // Position 0 is treated as the hint, so entries are shifted by one: position 3 reads
        // municipalities.element[2].
        if(position > 0){
            // An empty list leaves idMunicipality as it was.
            if (municipalities.element.isNotEmpty()) {
                activity.viewModel.repository.idMunicipality = municipalities.element[position - 1].idMunicipality
            }
        }
    }
}
