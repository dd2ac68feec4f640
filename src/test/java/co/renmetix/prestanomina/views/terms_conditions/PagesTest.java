/*
 * Robolectric tests that click the links on the sign-up and login screens, launch the activity
 * each click started, and check which screen opened and what HTML its web view was handed. follow
 * turns a click into the next started intent and launches it through Driver. html reads what the
 * web view's shadow recorded and keeps Driver.await waiting while nothing has been loaded. The
 * pages get their content asynchronously, so every check of the HTML goes through that wait.
 */
package co.renmetix.prestanomina.views.terms_conditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.contact.ContactActivity;
import co.renmetix.prestanomina.views.faqs.read.FaqsActivity;
import co.renmetix.prestanomina.views.login.LoginActivity;
import co.renmetix.prestanomina.views.login.LoginTest;
import co.renmetix.prestanomina.views.privacy.read.PrivacyActivity;
import co.renmetix.prestanomina.views.terms_conditions.read.TermsConditionsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The information pages: contact, and the terms, privacy notice and FAQs the backend serves as HTML. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Time limit in milliseconds given to each Driver.await here, since the page content is not
     * there when the activity first comes up.
     */
    static final long WAIT = 15000;

    /** The HTML the page's web view was given, waited for. */
    private static String html(Activity page, int webViewId) {
        // The shadow records only the last loadDataWithBaseURL call, so content that reached the
        // web view some other way would not show up here.
        ShadowWebView web = shadowOf((WebView) page.findViewById(webViewId));
        // While no loadDataWithBaseURL call has been recorded, the lambda yields null, which is
        // the value Driver.await is given to keep waiting on; after the call it yields the HTML
        // string.
        return Driver.await(() -> web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data, WAIT);
    }

    /**
     * Clicks a view on one screen and launches the activity that click asked to start;
     * getNextStartedActivity consumes that intent, so the next call on the same screen sees the
     * following one.
     */
    private static Activity follow(Activity from, int clicked) {
        from.findViewById(clicked).performClick();
        return Driver.launch(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void theSignUpLinksShowTheCountrysTermsAndPrivacyNotice() {
        // The activity launched from enterPhone's intent is the screen whose terms and privacy
        // links are clicked below.
        Activity signUp = Driver.launch(LoginTest.enterPhone("5540000009", false));

        Activity terms = follow(signUp, R.id.lblAcceptTermsConditions);
        assertEquals(TermsConditionsActivity.class, terms.getClass());
        assertTrue(html(terms, R.id.termsWebView).contains("<h1>Términos y condiciones</h1>"));

        // This works on the same screen because the terms intent was already consumed, so the
        // privacy click's intent is the next one returned.
        Activity privacy = follow(signUp, R.id.lblAcceptPrivacy);
        assertEquals(PrivacyActivity.class, privacy.getClass());
        assertTrue(html(privacy, R.id.privacyWebView).contains("<h1>Aviso de privacidad</h1>"));
    }

    @Test
    public void theLoginScreenOpensTheContactPageAndTheFaqsShowTheirHtml() {
        // The login screen is built directly with setup, which runs create, start and resume,
        // instead of being reached through another screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity contact = follow(login, R.id.btnContactUs);
        assertEquals(ContactActivity.class, contact.getClass());
        // A non-zero display-options value only proves the contact screen set something on its
        // action bar, not which option it set.
        assertTrue(((androidx.appcompat.app.AppCompatActivity) contact).getSupportActionBar().getDisplayOptions() != 0);

        // The FAQs page is started with an explicit intent rather than through a click on the
        // login screen.
        Activity faqs = Driver.launch(new Intent(login, FaqsActivity.class));
        assertTrue(html(faqs, R.id.faqsWebView).contains("<h1>Preguntas frecuentes</h1>"));
    }
}
