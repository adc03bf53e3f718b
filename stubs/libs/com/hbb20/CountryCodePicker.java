/* Stand-in for the hbb20 CountryCodePicker view (not served by any registry): a TextView showing the selected country's phone code; no picker dialog. */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    private static final String DEFAULT_COUNTRY_CODE = "91";

    private String selectedCountryCode = DEFAULT_COUNTRY_CODE;

    public CountryCodePicker(Context context) {
        super(context);
        showSelection();
    }

    /**
     * Unlike the library, attrs set no default country here.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        showSelection();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showSelection();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountryCode;
    }

    private void showSelection() {
        setText(getSelectedCountryCodeWithPlus());
    }
}
