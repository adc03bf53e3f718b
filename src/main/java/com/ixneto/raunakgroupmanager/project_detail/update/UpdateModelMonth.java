/*
 * One month row: its display title and that month's updates.
 */
package com.ixneto.raunakgroupmanager.project_detail.update;

import java.util.ArrayList;

public class UpdateModelMonth {
    String monthTitle;
    ArrayList<UpdateModel> updates = new ArrayList<>();
}
