/*
 * Receives the profession list once it is loaded; the list may be null.
 */
package com.ixneto.raunakgroupmanager.login.edit_profile;

import java.util.ArrayList;

public interface IProfessionListDataListener {
    void onProfessionListLoad(ArrayList<Profession> listProfession);
}
