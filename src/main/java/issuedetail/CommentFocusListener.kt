package issuedetail

import android.view.View
import androidx.core.widget.NestedScrollView
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity

/**
 * When the comment box gains focus (the keyboard opens), scrolls the conversation to its end after
 * the same 500 ms layout delay that showComments uses.
 */
class CommentFocusListener(private val activity: IssueDetailActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val scrollView = activity.findViewById<NestedScrollView>(R.id.nestedScrollView)
            scrollView.postDelayed({ activity.scrollToBottom(scrollView) }, 500)
        }
    }
}
