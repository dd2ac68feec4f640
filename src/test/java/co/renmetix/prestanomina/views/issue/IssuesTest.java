/*
 * Drives the support issue screens under Robolectric against TestApp.backend: the list opened from
 * the home's drawer, the form that files a new issue, and an issue's detail with its comments. The
 * helpers log in through the real login screens and lay rows out by hand. They read rows by
 * collecting every TextView's text, so rows are found by their description rather than by a fixed
 * position. IssueRulesTest reuses these helpers. The seeded user 5510000001 holds a finished and
 * an answered issue, and a test that needs an empty history creates a fresh employee first.
 */
package co.renmetix.prestanomina.views.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.PaymentsBinding;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.issue.add.IssueAddActivity;
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity;
import co.renmetix.prestanomina.views.issue.list.IssuesActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.jaiselrahman.hintspinner.HintSpinner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Support issues: the list from the drawer, a new issue, and an issue's detail with its comments. */
@RunWith(RobolectricTestRunner.class)
public class IssuesTest {

    /**
     * Shares the login tests' time limit.
     */
    static final long WAIT = LoginTest.WAIT;

    /** Logs in through the login screens and opens the issues from the home's drawer. */
    static IssuesActivity issuesFromDrawer(String phone) {
        // The controller is dropped here; use drawerIssues when the screen must be paused and
        // resumed.
        return drawerIssues(phone).get();
    }

    /** The same, with the screen's controller to pause and resume it. */
    static ActivityController<IssuesActivity> drawerIssues(String phone) {
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123");
        // The home after login is cast to MainActivity, so the phone must belong to a user the app
        // routes there.
        MainActivity main = (MainActivity) Driver.launch(home);
        Menu menu = ((NavigationView) main.findViewById(R.id.navigationDrawer)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.nav_issues, 0));
        Intent issues = shadowOf(main).getNextStartedActivity();
        assertEquals(IssuesActivity.class.getName(), issues.getComponent().getClassName());
        // The issues screen is built through Robolectric.buildActivity rather than Driver.launch
        // so its controller can pause and resume it. loaded then waits for its first answer.
        ActivityController<IssuesActivity> controller = Robolectric.buildActivity(IssuesActivity.class, issues).setup();
        loaded(controller.get());
        return controller;
    }

    /** Waits for the list or the empty state. */
    static void loaded(IssuesActivity screen) {
        // Either outcome ends the wait: a list adapter for a user with issues, or the visible
        // empty label for one without.
        Driver.await(() -> ((RecyclerView) screen.findViewById(R.id.rcvIssues)).getAdapter() != null
                || screen.findViewById(R.id.lblEmptyState).getVisibility() == View.VISIBLE ? true : null, WAIT);
    }

    /** A new employee of company 1 with nothing filed. */
    static void newUser(String phone) {
        String id = TestApp.backend.addUser("Employee", phone, 1, "Prueba123", true, "Irma");
        TestApp.backend.addEmployee(id, 1, 12000, "Monthly", "012180009876543210", "Banco de Prueba");
    }

    static View row(RecyclerView list, int position) {
        // Scrolls to the row and lays the list out at an exact 1080 by 6000 size, so a holder is
        // bound at that position before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a row, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Walks the view tree depth-first. TextView subclasses such as Button and EditText add
        // their text too, and leaf views that are not TextViews add nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The row whose description is the given text. */
    static int rowOf(RecyclerView list, String description) {
        // Lays out each row in turn and returns the first whose texts contain the description
        // exactly. If none does, the test fails with an AssertionError naming the description.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(description)) return i;
        }
        throw new AssertionError("no row " + description);
    }

    static boolean unreadMark(IssuesActivity screen, String description) {
        RecyclerView list = screen.findViewById(R.id.rcvIssues);
        // In the tests below, a visible imgRead mark means the row still has something unread.
        return row(list, rowOf(list, description)).findViewById(R.id.imgRead).getVisibility() == View.VISIBLE;
    }

    static IssueDetailActivity open(IssuesActivity screen, String description) {
        RecyclerView list = screen.findViewById(R.id.rcvIssues);
        // Clicks the row, checks that the Intent targets the detail and launches it. It then waits
        // until the status text is non-empty and the comment list has an adapter, so callers can
        // read both at once.
        row(list, rowOf(list, description)).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), detail.getComponent().getClassName());
        IssueDetailActivity activity = (IssueDetailActivity) Driver.launch(detail);
        Driver.await(() -> ((TextView) activity.findViewById(R.id.txtStatus)).getText().length() > 0
                && ((RecyclerView) activity.findViewById(R.id.rcvComments)).getAdapter() != null ? true : null, WAIT);
        return activity;
    }

    static PaymentsBinding comment(RecyclerView list, int position) {
        // The comment row's data binding, typed as PaymentsBinding, whose titleView, amountView
        // and dateView the tests read.
        return DataBindingUtil.getBinding(row(list, position));
    }

    static List<String> comments(IssueDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.rcvComments);
        List<String> titles = new ArrayList<>();
        // Each position is laid out through row before its binding is read, so every title is
        // collected in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(comment(list, i).titleView.getText().toString());
        return titles;
    }

    @Test
    public void theListShowsTheUsersIssuesNewestFirstAndARowOpensItsDetail() {
        IssuesActivity screen = issuesFromDrawer("5510000001");
        RecyclerView list = screen.findViewById(R.id.rcvIssues);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(screen.findViewById(R.id.lblEmptyState).isShown());
        int finished = rowOf(list, "Mi último pago no aparece en el préstamo.");
        int answered = rowOf(list, "Mi apellido está mal escrito.");
        // Rows are found by description, and the answered issue's smaller index shows that the
        // newer issue comes first.
        assertTrue("newest first", answered < finished);
        List<String> texts = texts(row(list, finished));
        assertTrue(texts.toString(), texts.contains("Finalizado"));
        assertTrue(texts.toString(), texts.contains("Pagos y depósitos"));

        IssueDetailActivity detail = open(screen, "Mi último pago no aparece en el préstamo.");
        assertEquals("Pagos y depósitos", ((TextView) detail.findViewById(R.id.txtType)).getText().toString());
    }

    @Test
    public void aNewUserSeesTheEmptyStateThenFilesAnIssueThatTheListShows() {
        newUser("5512000001");
        ActivityController<IssuesActivity> controller = drawerIssues("5512000001");
        IssuesActivity screen = controller.get();
        // A fresh employee with no issues sees the empty label and no list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lblEmptyState).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rcvIssues).getVisibility());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.nav_add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        // Adding is an options menu item. Its Intent is taken before the list screen is paused,
        // and the later resume puts the screen through resume as returning from the form would.
        controller.pause();
        assertEquals(IssueAddActivity.class.getName(), add.getComponent().getClassName());
        IssueAddActivity form = (IssueAddActivity) Driver.launch(add);
        HintSpinner types = form.findViewById(R.id.spnType);
        // The spinner's adapter is polled for, since the types come from the backend.
        Driver.await(types::getAdapter, WAIT);
        assertEquals("the hint and the backend's five types", 6, types.getAdapter().getCount());
        assertFalse("no type chosen yet", form.findViewById(R.id.btnContinueTerms).isEnabled());
        // Index 3 is the third type after the hint. The main looper is idled so the posted
        // selection callback runs and enables the button.
        types.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(form.findViewById(R.id.btnContinueTerms).isEnabled());

        form.findViewById(R.id.btnContinueTerms).performClick();
        // An empty description is refused with an alert and the form stays open. The dialog is
        // dismissed so the next alert read is a new one.
        assertEquals(form.getString(R.string.lblIssueDescriptionRequired), LoginTest.alertText());
        assertFalse(form.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.txtDescription)).setText("No puedo ver mi capacidad de pago.");
        form.findViewById(R.id.btnContinueTerms).performClick();
        // With a description, the form finishes once the backend takes the issue.
        Driver.await(() -> form.isFinishing() ? true : null, WAIT);

        controller.resume();
        // After resume the list is polled for. It must hold the one new issue, pending, with the
        // name of the type at index 3, "Capacidad de pago".
        RecyclerView list = screen.findViewById(R.id.rcvIssues);
        Driver.await(list::getAdapter, WAIT);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(screen.findViewById(R.id.lblEmptyState).isShown());
        List<String> texts = texts(row(list, 0));
        assertTrue(texts.toString(), texts.contains("No puedo ver mi capacidad de pago."));
        assertTrue(texts.toString(), texts.contains("Pendiente"));
        assertTrue(texts.toString(), texts.contains("Capacidad de pago"));
    }

    @Test
    public void theDetailShowsTheIssueAndItsCommentsAndAddsOneThatTheBackendKeeps() {
        IssuesActivity screen = issuesFromDrawer("5510000001");
        // The answered issue starts with its unread mark shown.
        assertTrue("support's answer not read yet", unreadMark(screen, "Mi apellido está mal escrito."));
        IssueDetailActivity detail = open(screen, "Mi apellido está mal escrito.");
        assertEquals("Datos personales", ((TextView) detail.findViewById(R.id.txtType)).getText().toString());
        assertEquals("Folio:000002 (En proceso)", ((TextView) detail.findViewById(R.id.txtStatus)).getText().toString());
        List<String> before = comments(detail);
        assertEquals("Mi apellido está mal escrito.", before.get(0));
        assertEquals("Hola Ana, ¿cuál es la forma correcta de tu apellido?", before.get(1));
        // Position 0 is the issue's own description. Its date header is compared with now minus
        // three days (3 * 86400000 ms) formatted dd/MM/yyyy, so a run on the 10th expects the 7th.
        String date = comment(detail.findViewById(R.id.rcvComments), 0).amountView.getText().toString();
        assertEquals("the issue's date heads its description",
                new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date(System.currentTimeMillis() - 3 * 86400000L)), date);

        // A second login and list, made while the detail stays up, must show the mark gone once
        // the issue has been opened.
        assertFalse("opening the issue read the answer", unreadMark(issuesFromDrawer("5510000001"), "Mi apellido está mal escrito."));

        EditText comment = detail.findViewById(R.id.txtComment);
        // The add button follows the field: disabled while it is empty, enabled once text is
        // typed.
        assertFalse(detail.findViewById(R.id.btnAddComment).isEnabled());
        comment.setText("Es Prueba López, con acento.");
        assertTrue(detail.findViewById(R.id.btnAddComment).isEnabled());
        detail.findViewById(R.id.btnAddComment).performClick();
        // Sending clears the field. The list is then polled until it has one more comment, and the
        // new text must be last.
        Driver.await(() -> comment.getText().length() == 0 ? true : null, WAIT);
        Driver.await(() -> comments(detail).size() == before.size() + 1 ? true : null, WAIT);
        assertEquals("Es Prueba López, con acento.", comments(detail).get(before.size()));

        // A reopened detail from a new list must show the comment at the same index, so it came
        // back from the backend.
        IssueDetailActivity reopened = open(issuesFromDrawer("5510000001"), "Mi apellido está mal escrito.");
        assertEquals("kept by the backend", "Es Prueba López, con acento.", comments(reopened).get(before.size()));
    }
}
