/*
 * Re-checks the comment field after every edit and toggles the add-comment button, which is looked
 * up from the activity on each call rather than held in a field.
 */
package app.issue.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity

// Enables the add-comment button only while the comment text is not empty
internal class CommentTextWatcher(private val activity: IssueDetailActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Only a zero length disables the button, so whitespace-only text still enables it; a
        // disabled button is also dimmed to half opacity.
        if (s.toString().length == 0) {
            activity.findViewById<Button>(R.id.btnAddComment).isEnabled = false
            activity.findViewById<Button>(R.id.btnAddComment).alpha = 0.5f
        } else {
            activity.findViewById<Button>(R.id.btnAddComment).isEnabled = true
            activity.findViewById<Button>(R.id.btnAddComment).alpha = 1f
        }
    }

    /**
     * This callback and the next one exist only because the interface requires them.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
