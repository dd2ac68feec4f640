/*
 * Drives a loan request's confirmation screen into the issue screen and back home, then checks
 * what the backend recorded. The test seeds a user and an employee in TestApp.backend and logs in
 * through LoanDetailTest. It then launches LoanConfirmActivity with the loan snapshot and category
 * extras and follows each step in turn: confirmation, issue screen, confirm dialog, then
 * MainActivity. The recorded issue is looked up by the id that addUser returned, so the seeding
 * has to come first.
 */
package co.renmetix.prestanomina.views.loan.loan_issue;

import static co.renmetix.prestanomina.views.loan.detail.LoanDetailTest.WAIT;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import app.loan.model.CompanyCategory;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTest;
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity;
import co.renmetix.prestanomina.views.main.MainActivity;
import java.util.List;
import loan.Loan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reporting wrong bank data from a loan request's confirmation: the issue reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class LoanIssueTest {

    @Test
    public void theBorrowerReportsThatTheBankDataIsWrong() {
        // The returned id keys the employee record on the next line and the final lookup of
        // recorded issues.
        String id = TestApp.backend.addUser("Employee", "5510000041", 1, "Prueba123", true, "Julia");
        TestApp.backend.addEmployee(id, 1, 20000, "Fortnightly", "012180000000000041", "Banco de Prueba");
        LoanDetailTest.logIn("5510000041");

        // the confirmation step as the description step opens it (the loan and its category)
        Loan request = new Loan();
        request.setIdCompany("1");
        request.setIdCategory("1");
        request.setAmount(2000f);
        request.setPayments(6);
        CompanyCategory category = new CompanyCategory();
        category.setIdCompany("1");
        category.setIdCategory("1");
        // Both extras are needed: "loan" carries the request in the form toSnapshot makes, and
        // "category" a CompanyCategory whose company and category ids match the loan's.
        Activity confirm = Driver.launch(new Intent(RuntimeEnvironment.getApplication(), LoanConfirmActivity.class)
                .putExtra("loan", request.toSnapshot()).putExtra("category", category));
        confirm.findViewById(R.id.optValidAccountNo).performClick();
        // Answering that the account is not valid starts the issue screen; the test only reads
        // that intent and launches it itself on the next line.
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(LoanIssueActivity.class.getName(), next.getComponent().getClassName());
        Activity issue = Driver.launch(next);

        issue.findViewById(R.id.btnSendLoan).performClick();
        // The confirm dialog is found by the button it holds, and its title tells it apart from
        // other dialogs.
        Dialog ask = LoanDetailTest.dialogWith(R.id.btnConfirm);
        assertEquals(issue.getString(R.string.lblSendReport), ((TextView) ask.findViewById(R.id.txtAlertTitle)).getText().toString());
        ask.findViewById(R.id.btnConfirm).performClick();
        assertEquals(MainActivity.class.getName(), Driver.nextStarted(WAIT).getComponent().getClassName());
        // The single expected entry pairs the BankAccount type with the label read from the app's
        // own resources, so the check holds in any resource locale.
        assertEquals(List.of("BankAccount: " + issue.getString(R.string.lblMyAccountDataIsIncorrect) + " (1)"),
                TestApp.backend.loanIssues(id));
    }
}
