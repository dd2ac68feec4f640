/*
 * Shows one issue with its comment thread and lets the user post new comments. onCreate builds the
 * view model, binds the layout and passes the "idIssue" extra to both the issue and comment
 * repositories, so it must run before any loading. onResume shows a progress dialog and loads
 * comments inside a liveData block. addComment posts the typed text, clears the field, refetches
 * the comments and redraws them through showComments. showComments puts the issue's own
 * description at the top of the list, attaches a vertical adapter and scrolls to the bottom after
 * a delay.
 */
package co.renmetix.prestanomina.views.issue.detail

import app.loans.ui.AlertDialogBuilder
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ApiException
import comment.CommentAdapter
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import app.databinding.DescriptionBinding
import issuedetail.CommentFocusListener
import app.issue.detail.CommentTextWatcher
import app.issue.detail.loadComments
import app.issue.detail.IssueDetailViewModel
import app.issue.detail.VoidConsumer
import comment.PaymentsViewModel
import base.ProgressDialogBuilder
import app.confirmphone.ViewModelFactory

class IssueDetailActivity : AppCompatActivity() {
    lateinit var viewModel: IssueDetailViewModel

    companion object {
        @JvmStatic
        fun showComments(activity: IssueDetailActivity, comments: ArrayList<PaymentsViewModel>) {
            // This changes the caller's list: the issue description becomes row 0, shown under the
            // current session user's name with the issue's creation time.
            comments.add(
                0,
                PaymentsViewModel(
                    "",
                    App.SessionStore.getUser().name,
                    activity.viewModel.issueRepository.description,
                    activity.viewModel.issueRepository.createdAt
                )
            )
            // The insert above leaves at least one entry, so this check passes whenever the insert
            // succeeds.
            if (comments.isNotEmpty()) {
                val adapter = CommentAdapter(comments, activity.viewModel)
                activity.findViewById<RecyclerView>(R.id.rcvComments).adapter = adapter
                activity.findViewById<RecyclerView>(R.id.rcvComments).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                // The scroll runs 500 ms later, after the adapter has had time to lay out its
                // rows, so the last child's bottom includes them.
                activity.findViewById<NestedScrollView>(R.id.nestedScrollView).postDelayed({
                    activity.scrollToBottom(
                        activity.findViewById(
                            R.id.nestedScrollView
                        )
                    )
                }, 500)
            }
        }
    }

    fun scrollToBottom(scrollView: NestedScrollView) {
        val view = scrollView.getChildAt(scrollView.childCount - 1)
        // For example, child bottom 2000, padding 16, height 800 and scrollY 600 give a diff of
        // 616, so the view scrolls down 616 px. A negative diff scrolls up.
        val diff = view.bottom + scrollView.paddingBottom - (scrollView.height + scrollView.scrollY)
        scrollView.smoothScrollBy(0, diff)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider hands back the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProvider(this, ViewModelFactory(3)).get(IssueDetailViewModel::class.java)
        val binding = DataBindingUtil.setContentView<DescriptionBinding>(this, R.layout.activity_issue_detail)
        binding.viewModel = viewModel
        val idIssue = intent.getStringExtra("idIssue") ?: ""
        // Both repositories get the id here, before onResume triggers the first load.
        binding.viewModel!!.issueRepository.setIssueId(idIssue)
        binding.viewModel!!.commentRepository.setIssueId(idIssue)
        setSupportActionBar(findViewById(R.id.toolbar));
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<EditText>(R.id.txtComment).addTextChangedListener(CommentTextWatcher(this));
        findViewById<EditText>(R.id.txtComment).onFocusChangeListener = CommentFocusListener(this)
    }

    fun addComment(view: View) {
        val progressDialogBuilder = ProgressDialogBuilder(this).create(false, null)
        progressDialogBuilder?.show()
        // The liveData block starts only once it is observed below, and it is tied to this
        // activity's lifecycle.
        liveData<Void?> {
            try {
                viewModel.commentRepository.addComment()
                findViewById<EditText>(R.id.txtComment).setText("")
                val comments = viewModel.commentRepository.getComments()
                showComments(this@IssueDetailActivity, comments)
            } catch (e: ApiException) {
                // Only ApiException is shown to the user here. Any other exception still runs the
                // finally block.
                AlertDialogBuilder(view.context, 0).show(e.message)
            } finally {
                // NoOpCallback ignores the emitted null. The dialog is dismissed whether the call
                // succeeds or throws.
                emit(null)
                progressDialogBuilder?.dismiss()
            }
        }.observe(this, NoOpCallback)
    }

    override fun onResume() {
        super.onResume()
        val progressDialogBuilder = ProgressDialogBuilder(this).create(false, null)
        progressDialogBuilder?.show()
        // loadComments receives the LiveDataScope, this activity and the dialog. This method
        // itself never dismisses the dialog.
        liveData<Void?> { loadComments(this, this@IssueDetailActivity, progressDialogBuilder) }.observe(this, VoidConsumer)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up simply finishes this activity rather than rebuilding a parent screen.
        finish()
        return true;
    }

}
