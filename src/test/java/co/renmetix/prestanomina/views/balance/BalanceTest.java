/*
 * Drives the company balance screen end to end under Robolectric. It logs a seeded employee in,
 * opens the balance entry from the navigation drawer, and checks both tabs, the movement count and
 * the file list. Screens are chained by taking the intent each activity started and launching it
 * through Driver, so the assertions follow the order a user would take. Other tests recreate the
 * activity to check that a restored file tab still opens the viewer, launch the viewer directly
 * with a path that storage lacks, and seed a user of two companies so the company picker comes
 * before the balance.
 */
package co.renmetix.prestanomina.views.balance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.loans.ui.FragmentTabsAdapter;
import balance.FileItem;
import balance.files.FilesFragment;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.balance.consult.BalanceActivity;
import co.renmetix.prestanomina.views.investor.InvestorHomeTest;
import co.renmetix.prestanomina.views.investor.TransactionsTest;
import co.renmetix.prestanomina.views.balance.web_view.BalanceFileActivity;
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import com.google.firebase.storage.FirebaseStorage;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The company balance: movements and balance files in two tabs, a file opened in its viewer. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Reuses the investor suite's timeout, so every wait here has the same upper bound as that
     * suite's waits.
     */
    static final long WAIT = InvestorHomeTest.WAIT;

    /** Logs in through the login screens and opens the home the app routes to. */
    static MainActivity logIn(String phone, String password) {
        // enterPassword returns the intent of whatever home the login routes to. The cast below
        // assumes that home is MainActivity, so a user routed to another home fails here with a
        // ClassCastException.
        Intent home = LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), password);
        return (MainActivity) Driver.launch(home);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out. This
     * helper therefore works only for rows visible after layout and throws a NullPointerException
     * otherwise.
     */
    static String name(RecyclerView files, int position) {
        return ((TextView) files.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtFile)).getText().toString();
    }

    @Test
    public void theEmployeeSeesTheCompanysMovementsAndFilesAndOpensOne() {
        // the seed's files ship with the storage stand-in: none is stored here
        MainActivity home = logIn("5510000001", "Prueba123");
        // The balance is reached through the drawer menu rather than a hand-built intent, so the
        // menu item's handler is covered too. Its BalanceActivity intent is then read as the next
        // started activity.
        Menu menu = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        menu.performIdentifierAction(R.id.nav_balance, 0);
        BalanceActivity balance = (BalanceActivity) Driver.launch(shadowOf(home).getNextStartedActivity());
        // Tab order is part of the contract: index 0 must be movements and index 1 balances. The
        // later tab(balance, 0) and tab(balance, 1) lookups rely on that same order.
        FragmentTabsAdapter tabs = (FragmentTabsAdapter) ((ViewPager) balance.findViewById(R.id.viewPagerLoanDetail)).getAdapter();
        assertEquals(balance.getString(R.string.lblBalanceMovements), tabs.getPageTitle(0));
        assertEquals(balance.getString(R.string.lblBalances), tabs.getPageTitle(1));

        RecyclerView movements = InvestorHomeTest.list(TransactionsTest.tab(balance, 0), R.id.rcvMovements);
        assertEquals("company 1's three movements", 3, movements.getAdapter().getItemCount());

        RecyclerView files = InvestorHomeTest.list(TransactionsTest.tab(balance, 1), R.id.rcvFiles);
        assertEquals(2, files.getAdapter().getItemCount());
        assertEquals("Estado de cuenta octubre 2026", name(files, 0));
        assertEquals("Estado de cuenta noviembre 2026", name(files, 1));
        // The second row, position 1, is clicked, so the FileItem carried to the viewer must be
        // the second listed file, not the first.
        files.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(balance).getNextStartedActivity();
        assertEquals(BalanceFileActivity.class.getName(), open.getComponent().getClassName());
        FileItem file = (FileItem) open.getSerializableExtra("balance");
        assertEquals("balances/1/2026-11.pdf", file.getPath());

        BalanceFileActivity viewer = (BalanceFileActivity) Driver.launch(open);
        WebView web = viewer.findViewById(R.id.webView);
        // The WebView loads asynchronously, so the shadow's last loaded URL is polled until it is
        // non-null or WAIT runs out.
        String url = Driver.await(() -> shadowOf(web).getLastLoadedUrl(), WAIT);
        // The expected scheme comes from wrapping the storage reference's string in a java.io.File
        // and Uri.fromFile, which gives a file scheme. The viewer must therefore load a local file
        // URI. Only the scheme and the last path segment are compared; the directory is left
        // unchecked.
        assertEquals(Uri.fromFile(new File(FirebaseStorage.getInstance().getReference().child(file.getPath()).toString())).getScheme(), Uri.parse(url).getScheme());
        assertEquals("2026-11.pdf", Uri.parse(url).getLastPathSegment());
    }

    @Test
    public void aFileStillOpensAfterTheScreenTurns() {
        MainActivity home = logIn("5510000001", "Prueba123");
        Menu menu = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.navigationDrawer)).getMenu();
        menu.performIdentifierAction(R.id.nav_balance, 0);
        // Built through an ActivityController instead of Driver.launch so the same activity can be
        // recreated later. setup runs create, start and resume.
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Waiting for the file list first makes sure the files fragment exists in the fragment
        // manager before recreation.
        InvestorHomeTest.list(TransactionsTest.tab(controller.get(), 1), R.id.rcvFiles);
        // recreate destroys and rebuilds the activity, and the fragment manager restores its saved
        // fragments into the new instance.
        BalanceActivity balance = controller.recreate().get();
        // the tab shown now is the fragment the manager restored, not the new one the tabs hold
        View row = InvestorHomeTest.list(InvestorHomeTest.restored(balance, FilesFragment.class), R.id.rcvFiles)
                .findViewHolderForAdapterPosition(1).itemView;
        // Data binding defers its writes to the next frame. Executing them now binds the row's
        // item and click handler before performClick.
        androidx.databinding.DataBindingUtil.getBinding(row).executePendingBindings();  // as the next frame would
        row.performClick();
        Intent open = shadowOf(balance).getNextStartedActivity();
        assertEquals(BalanceFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("balances/1/2026-11.pdf", ((FileItem) open.getSerializableExtra("balance")).getPath());
    }

    @Test
    public void aFileNotInStorageIsReported() {
        // The viewer is launched on its own with a FileItem whose path has no stored file,
        // skipping login and the list.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BalanceFileActivity.class)
                .putExtra("balance", new FileItem(9, "Sin archivo", "balances/1/missing.pdf"));
        Driver.launch(intent);
        // Returning null keeps await polling, so the test passes once an alert with non-empty text
        // shows and fails if none appears within WAIT.
        Driver.await(() -> LoginTest.alertText().isEmpty() ? null : true, WAIT);
    }

    @Test
    public void aUserOfSeveralCompaniesChoosesOneFirst() {
        // Giving this user employee records in two companies is what makes the home's company
        // check start the picker, as asserted below, instead of opening the balance.
        String id = TestApp.backend.addUser("Employer", "5520000050", 1, "Prueba123", true, "Tere");
        TestApp.backend.addEmployee(id, 1, 20000, "Monthly", "", "");
        TestApp.backend.addEmployee(id, 2, 20000, "Monthly", "", "");
        MainActivity home = logIn("5520000050", "Prueba123");
        home.verifyCompany();
        // nextStarted waits up to WAIT because the picker is started only after verifyCompany's
        // check completes.
        Intent choose = Driver.nextStarted(WAIT);
        assertEquals(LoanCompanyActivity.class.getName(), choose.getComponent().getClassName());
        LoanCompanyActivity companies = (LoanCompanyActivity) Driver.launch(choose);
        RecyclerView rows = InvestorHomeTest.list(companies.getWindow().getDecorView(), R.id.rvCompanies);
        assertEquals(2, rows.getAdapter().getItemCount());
        // the rows fill the screen: the second is bound as the list would bind it when scrolled to
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The second row is not laid out, so a view holder is created and bound for position 1 by
        // hand, as RecyclerView would do on scroll. Its binding is then executed so the click
        // listener is set.
        RecyclerView.ViewHolder second = adapter.createViewHolder(rows, adapter.getItemViewType(1));
        adapter.bindViewHolder(second, 1);
        androidx.databinding.DataBindingUtil.getBinding(second.itemView).executePendingBindings();
        second.itemView.performClick();
        Intent open = shadowOf(companies).getNextStartedActivity();
        // The picker passes the chosen company's id as a string extra. The balance opened with it
        // must show only that company's movements, one here against three for company 1.
        assertEquals("2", open.getStringExtra("idCompany"));
        BalanceActivity balance = (BalanceActivity) Driver.launch(open);
        RecyclerView movements = InvestorHomeTest.list(TransactionsTest.tab(balance, 0), R.id.rcvMovements);
        assertEquals("company 2's one movement", 1, movements.getAdapter().getItemCount());
    }
}
