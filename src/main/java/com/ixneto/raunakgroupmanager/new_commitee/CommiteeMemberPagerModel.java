/*
 * Holds one tab: its title and the rows its list shows, starting empty.
 */
package com.ixneto.raunakgroupmanager.new_commitee;

import java.util.ArrayList;

public class CommiteeMemberPagerModel  {
    String title;
    ArrayList<CommitteeMemberInformation> members;
    public CommiteeMemberPagerModel(){
        members=new ArrayList<>();
    }
}
