/*
 * Builds the dashboard screen. onCreateView inflates the layout. Once the activity exists, the
 * fragment greets the session user, shows the salary section only when its arguments carry
 * show_salary as true, and wires four buttons to DashboardClickListener with action codes 0 to 3.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.AbstractSimulatorBinding
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R

class DashboardFragment : Fragment() {
    /**
     * If the arguments are null or lack this key, the salary section stays hidden.
     */
    val showSalaryKey = "show_salary"

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val user = App.SessionStore.getUser()
        // view!! throws unless onCreateView has already returned a view, so this must run after
        // inflation.
        view!!.findViewById<TextView>(R.id.txtTitle).text = String.format(
            getString(R.string.lblHelloUserName),
            String.format("%s %s", user.name, user.surname)
        )
        // The values 0 and 8 match View.VISIBLE and View.GONE.
        view!!.findViewById<LinearLayout>(R.id.llyShowSalary).visibility = if (arguments?.getBoolean(showSalaryKey, false) == true) 0 else 8
        view!!.findViewById<Button>(R.id.btnShowSalary).setOnClickListener(DashboardClickListener(this, 0))
        view!!.findViewById<Button>(R.id.btnShowSimulator).setOnClickListener(DashboardClickListener(this, 1))
        view!!.findViewById<Button>(R.id.btnShowLoans).setOnClickListener(DashboardClickListener(this, 2))
        view!!.findViewById<Button>(R.id.btnShowMenu).setOnClickListener(DashboardClickListener(this, 3))
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // The view model is fetched only so that it is created or retained. The returned instance
        // is discarded.
        ViewModelProvider(this).get(DashboardViewModel::class.java)
        return DataBindingUtil.inflate<AbstractSimulatorBinding>(layoutInflater, R.layout.fragment_dashboard, viewGroup, false).root
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
