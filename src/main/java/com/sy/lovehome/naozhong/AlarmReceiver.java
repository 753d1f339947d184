/*
 * Shows a long toast saying the alarm time has arrived whenever this receiver gets any broadcast,
 * without reading the intent.
 */
package com.sy.lovehome.naozhong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "你设置的闹钟时间到了",
                Toast.LENGTH_LONG).show();
    }
}
