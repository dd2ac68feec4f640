/*
 * Sets up a contact screen with only a toolbar whose up arrow closes the activity; the screen's
 * content comes from the activity_contact layout.
 */
package co.renmetix.prestanomina.views.contact

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import co.renmetix.prestanomina.R

class ContactActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)

        val toolbar : Toolbar= findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is hidden so the toolbar shows only the up arrow; the !! assumes
        // setSupportActionBar has just installed an action bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    }


}
