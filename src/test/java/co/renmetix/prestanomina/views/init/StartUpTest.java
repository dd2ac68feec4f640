/*
 * Checks where InitActivity sends the user at launch: without a session, offline, with a newer
 * published version, with a stored session per role, and with a pending sign-up. Each case builds
 * a fresh InitActivity and reads the class of the next started activity, so the routing decision
 * is seen only through that intent. The backend's device request counter and the preferences store
 * show whether the device was registered and what configuration was saved. Two further tests cover
 * the four-page onboarding and a logout that ends the session but keeps device settings.
 */
package co.renmetix.prestanomina.views.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.TestApp;
import co.renmetix.prestanomina.views.contact.ContactActivity;
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.main.MainActivity;
import co.renmetix.prestanomina.views.splash.SplashActivity;
import co.renmetix.prestanomina.views.update_app.UpdateAppActivity;
import co.renmetix.prestanomina.views.verify_internet.VerifyInternetActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.PrefsStore;

/** The start-up route from the launcher: network check, version check, device registration, routing. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private static final long WAIT = 15000;

    @After
    public void publishCurrentVersion() {
        TestApp.backend.setPublishedVersion("7.3.5");
    }

    private static String startAndFollow() {
        // setup runs create, start and resume. The next started intent is then awaited up to WAIT
        // and its class name returned.
        Robolectric.buildActivity(InitActivity.class).setup();
        return Driver.nextStarted(WAIT).getComponent().getClassName();
    }

    @Test
    public void withoutSessionTheRouteRegistersTheDeviceOnceAndOpensTheOnboarding() {
        // Read before the start so the assertions check the increase, not an absolute count.
        int before = TestApp.backend.deviceRequests();
        assertEquals(SplashActivity.class.getName(), startAndFollow());
        Context context = RuntimeEnvironment.getApplication();
        String token = new PrefsStore(context).getString("registerDevice", null);
        // Both null and an empty string fail here; the stored token must have content.
        assertTrue("device registered with the push token", token != null && !token.isEmpty());
        assertEquals(before + 1, TestApp.backend.deviceRequests());
        assertEquals("storage folder from the configs", "test-storage/uploads/", new PrefsStore(context).getString("storageDir", null));

        // a second start does not register again
        assertEquals(SplashActivity.class.getName(), startAndFollow());
        // Still exactly one above the starting count, so the second start sent no device request.
        assertEquals(before + 1, TestApp.backend.deviceRequests());
    }

    @Test
    public void offlineTheRouteWaitsOnTheRetryScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back later. Setting null makes the
        // connectivity manager report no active network.
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(VerifyInternetActivity.class.getName(), next.getComponent().getClassName());

        Activity retry = Driver.launch(next);
        // Back is pressed before the retry, so the isFinishing check below covers both: neither
        // back nor a retry while offline may close the screen.
        retry.onBackPressed();
        retry.findViewById(R.id.btnVerifyInternet).performClick();
        assertFalse("still offline: stays", retry.isFinishing());

        // Restoring the saved network info brings the device back online for the next retry.
        shadowOf(manager).setActiveNetworkInfo(online);
        retry.findViewById(R.id.btnVerifyInternet).performClick();
        assertTrue("online again: back to the start", retry.isFinishing());
    }

    @Test
    public void aNewerPublishedVersionOpensTheUpdateScreen() {
        // Compared part by part as numbers, 10 is above 3, so 7.10.0 is newer than the 7.3.5
        // restored after each test; compared as text it would rank lower.
        TestApp.backend.setPublishedVersion("7.10.0");
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent next = Driver.nextStarted(WAIT);
        assertEquals(UpdateAppActivity.class.getName(), next.getComponent().getClassName());

        Activity update = Driver.launch(next);
        update.findViewById(R.id.btnGooglePlayUpdate).performClick();
        // The update button opens an ACTION_VIEW intent on a store listing URL, checked only by
        // its prefix.
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertEquals(View.GONE, update.findViewById(R.id.llyUpdateAppGallery).getVisibility());
        update.findViewById(R.id.btnContactUs).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withASessionTheRouteOpensTheHomeOfTheRole() {
        // A session token plus roles is enough state for the route; the role flags alone choose
        // which home opens.
        App.SessionStore.INSTANCE.setSessionToken("token-of-a-session");
        App.SessionStore.INSTANCE.setUserRoles(false, true, false, false);
        assertEquals(MainActivity.class.getName(), startAndFollow());

        // With only the fourth role flag set, the investor home opens instead of MainActivity,
        // which the second flag selected above.
        App.SessionStore.INSTANCE.setUserRoles(false, false, false, true);
        assertEquals(MelbeRiaActivity.class.getName(), startAndFollow());

        // a sign-up waiting for its phone confirmation starts over
        App.SessionStore.INSTANCE.setPending(true);
        // The pending flag wins over the stored session and roles, sending the route back to
        // onboarding.
        assertEquals(SplashActivity.class.getName(), startAndFollow());
    }

    @Test
    public void theOnboardingShowsFourPagesAndBeginOpensTheLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.splash_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager and its tab indicator must agree, with four pages each.
        assertEquals(4, ((TabLayout) splash.findViewById(R.id.tab_indicator)).getTabCount());
        splash.findViewById(R.id.btnBegin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutKeepsTheDeviceSettingsAndEndsTheSession() {
        // Device-level values are seeded before logout so the asserts can tell which of them
        // survive it.
        App.SessionStore.INSTANCE.saveCountrySettings(1, "+52", "MX", "MXN", 100, 16f);
        App.SessionStore.INSTANCE.setRememberUser("5512345678");
        App.SessionStore.INSTANCE.setSessionToken("token");
        new PrefsStore(RuntimeEnvironment.getApplication()).putString("storageDir", "folder");

        App.SessionStore.INSTANCE.logout();

        assertNull(App.SessionStore.INSTANCE.getSessionToken());
        assertEquals("folder", App.SessionStore.INSTANCE.getStorageConfig().getStorageDir());
        assertEquals("5512345678", new PrefsStore(RuntimeEnvironment.getApplication()).getString("rememberUser", null));
        assertEquals("MX", App.SessionStore.INSTANCE.getCountrySettings().getCountryCodeName());
        assertEquals(100, App.SessionStore.INSTANCE.getCountrySettings().getRoundValue());
        // Logout itself starts LoginActivity, from the application context, so the intent is read
        // from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
