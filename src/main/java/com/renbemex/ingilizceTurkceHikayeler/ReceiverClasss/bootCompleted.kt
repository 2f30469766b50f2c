/*
 * Broadcast receiver that starts DataUpdateService each time it receives a broadcast.
 */
package com.renbemex.ingilizceTurkceHikayeler.ReceiverClasss

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.renbemex.ingilizceTurkceHikayeler.Servisler.DataUpdateService

class bootCompleted : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent's action is not checked, so any delivered broadcast starts the service. A
        // null context throws here.
        context!!.startService(Intent(context, DataUpdateService::class.java))
    }
}
