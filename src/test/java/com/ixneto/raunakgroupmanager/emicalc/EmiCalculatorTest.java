/*
 * Checks the EMI calculator's arithmetic and its refusal of empty or zero-term input. calculate()
 * fills the three fields in FIELDS order and taps calculate. It then idles the main looper for a
 * second, so posted work shows its results before any assert.
 */
package com.ixneto.raunakgroupmanager.emicalc;

import android.os.Looper;
import android.view.View;

import com.ixneto.raunakgroupmanager.about.InfoScreens;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EmiCalculatorTest extends InfoScreens {

    private static final String[] FIELDS = {"edtLoanAmount", "edtPercent", "edtTermYears"};

    @Before
    public void openTheCalculator() {
        app.start(ActivityEmiCalculator.class);
    }

    private void calculate(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            app.type(FIELDS[i], values[i]);
        }
        app.click("rlCalculateContainer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void monthlyPaymentInterestAndTotalFollowTheEmiFormula() {
        // P r (1+r)^n / ((1+r)^n - 1) = 14347.09 a month, 1721651.38 in all
        calculate("1000000", "12", "10");
        // Worked example: 12 a year is r = 0.01 a month over n = 120 months, and (1.01)^120 is
        // about 3.3004, giving 14347.09. Each shown figure is the exact value rounded up, so
        // 14348, 721652 and 1721652.
        assertEquals("14348", app.text("tvMonthlyPayment"));
        assertEquals("721652", app.text("tvInterestPayable"));
        assertEquals("1721652", app.text("tvTotalPayment"));
        assertEquals("Recalculate", app.text("tvCalculateText"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsCalculated() {
        for (int empty = 0; empty < FIELDS.length; empty++) {
            String[] values = {"1000000", "12", "10"};
            values[empty] = "";
            // The same screen is reused for every pass. The results can stay hidden only because
            // no pass is ever valid.
            calculate(values);
            assertTrue(FIELDS[empty], app.view(FIELDS[empty]).hasFocus());
            assertEquals(View.INVISIBLE, app.view("llDisplayDataContainer").getVisibility());
        }
    }

    @Test
    public void noInterestSplitsTheLoanEvenlyAndNoYearsIsRefused() {
        calculate("1200000", "0", "10");
        // With no interest the expected value is a plain split: 1200000 over 120 months is 10000 a
        // month.
        assertEquals("10000", app.text("tvMonthlyPayment"));
        assertEquals("0", app.text("tvInterestPayable"));
        assertEquals("1200000", app.text("tvTotalPayment"));

        // A fresh screen means the hidden-results check is not looking at the first calculation's
        // output.
        app.start(ActivityEmiCalculator.class);
        calculate("1200000", "12", "0");
        assertTrue(app.view("edtTermYears").hasFocus());
        assertEquals(View.INVISIBLE, app.view("llDisplayDataContainer").getVisibility());
    }
}
