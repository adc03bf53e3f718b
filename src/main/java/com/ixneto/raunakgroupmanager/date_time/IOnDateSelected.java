/*
 * Callback for a picked date; DatePickerFragment passes months numbered one to twelve.
 */
package com.ixneto.raunakgroupmanager.date_time;

public interface IOnDateSelected {
    void onDateSelected(int year, int month, int day);
}
