/*
 * Logs an employer in through EmployeeHomeTest.logIn and checks the employer home of MainActivity.
 * The first test reads the drawer and options menus for hidden employee entries, then waits for
 * the requests list. It lays the list out by hand and clicks row 0, which opens the loan detail
 * with that row's values. The second test seeds an employer with no requests and expects the
 * welcome panel in place of the list.
 */
package co.renmetix.prestanomina.views.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import com.google.android.material.navigation.NavigationView;
import app.ui.loan.EmployerAdapter;
import loan.GetLoans;
import loan.Loan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The employer home: the company's loan requests, or a welcome panel when there are none. */
@RunWith(RobolectricTestRunner.class)
public class EmployerHomeTest {

    /**
     * Shared with EmployeeHomeTest, so both files wait equally long.
     */
    static final long WAIT = EmployeeHomeTest.WAIT;

    @Test
    public void theEmployerSeesTheCompanysLoanRequestsAndARowOpensTheLoan() {
        MainActivity home = EmployeeHomeTest.logIn("5520000001", "Prueba123");
        assertEquals(View.GONE, home.findViewById(R.id.mainTabsEmployee).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutWelcomeEmployer).getVisibility());
        assertFalse("employers have no balance entry",
                ((NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu().findItem(R.id.nav_balance).isVisible());
        // A RoboMenu filled by onCreateOptionsMenu exposes the items the activity creates, without
        // a real toolbar.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertFalse("employers cannot ask for a loan", menu.findItem(R.id.nav_add).isVisible());

        RecyclerView list = home.findViewById(R.id.rvLoans);
        // The lambda yields the adapter, which stays null until the requests arrive.
        Driver.await(() -> list.getAdapter(), WAIT);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llyWelcomeEmployer).getVisibility());
        // Row 0 is clicked below, so it supplies the expected company, id and status.
        GetLoans newest = ((EmployerAdapter) list.getAdapter()).getItems().get(0);
        assertEquals("a request of company 1", 1, newest.getIdCompany());
        // Measuring and laying out by hand makes the RecyclerView create the row holders the click
        // needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read straight from the shadow, without a Driver wait: the row click starts the detail at
        // once.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        // Read back the way the detail screen reads it, through EmployeeHomeTest.carried.
        Loan loan = EmployeeHomeTest.carried(detail);
        assertEquals("1", loan.getIdCompany());
        assertEquals(String.valueOf(newest.getIdLoan()), loan.getIdLoan());
        assertEquals(newest.getStatus(), loan.getStatus());
    }

    @Test
    public void anEmployerWithoutRequestsIsWelcomed() {
        // A newly added employer has no loan requests, which leads to the welcome panel.
        TestApp.backend.addUser("Employer", "5520000009", 1, "Prueba123", true, "Iván");
        MainActivity home = EmployeeHomeTest.logIn("5520000009", "Prueba123");
        TextView welcome = home.findViewById(R.id.txtWelcomeEmployer);
        // The welcome title is set once the empty answer arrives, so it is awaited before
        // visibility is checked.
        Driver.await(() -> welcome.getText().length() > 0 ? true : null, WAIT);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llyWelcomeEmployer).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rvLoans).getVisibility());
        assertEquals(String.format(home.getString(R.string.lblWelcomeEmployerTitle), "Iván"), welcome.getText().toString());
    }
}
