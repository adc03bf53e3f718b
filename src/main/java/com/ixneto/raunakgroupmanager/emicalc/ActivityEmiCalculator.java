/*
 * Computes a fixed monthly loan installment from a loan amount, an annual percent rate and a term
 * in years. It then animates three results: the monthly payment, the total interest and the total
 * payment. The layout is set through DrawerActivity's setMyContentView, and every view is looked
 * up in the inherited container. Tapping the calculate container checks the inputs in order:
 * amount, then percent, then term. Only the first empty one is flagged. When all are filled, the
 * message is hidden, the results are shown and the button is relabelled "Recalculate". Each result
 * animates from the number its TextView currently shows to the new value, rounded up.
 */
package com.ixneto.raunakgroupmanager.emicalc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneto.raunakgroupmanager.R;
import com.ixneto.raunakgroupmanager.common.AndroidUtils;
import com.ixneto.raunakgroupmanager.common.Utils;
import com.ixneto.raunakgroupmanager.common.ValidationEditText;
import com.ixneto.raunakgroupmanager.drawer.DrawerActivity;

public class ActivityEmiCalculator extends DrawerActivity {
    // region Constants
    private static final long NUM_ANIMATION_DURATION = 320;
    // endregion

    // region Static Methods
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityEmiCalculator.class);
    }
    // endregion

    //region View Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setMyContentView(R.layout.activity_emi_calculator);


        RelativeLayout rlTitleContainer = container.findViewById(R.id.imgDrawerLogo);
        setUpDrawerButton(rlTitleContainer);
        RelativeLayout rlBack = container.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        final ValidationEditText loanAmount = container.findViewById(R.id.edtLoanAmount);
        final ValidationEditText percent = container.findViewById(R.id.edtPercent);
        final ValidationEditText termYears = container.findViewById(R.id.edtTermYears);

        final TextView message = container.findViewById(R.id.tvMessage);
        final TextView calculateText = container.findViewById(R.id.tvCalculateText);
        final LinearLayout displayDataContainer = container.findViewById(R.id.llDisplayDataContainer);

        final TextView monthlyPayment = container.findViewById(R.id.tvMonthlyPayment);
        final TextView interestPayable = container.findViewById(R.id.tvInterestPayable);
        final TextView totalPayment = container.findViewById(R.id.tvTotalPayment);


        RelativeLayout rlCalculateContainer = container.findViewById(R.id.rlCalculateContainer);
        rlCalculateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strAmount = AndroidUtils.getEditTextText(loanAmount);
                String strPercent = AndroidUtils.getEditTextText(percent);
                String strTermYears = AndroidUtils.getEditTextText(termYears);

                // Checks stop at the first failing field, so only that field is marked, and the
                // message text is cleared each time.
                if (Utils.isEmpty(strAmount)) {
                    loanAmount.error();
                    AndroidUtils.setText(message, "");
                } else if (Utils.isEmpty(strPercent)) {
                    percent.error();
                    AndroidUtils.setText(message, "");
                } else if (Utils.isEmpty(strTermYears) || Utils.convertToFloat(strTermYears) == 0) {
                    termYears.error();
                    AndroidUtils.setText(message, "");
                } else {
                    AndroidUtils.closeKeyBoard(ActivityEmiCalculator.this);
                    AndroidUtils.setText(calculateText, "Recalculate");
                    AndroidUtils.hideView(message);
                    AndroidUtils.showView(displayDataContainer);

                    double amount = Utils.convertToFloat(strAmount);
                    // Annual percent becomes a monthly fraction, for example 12 gives 12 / 100 /
                    // 12 = 0.01.
                    double rate = Utils.convertToFloat(strPercent) / 100.0 / 12;
                    // The term may be fractional, for example 2.5 years gives 30 months.
                    double months = Utils.convertToFloat(strTermYears) * 12;

                    // Monthly payment: P * r * (1 + r)^n / ((1 + r)^n - 1), or P / n when there is no interest
                    double monthlyAmount = rate == 0 ? amount / months : amount * rate * (Math.pow((1 + rate), months) / (Math.pow((1 + rate), months) - 1));
                    // Worked example: amount 100000, rate 0.01 and 12 months give (1.01)^12 ≈
                    // 1.1268, so the monthly amount ≈ 8884.88, the total ≈ 106618.55 and the
                    // interest ≈ 6618.55.
                    double totalAmount = monthlyAmount * months;
                    double interestAmount = totalAmount - amount;

                    // The currently displayed numbers are the animation start points, so a
                    // recalculation counts from the previous results to the new ones.
                    int currentMonthlyPayment = Utils.convertToInt(AndroidUtils.getTextViewText(monthlyPayment));
                    int currentInterestPayable = Utils.convertToInt(AndroidUtils.getTextViewText(interestPayable));
                    int currentTotalPayment = Utils.convertToInt(AndroidUtils.getTextViewText(totalPayment));

                    // Each value is rounded up to a whole number before animating, for example
                    // 8884.88 shows as 8885.
                    AndroidUtils.setNumberTextViewAnimationAndStart(monthlyPayment, currentMonthlyPayment, (int)Math.ceil(monthlyAmount), NUM_ANIMATION_DURATION);
                    AndroidUtils.setNumberTextViewAnimationAndStart(interestPayable, currentInterestPayable, (int)Math.ceil(interestAmount), NUM_ANIMATION_DURATION);
                    AndroidUtils.setNumberTextViewAnimationAndStart(totalPayment, currentTotalPayment, (int)Math.ceil(totalAmount), NUM_ANIMATION_DURATION);
                }
            }
        });

    }
    //endregion

}
