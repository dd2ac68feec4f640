/*
 * Tests of the notifications list and of push messages. The list test logs in, adds a notification
 * on the backend, and taps rows, checking the screen each opens and that the backend marks the row
 * read. The push test hands data messages straight to MessagingService and inspects the one
 * notification it posts: its pending intent must resolve to the home, carry the loan, and go to
 * the login once the session has ended. receive clears the notification manager first, so each
 * call sees only its own notification.
 */
package co.renmetix.prestanomina.views.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.fcm.MessagingService;
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.main.EmployeeHomeTest;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity;
import co.renmetix.prestanomina.views.user.profile.ProfileActivity;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import loan.Loan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notifications list from the backend, and push messages turned into system notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    static final long WAIT = EmployeeHomeTest.WAIT;

    /**
     * Logs in with an existing phone and the password these seeded accounts share.
     */
    private static void logIn(String phone) {
        LoginTest.enterPassword(Driver.launch(LoginTest.enterPhone(phone, false)), "Prueba123");
    }

    /**
     * Robolectric does no real layout pass, so the list is measured and laid out by hand at 1080
     * by 4000 to make view holders exist for the wanted row.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition gives null for a row that was not laid out, which is
        // why the scroll and layout come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachNotificationOpensWhatItsCategoryNamesAndIsMarkedRead() {
        logIn("5510000001");
        // An identification notification for user 1; the assertions below expect it at row 0,
        // where a tap opens the profile.
        String id = TestApp.backend.addNotification("1", "identification", "Documento validado", "Tu cuenta fue validada.");
        Activity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvNotifications);
        // The adapter is non-null only once it is set, which ends the wait.
        Driver.await(list::getAdapter, WAIT);
        assertFalse(screen.findViewById(R.id.lblEmptyState).isShown());
        // At least four rather than exactly, as the seeded loan brings notifications of its own
        // alongside the new one.
        assertTrue("the new one and those of the seeded loan", list.getAdapter().getItemCount() >= 4);

        assertFalse(TestApp.backend.isNotificationRead(id));
        row(list, 0).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Marking the row read happens after the tap on its own schedule, so the backend is polled
        // until it reports it.
        Driver.await(() -> TestApp.backend.isNotificationRead(id) ? true : null, WAIT);

        row(list, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        // The loan is read from the intent the tap started, and it must name company 1 and a loan
        // id.
        Loan loan = EmployeeHomeTest.carried(detail);
        assertEquals("1", loan.getIdCompany());
        assertFalse(loan.getIdLoan().isEmpty());
    }

    /** Hands a data message to the service as the host does; the notification it posts. */
    private static Notification receive(String... data) {
        // cancelAll clears earlier posts so the count below checks only this message.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // The arguments alternate key and value, so an odd count would run past the end of the
        // array.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // onMessageReceived is called directly on a created service, the way the host would
        // deliver the message.
        service.onMessageReceived(message.build());
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals("one notification is posted", 1, posted.size());
        return posted.get(0);
    }

    private static Intent tapped(Notification notification) {
        // The notification's content intent is a PendingIntent; its saved intent is what a tap
        // would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aLoanMessageOpensTheHomeWhichOpensTheLoanAndAnInformativeOneWithoutSessionOpensTheLogin() throws Exception {
        logIn("5510000001");
        // Both the resolved screen and the extras are checked, and the category arrives
        // lower-cased as loan.
        Intent tap = tapped(receive("category", "Loan", "idCompany", "1", "idLoan", "1"));
        List<android.content.pm.ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(tap, 0);
        assertEquals(1, targets.size());
        assertEquals(MainActivity.class.getName(), targets.get(0).activityInfo.name);
        assertEquals("loan", tap.getStringExtra("category"));
        Thread.sleep(5);  // a later message (its own millisecond), the first not tapped yet, about another loan
        assertEquals("2", EmployeeHomeTest.carried(tapped(receive("category", "Loan", "idCompany", "1", "idLoan", "2"))).getIdLoan());

        // Resolving only names the target, so the intent is made explicit before it is launched.
        tap.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        Activity home = Driver.launch(tap);
        // The home opens the loan detail right away from the intent's extras.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LoanDetailTabsActivity.class.getName(), detail.getComponent().getClassName());
        // The first notification still carries loan 1 after the second was posted, so a later
        // message does not overwrite an earlier one's intent.
        assertEquals("1", EmployeeHomeTest.carried(detail).getIdLoan());

        // Without a session, the tap on an informative message goes to the login instead of the
        // home.
        App.SessionStore.INSTANCE.logout();
        Intent informative = tapped(receive("category", "informative"));
        assertEquals(LoginActivity.class.getName(), informative.getComponent().getClassName());
    }
}
