/*
 * Groups a layout's display name with its plan images.
 */
package com.ixneto.raunakgroupmanager.project_detail.layout;

import java.util.ArrayList;

public class Layout {

    String name;
    ArrayList<LayoutPlan> plans = new ArrayList<LayoutPlan>();
}
