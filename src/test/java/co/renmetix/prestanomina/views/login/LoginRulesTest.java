/*
 * Checks that the country picker switches the phone mask and that sign-in passes the chosen
 * country to the next screen. The test types digits under the default Mexican mask and reads the
 * picker's items through Robolectric's shadow. It then picks the second item, types again under
 * the new mask, and reads the UserInfo extra of the intent that sign-in starts.
 */
package co.renmetix.prestanomina.views.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import app.account.UserInfo;
import br.com.sapereaude.maskedEditText.MaskedEditText;
import co.renmetix.prestanomina.Driver;
import co.renmetix.prestanomina.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the log-in screen rests on: the countries it offers, and each one's phone mask and dial code. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void thePickerOffersTheServedCountriesEachWithItsPhoneMask() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MaskedEditText phone = login.findViewById(R.id.txtPhone);
        assertEquals("### ### ####", phone.getMask());
        phone.setText("5512345678");
        // The mask "### ### ####" groups ten digits 3-3-4 with spaces.
        assertEquals("551 234 5678", phone.getText().toString());

        login.findViewById(R.id.lblCountryCode).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        List<String> offered = new ArrayList<>();
        // The regex keeps only the two characters inside parentheses, so an item such as "Name
        // (MX) +52" yields "MX". An item with no such pair stays whole and fails the list check.
        for (CharSequence item : shadowOf(chooser).getItems()) offered.add(item.toString().replaceAll(".*\\((..)\\).*", "$1"));
        assertEquals(List.of("MX", "SV"), offered);
        // Item 1 is the second entry, "SV"; picking it swaps the mask and clears the digits
        // already typed.
        shadowOf(chooser).clickOnItem(1);

        assertEquals("digits typed for Mexico are cleared", "", phone.getText().toString());
        assertEquals("#### ####", phone.getMask());
        phone.setText("70000001");
        assertEquals("7000 0001", phone.getText().toString());
        login.findViewById(R.id.btnSignIn).performClick();
        Intent next = Driver.nextStarted(LoginTest.WAIT);
        UserInfo user = (UserInfo) next.getSerializableExtra("user");
        assertEquals("+503", user.getCountryCode());
        assertEquals(2, user.getIdCountry());
        // The phone reaches the extra as bare digits, without the space the mask showed.
        assertEquals("70000001", user.getPhone());
    }
}
