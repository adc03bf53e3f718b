/*
 * Shows a date picker dialog that starts at today; its arguments can block past or future dates.
 * Only the first chosen date goes to the IOnDateSelected listener set by setListener, with the
 * month changed to count from one. reSet must be called before a later pick is passed on again.
 */
package com.ixneto.raunakgroupmanager.date_time;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys: a true value sets the picker's lower or upper limit to the current time.
     */
    public static final String EXTRA_IS_DISABLE_PREV_DATES = "EXTRA_IS_DISABLE_PREV_DATES";
    public static final String EXTRA_IS_DISABLE_FUTURE_DATES = "EXTRA_IS_DISABLE_FUTURE_DATES";
    private IOnDateSelected listener;
    /**
     * Set after the first date is passed on; it blocks later onDateSet calls until reSet clears
     * it.
     */
    private boolean bugFlag;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        Bundle args = getArguments();
        if(args != null) {
            boolean isDisablePrevDates = args.getBoolean(EXTRA_IS_DISABLE_PREV_DATES, false);
            boolean isDisableFutureDates = args.getBoolean(EXTRA_IS_DISABLE_FUTURE_DATES, false);

            try {
                if(isDisablePrevDates) {
                    // The lower limit is one second before now. If both flags are true, only this
                    // limit applies because of the else-if.
                    dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                } else if(isDisableFutureDates) {
                    dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return dateDialog;
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        if(listener != null) {
            if(!bugFlag) {
                bugFlag = true;
                // DatePicker months count from zero, so March arrives as 2 and is passed on as 3.
                listener.onDateSelected(year, month + 1, day);
            }
        }
    }

    public void reSet() {
        this.bugFlag = false;
    }

    public void setListener(IOnDateSelected listener) {
        this.listener = listener;
    }
}
