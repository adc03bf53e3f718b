/*
 * Callback that receives a chosen time as hour and minute values.
 */
package com.ixneto.raunakgroupmanager.date_time;

public interface IOnTimeSelected {
    void onTimeSelected(int hour, int minute);
}
