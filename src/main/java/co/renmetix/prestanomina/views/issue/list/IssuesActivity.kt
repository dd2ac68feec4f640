/*
 * Lists issues and routes the user to the detail and add screens. onCreate builds the view model
 * with a factory given this activity, then binds it to the layout. As an IssuesListener, the
 * activity reacts to onStateChanged by opening the detail screen for that issue. onResume shows a
 * progress dialog and runs IssuesFetchCoroutine every time the screen returns to the foreground,
 * so the list reloads after visiting the add or detail screens.
 */
package co.renmetix.prestanomina.views.issue.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.issue.Issue
import factories.IssuesViewModelFactory
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.add.IssueAddActivity
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity
import app.databinding.IssuesListBinding
import issues.IssuesFetchCoroutine
import issues.IssuesListener
import issues.IssuesViewModel
import issues.VoidCallback
import base.ProgressDialogBuilder

class IssuesActivity : AppCompatActivity(), IssuesListener {
    lateinit var viewModel: IssuesViewModel

    override fun onStateChanged(issue: Issue) {
        val intent = Intent(this, IssueDetailActivity::class.java)
        // The key "idIssue" must match the extra that IssueDetailActivity reads in onCreate.
        intent.putExtra("idIssue", issue.id)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, IssuesViewModelFactory(this)).get(IssuesViewModel::class.java)
        val binding: IssuesListBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_issues)
        binding.setViewModel(viewModel)
        setSupportActionBar(findViewById(R.id.toolbar));
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu);
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is handled here. Every other item goes to the default handling.
        if (item.itemId == R.id.nav_add) {
            val intent = Intent(this, IssueAddActivity::class.java)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val progressDialogBuilder = ProgressDialogBuilder(this).create(false, null)
        progressDialogBuilder?.show()
        // IssuesFetchCoroutine is built with this activity and the dialog, then invoked with the
        // LiveDataScope. Observing with VoidCallback.instance is what starts the block.
        liveData<Void?> { IssuesFetchCoroutine(this@IssuesActivity, progressDialogBuilder)(this) }.observe(this, VoidCallback.instance)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true;
    }

}
