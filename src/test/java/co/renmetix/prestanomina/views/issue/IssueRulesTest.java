/*
 * Checks under Robolectric how the issue detail shows a finished issue and lays out its comment
 * rows. It uses IssuesTest's login, list and row helpers with the seeded user 5510000001. Rows are
 * read through their data binding: amountView holds a row's date header, and dateView's gravity
 * marks the user's own comments. A row is then rebound by hand to another position's data, to
 * check that binding resets what the earlier binding set.
 */
package co.renmetix.prestanomina.views.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.PaymentsBinding;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the issue detail does with a finished issue and with the rows of its conversation. */
@RunWith(RobolectricTestRunner.class)
public class IssueRulesTest {

    @Test
    public void aFinishedIssueTakesNoMoreCommentsAndItsSameDayCommentsShareOneDateWithTheUsersOwnSetApart() {
        IssueDetailActivity detail = IssuesTest.open(IssuesTest.issuesFromDrawer("5510000001"), "Mi último pago no aparece en el préstamo.");
        // A finished issue shows its folio and status in one text, hides the comment field and
        // button, and shows the finished label instead.
        assertEquals("Folio:000001 (Finalizado)", ((TextView) detail.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.txtComment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnAddComment).getVisibility());
        assertTrue(detail.findViewById(R.id.txtIssueFinished).isShown());
        assertEquals(detail.getString(R.string.lblIssueFinished), ((TextView) detail.findViewById(R.id.txtIssueFinished)).getText().toString());

        assertEquals(Arrays.asList("Mi último pago no aparece en el préstamo.", "Hola Ana, ya aplicamos tu pago. Gracias por avisarnos.",
                "Ya lo veo, gracias."), IssuesTest.comments(detail));
        RecyclerView list = detail.findViewById(R.id.rcvComments);
        PaymentsBinding support = IssuesTest.comment(list, 1);
        PaymentsBinding mine = IssuesTest.comment(list, 2);
        assertEquals(View.VISIBLE, support.amountView.getVisibility());
        assertEquals("the same day as the answer before it: no second date", View.GONE, mine.amountView.getVisibility());
        // END is tested as a bit mask because gravity can also hold vertical bits. END is
        // 0x00800005, so END | CENTER_VERTICAL masked gives END back, while START, 0x00800003,
        // masked gives 0x00800001.
        assertEquals(Gravity.END, mine.dateView.getGravity() & Gravity.END);
        assertNotEquals(Gravity.END, support.dateView.getGravity() & Gravity.END);

        // that row shown again for the answer, of another day than the comment before it: the date is back
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.findViewHolderForAdapterPosition(2), 1);
        assertEquals(View.VISIBLE, mine.amountView.getVisibility());
        assertNotEquals("nor does it keep the user's own look", Gravity.END, mine.dateView.getGravity() & Gravity.END);
        assertNull(mine.titleView.getBackground());
    }
}
