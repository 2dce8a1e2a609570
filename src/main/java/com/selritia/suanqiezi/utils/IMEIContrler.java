/*
 * Reads the device ID from the telephony service using the stored context, and returns an empty
 * string when none is available.
 */
package com.selritia.suanqiezi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class IMEIContrler {
	
	Context mcontext;
	
	public IMEIContrler(Context context){
		mcontext = context;
	}
	
	/*
	 * 获取当前手机的imei号码
	 */
	public String getIMEI(){
		TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		return imei == null ? "" : imei;
	}

}
