// Stand-in for the masked text field widget (br.com.sapereaude:maskedEditText, not served): an EditText that
// formats what is typed by its mask ('#' takes one digit, other characters are shown as they are).
// Only the members the app calls; without a mask it is a plain EditText.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private static final char DIGIT = '#';

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyMask(s);
            }
        });
    }

    public String getMask() {
        return mask;
    }

    /** Sets the mask (for example "### ### ####") and reformats the current text with it. */
    public void setMask(String mask) {
        this.mask = mask;
        Editable text = getText();
        if (text != null) {
            applyMask(text);
        }
    }

    /** The typed digits without the mask's other characters ("5512345678"). */
    public String getRawText() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        if (mask == null || mask.isEmpty()) {
            return text.toString();
        }
        return digits(text);
    }

    private static String digits(CharSequence s) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                raw.append(c);
            }
        }
        return raw.toString();
    }

    /** The mask filled with the digits; literal characters only up to the last filled place. */
    private String format(String raw) {
        StringBuilder out = new StringBuilder();
        StringBuilder pending = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            if (m == DIGIT) {
                out.append(pending).append(raw.charAt(next++));
                pending.setLength(0);
            } else {
                pending.append(m);
            }
        }
        return out.toString();
    }

    private void applyMask(Editable s) {
        if (formatting || mask == null || mask.isEmpty()) {
            return;
        }
        String formatted = format(digits(s));
        if (!formatted.contentEquals(s)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            setSelection(s.length());
        }
    }
}
