/*
 * Robolectric tests for the CURP help page, in its default form and with El Salvador's country
 * settings where it explains the DUI, and for the CLABE help page. The first test reaches the help
 * from the personal-data screen of a newly logged-in user; the second sets the country in
 * App.SessionStore and opens the pages with explicit intents. collect gathers every text on the
 * CLABE screen so the test can check the title and the text that follows it.
 */
package co.renmetix.prestanomina.views.user;

import static co.renmetix.prestanomina.views.user.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import co.renmetix.prestanomina.App;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import co.renmetix.prestanomina.views.clabe.ClabeActivity;
import co.renmetix.prestanomina.views.curp.CurpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CURP (or DUI) and CLABE help pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void theCurpHelpOpensFromThePersonalDataAndExplainsTheCurp() {
        // A new user's log-in lands on the screen that has the CURP help image.
        Profiles.newUser("employee", "5575000001");
        Activity named = Profiles.logIn("5575000001");
        named.findViewById(R.id.imgCURP).performClick();
        Intent help = shadowOf(named).getNextStartedActivity();
        assertEquals(CurpActivity.class.getName(), help.getComponent().getClassName());
        Activity curp = Driver.launch(help);
        assertEquals(curp.getString(R.string.msgCurpExplanation), text(curp, R.id.lblCurpExplanation));
        // With the default country settings the help shows no picture.
        assertNull(((ImageView) curp.findViewById(R.id.imgCURP)).getDrawable());
    }

    @Test
    public void inElSalvadorTheHelpExplainsTheDuiWithItsPictureAndTheClabePageShowsItsText() {
        // Saving El Salvador's country settings is what switches the help page to the DUI text and
        // picture.
        App.SessionStore.INSTANCE.saveCountrySettings(2, "+503", "SV", "USD", 10, 13f);
        Activity dui = Driver.launch(new Intent(RuntimeEnvironment.getApplication(), CurpActivity.class));
        assertEquals(dui.getString(R.string.msgDuiExplanation), text(dui, R.id.lblCurpExplanation));
        // getCreatedFromResId shows which resource the drawable was made from, here the DUI
        // picture.
        assertEquals(R.drawable.img_dui, shadowOf(((ImageView) dui.findViewById(R.id.imgCURP)).getDrawable()).getCreatedFromResId());

        Activity clabe = Driver.launch(new Intent(RuntimeEnvironment.getApplication(), ClabeActivity.class));
        StringBuilder texts = new StringBuilder();
        collect(clabe.getWindow().getDecorView(), texts);
        // Because collect puts a '|' after each text, this checks that the title and the first
        // words of the text are in two TextViews that come one after the other.
        assertTrue(texts.toString(), texts.toString().contains("¿Qué es la CLABE?|La CLABE (Clave Bancaria Estandarizada) es un número de 18 dígitos"));
    }

    /**
     * Depth-first walk of the view tree that appends the text of each TextView in tree order, each
     * followed by a '|'.
     */
    private static void collect(android.view.View view, StringBuilder texts) {
        if (view instanceof android.widget.TextView) texts.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}
