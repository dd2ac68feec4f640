/*
 * Shows a form for filing an issue: the user picks a type from a spinner, writes a description and
 * saves. onCreate builds IssueAddViewModel through MovementsViewModelFactory, binds it to the
 * layout, shows a progress dialog and starts TypesLoadCoroutine in a liveData block. The loader
 * and the spinner listener share one Ref.ObjectRef, so the listener sees the list once the loader
 * stores it. save checks the description, then calls formState.save() in a coroutine.
 */
package co.renmetix.prestanomina.views.issue.add

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.databinding.ContactFormBinding
import app.issue.IssueType
import app.issue.add.IssueAddViewModel
import app.issue.add.IssueTypeSelectionListener
import app.issue.add.TypesLoadCoroutine
import app.issue.add.VoidResultCallback
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.Validators
import app.model.ApiException
import base.BaseActivity
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.R
import com.jaiselrahman.hintspinner.HintSpinner
import kotlin.jvm.internal.Ref
import movements.MovementsViewModelFactory

class IssueAddActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    lateinit var viewModel: IssueAddViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = MovementsViewModelFactory(3)
        viewModel = ViewModelProviders.of(this, factory).get(IssueAddViewModel::class.java)
        val binding: ContactFormBinding = DataBindingUtil.setContentView(this, R.layout.activity_issue_add)
        binding.viewModel = viewModel
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The same dialog is passed to TypesLoadCoroutine together with the shared ref.
        val dialog = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()
        // Loaded issue types, shared between the loader and the spinner listener
        val types = Ref.ObjectRef<List<IssueType>>()
        val typesLoadCoroutine = TypesLoadCoroutine(types, this, dialog)
        // A liveData block runs only while the LiveData has an active observer, so the observer
        // attached on the next line is what starts the load.
        val data: LiveData<Void?> = liveData(block = typesLoadCoroutine)
        data.observe(this, VoidResultCallback)
        // Until the loader stores a list, the ref's element is still null.
        findViewById<HintSpinner>(R.id.spnType).onItemSelectedListener = IssueTypeSelectionListener(this, types)
    }

    fun save(view: View) {
        // On invalid input the field gets the error background, which replaces the padding. The
        // padding is then set again as 16dp in pixels, for example at density 2.0: 16*2+0.5 =
        // 32.5, truncated to 32.
        if (!Validators.isValid(findViewById<EditText>(R.id.txtDescription).text.toString())) {
            findViewById<EditText>(R.id.txtDescription).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded_error)
            val density = resources.displayMetrics.density
            val padding = (16 * density + 0.5f).toInt()
            findViewById<EditText>(R.id.txtDescription).setPadding(padding, padding, 0, 0)

            val alert = AlertDialogBuilder(this, 0)
            alert.show(this.getString(R.string.lblIssueDescriptionRequired))
        } else {
            val dialog = ProgressDialogBuilder(this).create(false, null)
            dialog?.show()

            // finish() runs only if save() returns normally. An ApiException shows its message and
            // other exceptions propagate. The finally block emits and dismisses the progress
            // dialog on both paths.
            val data = liveData<Void?> {
                try {
                    viewModel.formState.save()
                    finish()
                } catch(e: ApiException) {
                    val alert = AlertDialogBuilder(view.context, 0)
                    alert.show(e.message)
                } finally {
                    emit(null)
                    dialog?.dismiss()
                }
            }
            data.observe(this, NoOpVoidObserver)
        }

    }


}
