package co.renmetix.prestanomina.views.user.select_id

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity
import co.renmetix.prestanomina.views.user.profile_passport.ProfilePassportActivity

import h.j_2
import h.w_2

import z0.x_2

import app.selectid.SelectIdViewModel
import app.selectid.LoadOfficialIdCall
import app.selectid.IgnoreResultConsumer

/**
 * Lets the user choose between uploading an id card or a passport.
 */
class SelectIdActivity : j_2() {

    lateinit var viewModel: SelectIdViewModel

    override fun M(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_id)
        viewModel = x_2(this).a(SelectIdViewModel::class.java)
        N(findViewById<Toolbar>(R.id.toolbar))
        K()!!.n(false)
        K()!!.m(true)
        // The dialog is shown before the load starts and is handed to LoadOfficialIdCall together
        // with the activity. It may be null.
        val dialog: Dialog? = w_2(this).n(false, null)
        dialog?.show()
        g.b_2.g(null, 0L, LoadOfficialIdCall(this, this, dialog, null), 3)
            .d(this, IgnoreResultConsumer)
    }

    fun uploadId(view: View) {
        val intent: Intent = Intent(this, ProfileIdActivity::class.java)
        startActivity(intent)
    }

    fun uploadPassport(view: View) {
        val intent: Intent = Intent(this, ProfilePassportActivity::class.java)
        startActivity(intent)
    }
}
