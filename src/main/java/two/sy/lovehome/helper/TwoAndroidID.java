package two.sy.lovehome.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TwoAndroidID {
	
	// Uses the device IMEI as the identifier
	public static String getAndroidId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission at runtime.
		String imei = tm.getDeviceId();
		return imei; 
	}
}
