/*
 * Lets the user pick the ID or the passport upload flow, and on start runs LoadOfficialIdCall
 * while a progress dialog is shown. The call runs inside a liveData block observed with this
 * activity as lifecycle owner, and it receives the activity and the dialog.
 */
package co.renmetix.prestanomina.views.user.select_id

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_id.ProfileIdActivity
import co.renmetix.prestanomina.views.user.profile_passport.ProfilePassportActivity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import base.ProgressDialogBuilder

import app.selectid.SelectIdViewModel
import app.selectid.LoadOfficialIdCall
import app.selectid.IgnoreResultConsumer

class SelectIdActivity : AppCompatActivity() {

    lateinit var viewModel: SelectIdViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_id)
        viewModel = ViewModelProvider(this).get(SelectIdViewModel::class.java)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val dialog: Dialog? = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()
        // The liveData block starts only when the LiveData becomes active, which the observe call
        // with this activity as owner brings about.
        liveData<Void?> { LoadOfficialIdCall(this@SelectIdActivity, this@SelectIdActivity, dialog)(this) }
            .observe(this, IgnoreResultConsumer)
    }

    /**
     * Unlike ProfilePassportActivity.gotoId, this does not finish the current screen, so back
     * returns here.
     */
    fun uploadId(view: View) {
        val intent: Intent = Intent(this, ProfileIdActivity::class.java)
        startActivity(intent)
    }

    fun uploadPassport(view: View) {
        val intent: Intent = Intent(this, ProfilePassportActivity::class.java)
        startActivity(intent)
    }
}
