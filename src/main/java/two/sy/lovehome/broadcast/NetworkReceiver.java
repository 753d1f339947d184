/*
 * Reacts to connectivity broadcasts by reusing the received intent to control NetworkService. When
 * the broadcast reports no connectivity the service is stopped; otherwise it is started with
 * isconnect set to true in its extras.
 */
package two.sy.lovehome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import two.sy.lovehome.service.NetworkService;

/**
 * 功能 ：监听网络变化的广播接收器
 */
public class NetworkReceiver  extends BroadcastReceiver {

	protected Context mContext = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		// Defaults to false, so a broadcast without this extra counts as connected.
		final boolean isBreak = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		Bundle bundle = new Bundle();
		if(isBreak) {
			System.out.println("duankai");
			bundle.putBoolean("isconnect", false);
			intent.setClass(mContext, NetworkService.class);
			mContext.stopService(intent);
		} else {
			System.out.println("lianjie");
			bundle.putBoolean("isconnect", true);
			intent.setClass(mContext, NetworkService.class);
			intent.putExtras(bundle);
			mContext.startService(intent);
		}
	}

}
