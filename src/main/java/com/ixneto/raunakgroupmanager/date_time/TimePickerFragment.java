package com.ixneto.raunakgroupmanager.date_time;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker that defaults to the current time.
 */
public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    private IOnTimeSelected listener;
    /**
     * Once set, further onTimeSet calls are ignored until reSet() is called.
     */
    private boolean bugFlag;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar calendar = Calendar.getInstance();
        // This value is 0 to 23. The dialog below is created in 12-hour mode (false) but still
        // reports 0 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Do something with the time chosen by the user
        if(listener != null) {
            if(!bugFlag) {
                bugFlag = true;
                listener.onTimeSelected(hour, minute);
            }
        }
    }

    /**
     * Call this before showing the picker again, otherwise the next selection is dropped.
     */
    public void reSet() {
        this.bugFlag = false;
    }

    public void setListener(IOnTimeSelected listener) {
        this.listener = listener;
    }
}
