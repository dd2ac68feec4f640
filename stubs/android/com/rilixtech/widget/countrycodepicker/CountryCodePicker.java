// Stand-in for the country code picker widget (com.rilixtech:ccp, not served): a text view showing the selected
// country's dial code and name code; a tap opens a list to choose another. Only the members the app calls.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends AppCompatTextView {

    /** Called after the selected country changes. */
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    /** A country: ISO name code (upper case), dial code without "+", shown name. */
    public static final class Country {
        private final String nameCode;
        private final String phoneCode;

        Country(String nameCode, String phoneCode) {
            this.nameCode = nameCode;
            this.phoneCode = phoneCode;
        }

        public String getIso() {
            return nameCode;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getName() {
            return new Locale("", nameCode).getDisplayCountry();
        }
    }

    // name code, dial code
    private static final String[][] COUNTRIES = {
            {"AR", "54"}, {"BO", "591"}, {"BR", "55"}, {"BZ", "501"}, {"CA", "1"}, {"CL", "56"}, {"CO", "57"},
            {"CR", "506"}, {"CU", "53"}, {"DO", "1"}, {"EC", "593"}, {"ES", "34"}, {"GT", "502"}, {"HN", "504"},
            {"MX", "52"}, {"NI", "505"}, {"PA", "507"}, {"PE", "51"}, {"PR", "1"}, {"PY", "595"}, {"SV", "503"},
            {"US", "1"}, {"UY", "598"}, {"VE", "58"},
    };

    private List<Country> countries = allCountries();
    private Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        defaultCountry = countries.get(0);
        selectedCountry = defaultCountry;
        showSelected();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooser();
            }
        });
    }

    private static List<Country> allCountries() {
        List<Country> list = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            list.add(new Country(c[0], c[1]));
        }
        return list;
    }

    private Country find(String nameCode) {
        if (nameCode == null) {
            return null;
        }
        for (Country c : countries) {
            if (c.nameCode.equalsIgnoreCase(nameCode.trim())) {
                return c;
            }
        }
        return null;
    }

    /** The default country, by name code ("MX"); an unknown code keeps the current default. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        Country c = find(nameCode);
        if (c != null) {
            defaultCountry = c;
        }
    }

    /** Selects the default country. */
    public void resetToDefaultCountry() {
        select(defaultCountry);
    }

    /** Limits the list to these name codes, comma separated ("MX,SV"). */
    public void setCustomMasterCountries(String nameCodes) {
        List<Country> list = new ArrayList<>();
        if (nameCodes != null) {
            for (String code : nameCodes.split(",")) {
                for (Country c : allCountries()) {
                    if (c.nameCode.equalsIgnoreCase(code.trim())) {
                        list.add(c);
                    }
                }
            }
        }
        countries = list.isEmpty() ? allCountries() : list;
        if (find(defaultCountry.nameCode) == null) {
            defaultCountry = countries.get(0);
        }
        if (find(selectedCountry.nameCode) == null) {
            select(defaultCountry);
        }
    }

    public void setTypeFace(Typeface typeFace) {
        setTypeface(typeFace);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    /** Dial code of the selected country, without "+" ("52"). */
    public String getSelectedCountryCode() {
        return selectedCountry.phoneCode;
    }

    /** Name code of the selected country ("MX"). */
    public String getSelectedCountryNameCode() {
        return selectedCountry.nameCode;
    }

    /** Dial code of the default country, without "+". */
    public String getDefaultCountryCode() {
        return defaultCountry.phoneCode;
    }

    private void select(Country country) {
        boolean changed = country != selectedCountry;
        selectedCountry = country;
        showSelected();
        if (changed && onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected(country);
        }
    }

    private void showSelected() {
        setText(String.format(Locale.ROOT, "(%s) +%s \u25BE", selectedCountry.nameCode, selectedCountry.phoneCode));
    }

    private void showChooser() {
        final List<Country> shown = countries;
        CharSequence[] labels = new CharSequence[shown.size()];
        for (int i = 0; i < shown.size(); i++) {
            Country c = shown.get(i);
            labels[i] = c.getName() + " (" + c.nameCode + ") +" + c.phoneCode;
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> select(shown.get(which)))
                .show();
    }
}
