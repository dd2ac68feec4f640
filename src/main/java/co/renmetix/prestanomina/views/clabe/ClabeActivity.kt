/*
 * Displays a static layout under a toolbar that hides its title and whose up arrow finishes the
 * activity; no data is loaded or bound here.
 */
package co.renmetix.prestanomina.views.clabe

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import co.renmetix.prestanomina.R

class ClabeActivity : AppCompatActivity() {


    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clabe)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

}
