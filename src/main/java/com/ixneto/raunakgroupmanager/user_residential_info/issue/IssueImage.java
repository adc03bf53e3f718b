/*
 * Holds the uri of one picked image, which AdapterIssueImage loads.
 */
package com.ixneto.raunakgroupmanager.user_residential_info.issue;

import android.net.Uri;

public class IssueImage {

	public Uri uri;
}
