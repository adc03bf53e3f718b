/*
 * Receives the final outcome, success or failure, of verifying a mobile number.
 */
package com.ixneto.raunakgroupmanager.login.optverification;

public interface IOnVerificationProcessCompleted {

	void onMobVerificationSuccess(String mobileNumber);

	void onMobVerificationFailed(String mobileNumber);
	
}
